/*
 * Exposes the permission dialog's title, explanation text and agree button, and creates the
 * binding by inflating dialog_permission_layout or by attaching to a tree already built from it.
 * The overloads without a component use DataBindingUtil's default component and pass it to the
 * deprecated forms, which do the work in ViewDataBinding. With no variables declared, callers fill
 * the title and text and set the button's listener through the public fields.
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

/**
 * Binding for dialog_permission_layout: why a permission is asked, and the button that goes on.
 * It declares no variables.
 */
public abstract class DialogPermissionLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDialogPrivacyAgree;

  @NonNull
  public final TextView tvDialogPrivacyInfo;

  @NonNull
  public final TextView tvDialogPrivacyTitle;

  protected DialogPermissionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDialogPrivacyAgree,
      TextView tvDialogPrivacyInfo,
      TextView tvDialogPrivacyTitle) {
    // ViewDataBinding keeps the count of observed local fields passed in here.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDialogPrivacyAgree = tvDialogPrivacyAgree;
    this.tvDialogPrivacyInfo = tvDialogPrivacyInfo;
    this.tvDialogPrivacyTitle = tvDialogPrivacyTitle;
  }

  @NonNull
  public static DialogPermissionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogPermissionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the tree is added to root; when false, root only provides layout
    // parameters for the new tree's root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads end in dialog_permission_layout. Those without a component use DataBindingUtil's default
   * component.
   */
  @NonNull
  @Deprecated
  public static DialogPermissionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPermissionLayoutBinding>inflateInternal(inflater, R.layout.dialog_permission_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogPermissionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a tree that is not attached anywhere and has no parent layout
    // parameters.
    return ViewDataBinding.<DialogPermissionLayoutBinding>inflateInternal(inflater, R.layout.dialog_permission_layout, null, false, component);
  }

  /**
   * The view must be the root of a dialog_permission_layout layout.
   */
  public static DialogPermissionLayoutBinding bind(@NonNull View view) {
    // Passes DataBindingUtil's default component, so this call behaves like the deprecated
    // overload given that component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPermissionLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to create for the view; the cast
    // depends on the view coming from dialog_permission_layout.
    return (DialogPermissionLayoutBinding)bind(component, view, R.layout.dialog_permission_layout);
  }
}
