/*
 * Declares the typed handle over an inflated image-details layout. It exposes three views as final
 * fields and holds two bindable variables, the page fragment and its view model; a subclass
 * supplies their setters. Callers get an instance through inflate or bind. The overloads without a
 * component fill in DataBindingUtil's default component and pass on to the component-taking ones,
 * which give the layout resource to ViewDataBinding. The fields are set once in the constructor,
 * so a binding keeps the same views for its whole life.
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

import com.sollalia.watermark.app.R;
import com.sollalia.watermark.app.module.works.LookImagesFragment;
import com.sollalia.watermark.app.module.works.LookImagesViewModel;
import com.sollalia.watermark.app.widget.ActionBar;
import com.youth.banner.Banner;

/**
 * Binding for fragment_look_images: the image banner, the parsed text and the copy and download
 * buttons, with the page and view model variables.
 */
public abstract class FragmentLookImagesBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final Banner banner;

  @NonNull
  public final TextView tvAnalysisDesc;

  /**
   * Written only through the subclass's setPage and read back by getPage.
   */
  @Bindable
  protected LookImagesFragment mPage;

  @Bindable
  protected LookImagesViewModel mViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The views arrive in the order the subclass
   * casts them out of its mapped array.
   */
  protected FragmentLookImagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar actionBar,
      Banner banner,
      TextView tvAnalysisDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.banner = banner;
    this.tvAnalysisDesc = tvAnalysisDesc;
  }

  public abstract void setPage(@Nullable LookImagesFragment page);

  @Nullable
  public LookImagesFragment getPage() {
    // Returns whatever setPage last stored, or null before any call.
    return mPage;
  }

  public abstract void setViewModel(@Nullable LookImagesViewModel viewModel);

  @Nullable
  public LookImagesViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentLookImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes through the two-argument overload, which inflates with no parent, so the returned
    // root is not attached to any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLookImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the inflated tree is added to root before the
    // binding is returned.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads end in fragment_look_images. Those without a component use DataBindingUtil's default
   * component.
   */
  @NonNull
  @Deprecated
  public static FragmentLookImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLookImagesBinding>inflateInternal(inflater, R.layout.fragment_look_images, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentLookImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLookImagesBinding>inflateInternal(inflater, R.layout.fragment_look_images, null, false, component);
  }

  /**
   * The view must be the root of a fragment_look_images layout.
   */
  public static FragmentLookImagesBinding bind(@NonNull View view) {
    // Casts the result to this type, so a view from another layout fails here instead of later.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLookImagesBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLookImagesBinding)bind(component, view, R.layout.fragment_look_images);
  }
}
