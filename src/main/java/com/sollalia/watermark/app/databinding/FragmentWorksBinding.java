/*
 * Wraps an inflated fragment_works tree. The constructor stores four views picked out by the
 * subclass, and the subclass's setters store the two variables that getPage and getViewModel
 * return. The inflation overloads differ only in parent, attach flag and component, and all of
 * them pass R.layout.fragment_works to inflateInternal. The two bind overloads pass the same
 * layout id to the inherited bind. Unlike the video and membership bindings in this package, it
 * has no action bar field.
 */
package com.sollalia.watermark.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sollalia.watermark.app.R;
import com.sollalia.watermark.app.module.works.WorksFragment;
import com.sollalia.watermark.app.module.works.WorksViewModel;

/**
 * Binding for fragment_works: the video/audio/image tabs and pager, the multi-select title and the
 * delete icon, with the page and view model variables.
 */
public abstract class FragmentWorksBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDelete;

  /**
   * tabTopLayout and viewPager are only exposed; linking the tabs to the pages is left to callers.
   */
  @NonNull
  public final TabLayout tabTopLayout;

  @NonNull
  public final TextView tvRightTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Null until setPage is called; the subclass reads it again at every click.
   */
  @Bindable
  protected WorksFragment mPage;

  @Bindable
  protected WorksViewModel mViewModel;

  protected FragmentWorksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDelete,
      TabLayout tabTopLayout,
      TextView tvRightTitle,
      ViewPager viewPager) {
    // Stores the views after ViewDataBinding is set up; the order of the arguments must match the
    // subclass's casts of the bindings array.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.tabTopLayout = tabTopLayout;
    this.tvRightTitle = tvRightTitle;
    this.viewPager = viewPager;
  }

  public abstract void setPage(@Nullable WorksFragment page);

  @Nullable
  public WorksFragment getPage() {
    return mPage;
  }

  public abstract void setViewModel(@Nullable WorksViewModel viewModel);

  @Nullable
  public WorksViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentWorksBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortest form: no parent, not attached, default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads end in fragment_works. Those without a component use DataBindingUtil's default
   * component.
   */
  @NonNull
  @Deprecated
  public static FragmentWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWorksBinding>inflateInternal(inflater, R.layout.fragment_works, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWorksBinding>inflateInternal(inflater, R.layout.fragment_works, null, false, component);
  }

  /**
   * The view must be the root of a fragment_works layout.
   */
  public static FragmentWorksBinding bind(@NonNull View view) {
    // Uses the default component; the layout id passed on by the next overload ties the view to
    // fragment_works.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWorksBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWorksBinding)bind(component, view, R.layout.fragment_works);
  }
}
