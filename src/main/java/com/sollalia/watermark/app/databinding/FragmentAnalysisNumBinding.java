/*
 * Typed view holder for the fragment_analysis_num layout. It exposes the action bar as a final
 * field and declares two bindable variables, the hosting AnalysisNumFragment and its
 * AnalysisNumViewModel. Static inflate overloads all reach inflateInternal with
 * R.layout.fragment_analysis_num, and the bind overloads reach the base bind with the same id, so
 * the data binding framework builds the concrete subclass. The getters return whatever the
 * subclass setters last stored.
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
import com.sollalia.watermark.app.module.mine.num.AnalysisNumFragment;
import com.sollalia.watermark.app.module.mine.num.AnalysisNumViewModel;
import com.sollalia.watermark.app.widget.ActionBar;

public abstract class FragmentAnalysisNumBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  /**
   * Null until setPage runs; only subclass setters write it.
   */
  @Bindable
  protected AnalysisNumFragment mPage;

  @Bindable
  protected AnalysisNumViewModel mViewModel;

  /**
   * Subclasses pass the action bar found in the inflated tree and the number of observable fields
   * to watch.
   */
  protected FragmentAnalysisNumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar actionBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
  }

  @NonNull
  public static FragmentAnalysisNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAnalysisNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the root only supplies layout params; with true, the inflated view
    // is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAnalysisNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAnalysisNumBinding>inflateInternal(inflater, R.layout.fragment_analysis_num, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentAnalysisNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the returned root.
    return ViewDataBinding.<FragmentAnalysisNumBinding>inflateInternal(inflater, R.layout.fragment_analysis_num, null, false, component);
  }

  public static FragmentAnalysisNumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAnalysisNumBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of a fragment_analysis_num layout.
    return (FragmentAnalysisNumBinding)bind(component, view, R.layout.fragment_analysis_num);
  }

  @Nullable
  public AnalysisNumFragment getPage() {
    // Returns null until setPage has been called.
    return mPage;
  }

  @Nullable
  public AnalysisNumViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Abstract so the concrete binding decides whether a new value marks the bindings dirty and
   * schedules a rebind.
   */
  public abstract void setPage(@Nullable AnalysisNumFragment page);

  public abstract void setViewModel(@Nullable AnalysisNumViewModel viewModel);
}
