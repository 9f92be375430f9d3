/*
 * Binds one VipUserRecord to the item_vip_user_record layout through a single bindable viewModel
 * whose setter a subclass supplies. Every static inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or bind with this layout id, and uses DataBindingUtil's default
 * component when the caller gives none.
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
import com.sollalia.watermark.app.data.bean.VipUserRecord;

public abstract class ItemVipUserRecordBinding extends ViewDataBinding {
  @Bindable
  protected VipUserRecord mViewModel;

  protected ItemVipUserRecordBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable VipUserRecord viewModel);

  @Nullable
  public VipUserRecord getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemVipUserRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the chain ends in inflateInternal with root null and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVipUserRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVipUserRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemVipUserRecordBinding>inflateInternal(inflater, R.layout.item_vip_user_record, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemVipUserRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemVipUserRecordBinding>inflateInternal(inflater, R.layout.item_vip_user_record, null, false, component);
  }

  public static ItemVipUserRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVipUserRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view tree already inflated from this same layout instead of inflating a new one.
    return (ItemVipUserRecordBinding)bind(component, view, R.layout.item_vip_user_record);
  }
}
