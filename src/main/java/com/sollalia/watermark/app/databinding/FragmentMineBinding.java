/*
 * Declares the typed handle over the profile page layout. It exposes eight views as final fields,
 * among them an ad container, the avatar, the menu rows and the VIP block, and holds two bindable
 * variables, the page fragment and MineViewModel, whose setters a subclass supplies. The inflate
 * and bind overloads without a component fill in DataBindingUtil's default component and end in
 * the deprecated ones, which hand fragment_mine to ViewDataBinding. The constructor assigns each
 * field once and never replaces it.
 */
package com.sollalia.watermark.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.sollalia.watermark.app.R;
import com.sollalia.watermark.app.module.mine.MineFragment;
import com.sollalia.watermark.app.module.mine.MineViewModel;

/**
 * Binding for fragment_mine: the user header, the VIP card and the menu rows, with the page and
 * MineViewModel variables.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {
  /**
   * A plain FrameLayout; nothing in this binding adds children to it.
   */
  @NonNull
  public final FrameLayout adContainer;

  /**
   * Typed as QMUIRadiusImageView so callers can use that view's own API without casting.
   */
  @NonNull
  public final QMUIRadiusImageView imgHead;

  @NonNull
  public final LinearLayout layoutMenu;

  @NonNull
  public final ConstraintLayout layoutUser;

  /**
   * Declared as a FrameLayout, so code that casts it to another layout type will fail.
   */
  @NonNull
  public final FrameLayout llVip;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUserDesc;

  @NonNull
  public final TextView tvVipDesc;

  /**
   * Read by getPage; the concrete setPage decides whether a change triggers a rebind.
   */
  @Bindable
  protected MineFragment mPage;

  @Bindable
  protected MineViewModel mViewModel;

  /**
   * The eight views arrive in alphabetical field order, which the subclass must match when it
   * casts from its mapped array.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer,
      QMUIRadiusImageView imgHead,
      LinearLayout layoutMenu,
      ConstraintLayout layoutUser,
      FrameLayout llVip,
      TextView tvName,
      TextView tvUserDesc,
      TextView tvVipDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.imgHead = imgHead;
    this.layoutMenu = layoutMenu;
    this.layoutUser = layoutUser;
    this.llVip = llVip;
    this.tvName = tvName;
    this.tvUserDesc = tvUserDesc;
    this.tvVipDesc = tvVipDesc;
  }

  public abstract void setPage(@Nullable MineFragment page);

  @Nullable
  public MineFragment getPage() {
    // Null until setPage is called, and null again if it is called with null.
    return mPage;
  }

  public abstract void setViewModel(@Nullable MineViewModel viewModel);

  @Nullable
  public MineViewModel getViewModel() {
    // Returns the last stored view model, or null if none was set.
    return mViewModel;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller adds the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; with attachToRoot false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads end in fragment_mine. Those without a component use DataBindingUtil's default
   * component.
   */
  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  /**
   * The view must be the root of a fragment_mine layout.
   */
  public static FragmentMineBinding bind(@NonNull View view) {
    // Uses the default component, so it matches inflate's overloads that take none.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast ties the result to this type; a root from a different layout fails here.
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}
