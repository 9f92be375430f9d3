/*
 * Typed view holder for the about screen layout. It exposes the action bar, the logo image, the
 * outer frame and the inner constraint layout, plus two bindable variables for the hosting
 * fragment and its view model. Static inflate overloads reach inflateInternal with
 * R.layout.fragment_about, and the bind overloads reach the base bind with the same id. The
 * getters return whatever the subclass setters last stored and are null until a setter runs.
 */
package com.sollalia.watermark.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sollalia.watermark.app.R;
import com.sollalia.watermark.app.module.mine.about.AboutFragment;
import com.sollalia.watermark.app.module.mine.about.AboutViewModel;
import com.sollalia.watermark.app.widget.ActionBar;

public abstract class FragmentAboutBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final FrameLayout layoutCont;

  @NonNull
  public final ConstraintLayout parent;

  /**
   * Written by setPage; FragmentAboutBindingImpl reads it at click time to route row clicks.
   */
  @Bindable
  protected AboutFragment mPage;

  /**
   * Written by setViewModel; neither the attribute bindings nor the click handling in
   * FragmentAboutBindingImpl read it.
   */
  @Bindable
  protected AboutViewModel mViewModel;

  /**
   * Subclasses pass the views found in the inflated tree; layoutCont is the root frame and parent
   * is the constraint layout inside it.
   */
  protected FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar actionBar, ImageView imgLogo, FrameLayout layoutCont, ConstraintLayout parent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.imgLogo = imgLogo;
    this.layoutCont = layoutCont;
    this.parent = parent;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, null, false, component);
  }

  public static FragmentAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of a fragment_about layout.
    return (FragmentAboutBinding)bind(component, view, R.layout.fragment_about);
  }

  @Nullable
  public AboutFragment getPage() {
    return mPage;
  }

  @Nullable
  public AboutViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Abstract so the concrete binding decides how a new page marks flags and requests a rebind.
   */
  public abstract void setPage(@Nullable AboutFragment page);

  public abstract void setViewModel(@Nullable AboutViewModel viewModel);
}
