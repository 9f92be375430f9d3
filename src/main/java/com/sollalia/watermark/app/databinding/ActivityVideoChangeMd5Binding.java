/*
 * Exposes the activity_video_change_md5 layout's back button, player and four text views as final
 * fields, and holds two bindable variables: the page activity and its view model. Instances come
 * from the inflate or bind overloads, which all end in ViewDataBinding with the
 * activity_video_change_md5 layout id and fill in DataBindingUtil's default component when none is
 * given. The concrete subclass finds the views, passes them to the protected constructor in
 * declaration order and implements the two setters.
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

import com.sollalia.watermark.app.R;
import com.sollalia.watermark.app.module.home.VideoChangeMd5Activity;
import com.sollalia.watermark.app.module.home.VideoChangeMd5ViewModel;
import com.video.player.lib.view.VideoPlayerTrackView;

/**
 * Binding for activity_video_change_md5: the player, the picked video's duration and size, and
 * the MD5 values before and after the change.
 */
public abstract class ActivityVideoChangeMd5Binding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView tvShowChangemd5;

  @NonNull
  public final TextView tvShowDuration;

  @NonNull
  public final TextView tvShowMd5;

  @NonNull
  public final TextView tvShowSize;

  @NonNull
  public final VideoPlayerTrackView videoPlayer;

  /**
   * Set only through setPage in the subclass; getPage returns it as last set, and null before
   * that.
   */
  @Bindable
  protected VideoChangeMd5Activity mPage;

  /**
   * Set only through setViewModel; getViewModel returns null until a model has been set.
   */
  @Bindable
  protected VideoChangeMd5ViewModel mViewModel;

  /**
   * The six views must arrive in this order; because tvShowChangemd5, tvShowDuration, tvShowMd5
   * and tvShowSize share one type, swapping two of them still compiles but binds the wrong text
   * view.
   */
  protected ActivityVideoChangeMd5Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBack,
      TextView tvShowChangemd5,
      TextView tvShowDuration,
      TextView tvShowMd5,
      TextView tvShowSize,
      VideoPlayerTrackView videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.tvShowChangemd5 = tvShowChangemd5;
    this.tvShowDuration = tvShowDuration;
    this.tvShowMd5 = tvShowMd5;
    this.tvShowSize = tvShowSize;
    this.videoPlayer = videoPlayer;
  }

  public abstract void setPage(@Nullable VideoChangeMd5Activity page);

  @Nullable
  public VideoChangeMd5Activity getPage() {
    return mPage;
  }

  public abstract void setViewModel(@Nullable VideoChangeMd5ViewModel viewModel);

  @Nullable
  public VideoChangeMd5ViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityVideoChangeMd5Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated layout is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVideoChangeMd5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads end in activity_video_change_md5. Those without a component use DataBindingUtil's default
   * component.
   */
  @NonNull
  @Deprecated
  public static ActivityVideoChangeMd5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoChangeMd5Binding>inflateInternal(inflater, R.layout.activity_video_change_md5, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityVideoChangeMd5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoChangeMd5Binding>inflateInternal(inflater, R.layout.activity_video_change_md5, null, false, component);
  }

  /**
   * The view must be the root of a activity_video_change_md5 layout.
   */
  public static ActivityVideoChangeMd5Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoChangeMd5Binding bind(@NonNull View view, @Nullable Object component) {
    // The mapper picks the binding class from the layout id; the cast narrows it to this type.
    return (ActivityVideoChangeMd5Binding)bind(component, view, R.layout.activity_video_change_md5);
  }
}
