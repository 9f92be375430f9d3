/*
 * Declares the binding for R.layout.item_vip_user_avatar. It has no public views, and its only
 * bindable variable is an Integer model. setViewModel is abstract and is implemented by
 * ItemVipUserAvatarBindingImpl. The static inflate and bind methods pass DataBindingUtil's default
 * component to the deprecated overloads. Those overloads call inflateInternal or bind with this
 * layout id.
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

@SuppressWarnings("unused")
public abstract class ItemVipUserAvatarBinding extends ViewDataBinding {
  /**
   * The model is a boxed Integer and may be null. It is set by the subclass and returned by
   * getViewModel.
   */
  @Bindable
  protected Integer mViewModel;

  /**
   * No views are passed up, because the layout's only bound view is its root, which the subclass
   * keeps.
   */
  protected ItemVipUserAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable Integer viewModel);

  @Nullable
  public Integer getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemVipUserAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null default component is passed through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVipUserAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVipUserAvatarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVipUserAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated root is attached to root only when attachToRoot is true.
    return ViewDataBinding.<ItemVipUserAvatarBinding>inflateInternal(inflater, R.layout.item_vip_user_avatar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemVipUserAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemVipUserAvatarBinding>inflateInternal(inflater, R.layout.item_vip_user_avatar, null, false, component);
  }

  @Deprecated
  public static ItemVipUserAvatarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_vip_user_avatar.
    return (ItemVipUserAvatarBinding)bind(component, view, R.layout.item_vip_user_avatar);
  }
}
