/*
 * Exposes the five views of fragment_vip that have ids, together with the page and viewModel
 * variables, and builds instances from a LayoutInflater or from an existing view. The inflate
 * overloads without a component fill in DataBindingUtil's default component and pass on to the
 * deprecated ones, which call inflateInternal with R.layout.fragment_vip. bind works the same way
 * through the inherited bind. Views are fixed at construction, while the variables change only
 * through the abstract setters that the subclass implements.
 */
package com.sollalia.watermark.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sollalia.watermark.app.R;
import com.sollalia.watermark.app.module.member.VipFragment;
import com.sollalia.watermark.app.module.member.VipViewModel;
import com.sollalia.watermark.app.widget.ActionBar;

/**
 * Binding for fragment_vip: the price grid, the buyers' avatars, the buy button and the privacy
 * link, with the page and view model variables.
 */
public abstract class FragmentVipBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  /**
   * btnBuy is a public field here, and in the subclass it is also the view the buy click is
   * attached to.
   */
  @NonNull
  public final TextView btnBuy;

  /**
   * recyclerPrice and vipUserAvatarRecyclerView are only exposed as views; this class sets no
   * adapter or layout manager on them.
   */
  @NonNull
  public final RecyclerView recyclerPrice;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final RecyclerView vipUserAvatarRecyclerView;

  /**
   * Written by the subclass's setPage and read there whenever a click comes in; it is null until a
   * page is set.
   */
  @Bindable
  protected VipFragment mPage;

  @Bindable
  protected VipViewModel mViewModel;

  protected FragmentVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar actionBar,
      TextView btnBuy,
      RecyclerView recyclerPrice,
      TextView tvPrivacy,
      RecyclerView vipUserAvatarRecyclerView) {
    // Forwards the component, root and local field count to ViewDataBinding, then stores the five
    // views in the order the subclass casts them.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.btnBuy = btnBuy;
    this.recyclerPrice = recyclerPrice;
    this.tvPrivacy = tvPrivacy;
    this.vipUserAvatarRecyclerView = vipUserAvatarRecyclerView;
  }

  public abstract void setPage(@Nullable VipFragment page);

  @Nullable
  public VipFragment getPage() {
    return mPage;
  }

  public abstract void setViewModel(@Nullable VipViewModel viewModel);

  @Nullable
  public VipViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether root becomes the view's parent; root may be null, and then
    // nothing is attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads end in fragment_vip. Those without a component use DataBindingUtil's default
   * component.
   */
  @NonNull
  @Deprecated
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVipBinding>inflateInternal(inflater, R.layout.fragment_vip, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVipBinding>inflateInternal(inflater, R.layout.fragment_vip, null, false, component);
  }

  /**
   * The view must be the root of a fragment_vip layout.
   */
  public static FragmentVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVipBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentVipBinding)bind(component, view, R.layout.fragment_vip);
  }
}
