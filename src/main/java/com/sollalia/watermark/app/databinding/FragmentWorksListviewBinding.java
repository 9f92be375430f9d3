/*
 * Holds the three views of fragment_works_listview that have ids, plus the page and viewModel
 * variables. All inflate overloads converge on inflateInternal with
 * R.layout.fragment_works_listview. Both bind overloads converge on the inherited bind with the
 * same id, so each factory returns an instance of a concrete subclass. The constructor takes the
 * views in a fixed order and keeps them final. page and viewModel are stored only by the abstract
 * setters and read back through the getters.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sollalia.watermark.app.R;
import com.sollalia.watermark.app.module.works.WorksListFragment;
import com.sollalia.watermark.app.module.works.WorksListViewModel;

/**
 * Binding for fragment_works_listview: one refreshable list of saved works and the text shown when
 * it is empty, with the page and view model variables.
 */
public abstract class FragmentWorksListviewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * refreshLayoutView is only exposed; refresh listeners and the refreshing state are set by
   * callers.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayoutView;

  /**
   * tvBtnEmpty is a plain TextView field; showing or hiding it is up to callers.
   */
  @NonNull
  public final TextView tvBtnEmpty;

  /**
   * Null until the subclass setter stores a page.
   */
  @Bindable
  protected WorksListFragment mPage;

  @Bindable
  protected WorksListViewModel mViewModel;

  protected FragmentWorksListviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView,
      SwipeRefreshLayout refreshLayoutView,
      TextView tvBtnEmpty) {
    // Passes the component, root and field count to ViewDataBinding first, then keeps the three
    // views in constructor order.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayoutView = refreshLayoutView;
    this.tvBtnEmpty = tvBtnEmpty;
  }

  public abstract void setPage(@Nullable WorksListFragment page);

  @Nullable
  public WorksListFragment getPage() {
    return mPage;
  }

  public abstract void setViewModel(@Nullable WorksListViewModel viewModel);

  @Nullable
  public WorksListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentWorksListviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWorksListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads end in fragment_works_listview. Those without a component use DataBindingUtil's default
   * component.
   */
  @NonNull
  @Deprecated
  public static FragmentWorksListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWorksListviewBinding>inflateInternal(inflater, R.layout.fragment_works_listview, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentWorksListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWorksListviewBinding>inflateInternal(inflater, R.layout.fragment_works_listview, null, false, component);
  }

  /**
   * The view must be the root of a fragment_works_listview layout.
   */
  public static FragmentWorksListviewBinding bind(@NonNull View view) {
    // Uses the default component for a view that was already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWorksListviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWorksListviewBinding)bind(component, view, R.layout.fragment_works_listview);
  }
}
