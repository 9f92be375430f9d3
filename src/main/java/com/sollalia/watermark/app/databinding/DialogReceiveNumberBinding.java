/*
 * Declares the binding surface for the receive-count dialog: four click-listener variables kept in
 * protected fields, read back through getters and written through abstract setters. The static
 * inflate and bind overloads all funnel into the deprecated forms that take a component. Those
 * forms hand the dialog_receive_number layout id to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. The shorter forms fill in DataBindingUtil's default component.
 */
package com.sollalia.watermark.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sollalia.watermark.app.R;

/**
 * Binding for dialog_receive_number: close, receive the free count, double it by watching a
 * video, or open VIP. Each button takes its listener from a variable.
 */
public abstract class DialogReceiveNumberBinding extends ViewDataBinding {
  /**
   * Null until setOnClickCloseListener runs; the getter returns whatever was last set, including
   * null.
   */
  @Bindable
  protected View.OnClickListener mOnClickCloseListener;

  @Bindable
  protected View.OnClickListener mOnClickDoublingReceiveListener;

  @Bindable
  protected View.OnClickListener mOnClickOpenVipListener;

  @Bindable
  protected View.OnClickListener mOnClickReceiveListener;

  /**
   * _localFieldCount sizes the base class's table of observed fields.
   */
  protected DialogReceiveNumberBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setOnClickCloseListener(@Nullable View.OnClickListener onClickCloseListener);

  @Nullable
  public View.OnClickListener getOnClickCloseListener() {
    return mOnClickCloseListener;
  }

  public abstract void setOnClickDoublingReceiveListener(@Nullable View.OnClickListener onClickDoublingReceiveListener);

  @Nullable
  public View.OnClickListener getOnClickDoublingReceiveListener() {
    return mOnClickDoublingReceiveListener;
  }

  public abstract void setOnClickOpenVipListener(@Nullable View.OnClickListener onClickOpenVipListener);

  @Nullable
  public View.OnClickListener getOnClickOpenVipListener() {
    return mOnClickOpenVipListener;
  }

  public abstract void setOnClickReceiveListener(@Nullable View.OnClickListener onClickReceiveListener);

  @Nullable
  public View.OnClickListener getOnClickReceiveListener() {
    return mOnClickReceiveListener;
  }

  @NonNull
  public static DialogReceiveNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component-taking overload, which inflates with no parent and does not
    // attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogReceiveNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is null, attachToRoot has no effect and the view comes back unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads end in dialog_receive_number. Those without a component use DataBindingUtil's default
   * component.
   */
  @NonNull
  @Deprecated
  public static DialogReceiveNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogReceiveNumberBinding>inflateInternal(inflater, R.layout.dialog_receive_number, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogReceiveNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogReceiveNumberBinding>inflateInternal(inflater, R.layout.dialog_receive_number, null, false, component);
  }

  /**
   * The view must be the root of a dialog_receive_number layout.
   */
  public static DialogReceiveNumberBinding bind(@NonNull View view) {
    // The view must already be inflated from dialog_receive_number.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogReceiveNumberBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind builds the binding for the layout id given, so this cast holds only for a view
    // that really is that layout's root.
    return (DialogReceiveNumberBinding)bind(component, view, R.layout.dialog_receive_number);
  }
}
