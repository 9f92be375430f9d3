/*
 * Typed view holder for the two-button message dialog layout, exposing its title, message and
 * cancel/confirm text views as final fields. All inflate overloads reach inflateInternal with
 * R.layout.dialog_two_btn, and the bind overloads reach the base bind with the same id. The data
 * binding framework picks the concrete subclass that locates the views and fills these fields.
 */
package com.sollalia.watermark.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sollalia.watermark.app.R;

public abstract class DialogTwoBtnBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvBtnCancel;

  @NonNull
  public final TextView tvBtnSure;

  @NonNull
  public final TextView tvShowMsg;

  @NonNull
  public final TextView tvTitle;

  /**
   * Subclasses pass the four text views already found in the inflated tree; the field count tells
   * the base class how many observable fields to watch.
   */
  protected DialogTwoBtnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvBtnCancel, TextView tvBtnSure, TextView tvShowMsg, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBtnCancel = tvBtnCancel;
    this.tvBtnSure = tvBtnSure;
    this.tvShowMsg = tvShowMsg;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogTwoBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogTwoBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root only supplies layout params unless attachToRoot is true, in which case the
    // inflated view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTwoBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogTwoBtnBinding>inflateInternal(inflater, R.layout.dialog_two_btn, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogTwoBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so the caller must add the returned root to a window or
    // container.
    return ViewDataBinding.<DialogTwoBtnBinding>inflateInternal(inflater, R.layout.dialog_two_btn, null, false, component);
  }

  public static DialogTwoBtnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTwoBtnBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_two_btn layout for the cast to hold.
    return (DialogTwoBtnBinding)bind(component, view, R.layout.dialog_two_btn);
  }
}
