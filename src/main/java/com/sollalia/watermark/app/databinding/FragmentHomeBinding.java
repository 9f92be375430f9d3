/*
 * Declares the home screen's binding: twelve public final views set once by the constructor, page
 * and viewModel variables behind getters and abstract setters, and static factories. The inflate
 * overloads without a component use DataBindingUtil's default one. All of them end in
 * ViewDataBinding.inflateInternal with the fragment_home layout. The bind overloads wrap an
 * already inflated root for the same layout.
 */
package com.sollalia.watermark.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.sollalia.watermark.app.R;
import com.sollalia.watermark.app.module.home.HomeFragment;
import com.sollalia.watermark.app.module.home.HomeViewModel;

/**
 * Binding for fragment_home: the link box and its buttons, the four tool tiles and the grid of
 * video tools, with the page and HomeViewModel variables.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final EditText editVideoUrl;

  @NonNull
  public final LinearLayout layoutMask;

  @NonNull
  public final QMUILinearLayout layoutEditVideo;

  @NonNull
  public final QMUILinearLayout layoutVideoChangeMd5;

  @NonNull
  public final QMUILinearLayout layoutVideoToAudio;

  @NonNull
  public final QMUILinearLayout layoutWordsToAudio;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvBtnAnalysis;

  @NonNull
  public final TextView tvBtnClean;

  @NonNull
  public final TextView tvBtnPaster;

  @NonNull
  public final TextView rvBanner;

  /**
   * Null until setPage runs; getPage returns the last value set.
   */
  @Bindable
  protected HomeFragment mPage;

  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * The subclass must pass the views in exactly this parameter order. Swapping two same-typed
   * arguments, such as two of the TextViews or QMUILinearLayouts, would still compile but store
   * the wrong view in a field.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adViewContainer,
      EditText editVideoUrl,
      LinearLayout layoutMask,
      QMUILinearLayout layoutEditVideo,
      QMUILinearLayout layoutVideoChangeMd5,
      QMUILinearLayout layoutVideoToAudio,
      QMUILinearLayout layoutWordsToAudio,
      RecyclerView recyclerView,
      TextView tvBtnAnalysis,
      TextView tvBtnClean,
      TextView tvBtnPaster,
      TextView rvBanner) {
    // _localFieldCount sizes the base class's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewContainer = adViewContainer;
    this.editVideoUrl = editVideoUrl;
    this.layoutMask = layoutMask;
    this.layoutEditVideo = layoutEditVideo;
    this.layoutVideoChangeMd5 = layoutVideoChangeMd5;
    this.layoutVideoToAudio = layoutVideoToAudio;
    this.layoutWordsToAudio = layoutWordsToAudio;
    this.recyclerView = recyclerView;
    this.tvBtnAnalysis = tvBtnAnalysis;
    this.tvBtnClean = tvBtnClean;
    this.tvBtnPaster = tvBtnPaster;
    this.rvBanner = rvBanner;
  }

  public abstract void setPage(@Nullable HomeFragment page);

  @Nullable
  public HomeFragment getPage() {
    return mPage;
  }

  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is null, attachToRoot has no effect and the view comes back unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads end in fragment_home. Those without a component use DataBindingUtil's default
   * component.
   */
  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  /**
   * The view must be the root of a fragment_home layout.
   */
  public static FragmentHomeBinding bind(@NonNull View view) {
    // Uses the default component; the view must already be inflated from fragment_home.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind builds the binding for the layout id given, so this cast holds only for a
    // fragment_home root.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
