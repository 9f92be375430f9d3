/*
 * Declares the typed handle over the video picker layout. It exposes the action bar and a
 * RecyclerView as final fields and holds two bindable variables, the page fragment and its view
 * model, whose setters a subclass supplies. The inflate and bind overloads without a component
 * fill in DataBindingUtil's default component and end in the deprecated ones, which pass
 * fragment_video_album to ViewDataBinding. The fields are fixed at construction.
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
import androidx.recyclerview.widget.RecyclerView;

import com.sollalia.watermark.app.R;
import com.sollalia.watermark.app.module.home.VideoAlbumFragment;
import com.sollalia.watermark.app.module.home.VideoAlbumViewModel;
import com.sollalia.watermark.app.widget.ActionBar;

/**
 * Binding for fragment_video_album: the grid of local videos, with the page and view model
 * variables.
 */
public abstract class FragmentVideoAlbumBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  /**
   * The binding sets no adapter or data on this list; callers fill it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Read back by getPage; the concrete setter only stores it.
   */
  @Bindable
  protected VideoAlbumFragment mPage;

  @Bindable
  protected VideoAlbumViewModel mViewModel;

  /**
   * The two views arrive in field order, matching the casts from slots 1 and 2 in the subclass.
   */
  protected FragmentVideoAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar actionBar,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.recyclerView = recyclerView;
  }

  public abstract void setPage(@Nullable VideoAlbumFragment page);

  @Nullable
  public VideoAlbumFragment getPage() {
    // Null until setPage is called.
    return mPage;
  }

  public abstract void setViewModel(@Nullable VideoAlbumViewModel viewModel);

  @Nullable
  public VideoAlbumViewModel getViewModel() {
    // Returns the last stored view model, or null.
    return mViewModel;
  }

  @NonNull
  public static FragmentVideoAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVideoAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component on; attachToRoot decides whether the tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads end in fragment_video_album. Those without a component use DataBindingUtil's default
   * component.
   */
  @NonNull
  @Deprecated
  public static FragmentVideoAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoAlbumBinding>inflateInternal(inflater, R.layout.fragment_video_album, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentVideoAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoAlbumBinding>inflateInternal(inflater, R.layout.fragment_video_album, null, false, component);
  }

  /**
   * The view must be the root of a fragment_video_album layout.
   */
  public static FragmentVideoAlbumBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads that take none do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails here if the view's layout is not this one.
    return (FragmentVideoAlbumBinding)bind(component, view, R.layout.fragment_video_album);
  }
}
