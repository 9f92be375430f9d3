/*
 * Declares a binding type for a layout that exposes no views or variables, with static factories
 * that inflate the layout or bind an existing view. The shorter overloads fill in
 * DataBindingUtil's default component and delegate to the longer ones.
 */
package com.sollalia.watermark.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentImageRmmarkBinding extends ViewDataBinding {
  /**
   * _localFieldCount is passed straight to ViewDataBinding as the number of observed fields.
   */
  protected FragmentImageRmmarkBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentImageRmmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentImageRmmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentImageRmmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // The same integer layout id appears in every inflate and bind call, so all of them must
    // change together.
    return ViewDataBinding.<FragmentImageRmmarkBinding>inflateInternal(inflater, 2131558803, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static FragmentImageRmmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentImageRmmarkBinding>inflateInternal(inflater, 2131558803, null, false, bindingComponent);
  }

  public static FragmentImageRmmarkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentImageRmmarkBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from this binding's layout id.
    return (FragmentImageRmmarkBinding)ViewDataBinding.bind(bindingComponent, view, 2131558803);
  }
}
