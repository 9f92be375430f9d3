/*
 * Typed view holder for the reset-name dialog layout. It exposes the edit field, the title and the
 * two button views as final fields. Its static factories either inflate the layout or attach to an
 * existing view. Every inflate overload ends in inflateInternal with R.layout.dialog_reset_name,
 * and every bind overload ends in the base class bind with the same layout id, so the data binding
 * framework picks the concrete subclass that finds the views and fills these fields.
 */
package com.sollalia.watermark.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sollalia.watermark.app.R;

public abstract class DialogResetNameBinding extends ViewDataBinding {
  @NonNull
  public final EditText editName;

  @NonNull
  public final TextView tvBtnCancel;

  @NonNull
  public final TextView tvBtnSure;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only subclasses call this, passing the views already located in the inflated tree;
   * _localFieldCount tells the base class how many observable fields to track.
   */
  protected DialogResetNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editName, TextView tvBtnCancel, TextView tvBtnSure, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editName = editName;
    this.tvBtnCancel = tvBtnCancel;
    this.tvBtnSure = tvBtnSure;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogResetNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with whatever default binding component DataBindingUtil currently holds.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogResetNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null but attachToRoot is false, the inflater still uses root to build
    // layout params for the dialog's top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogResetNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogResetNameBinding>inflateInternal(inflater, R.layout.dialog_reset_name, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogResetNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root gets no layout params from a container and the
    // caller must add it to a window or view.
    return ViewDataBinding.<DialogResetNameBinding>inflateInternal(inflater, R.layout.dialog_reset_name, null, false, component);
  }

  public static DialogResetNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogResetNameBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a dialog_reset_name layout.
    return (DialogResetNameBinding)bind(component, view, R.layout.dialog_reset_name);
  }
}
