/*
 * Exposes the activity_look_video layout's back button and player as final fields and holds one
 * bindable variable, the page activity. Instances come from the inflate or bind overloads, which
 * all end in ViewDataBinding with the activity_look_video layout id. The concrete subclass
 * supplies the views and implements setPage.
 */
package com.sollalia.watermark.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sollalia.watermark.app.R;
import com.sollalia.watermark.app.module.works.LookVideoActivity;
import com.video.player.lib.view.VideoPlayerTrackView;

/**
 * Binding for activity_look_video: the full-screen player and its back button, plus the page
 * variable.
 */
public abstract class ActivityLookVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final VideoPlayerTrackView videoPlayer;

  /**
   * Written only through setPage in the subclass; getPage returns it as last set, and null until
   * then.
   */
  @Bindable
  protected LookVideoActivity mPage;

  /**
   * Called by the subclass once it has found both views; _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected ActivityLookVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBack,
      VideoPlayerTrackView videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.videoPlayer = videoPlayer;
  }

  /**
   * Also reached from setVariable when the id is BR.page, which is 14.
   */
  public abstract void setPage(@Nullable LookVideoActivity page);

  @Nullable
  public LookVideoActivity getPage() {
    return mPage;
  }

  @NonNull
  public static ActivityLookVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload with no parent, so the view comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLookVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads end in activity_look_video. Those without a component use DataBindingUtil's default
   * component.
   */
  @NonNull
  @Deprecated
  public static ActivityLookVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLookVideoBinding>inflateInternal(inflater, R.layout.activity_look_video, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityLookVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLookVideoBinding>inflateInternal(inflater, R.layout.activity_look_video, null, false, component);
  }

  /**
   * The view must be the root of a activity_look_video layout.
   */
  public static ActivityLookVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLookVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper chooses the binding class by layout id; the cast narrows the result to this type.
    return (ActivityLookVideoBinding)bind(component, view, R.layout.activity_look_video);
  }
}
