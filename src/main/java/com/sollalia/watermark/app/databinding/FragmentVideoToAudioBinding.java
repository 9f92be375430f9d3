/*
 * Gives typed access to the views of fragment_video_to_audio that have ids, and to two bindable
 * variables, page and viewModel. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with R.layout.fragment_video_to_audio. Both bind overloads end in the inherited bind with the
 * same layout id. Because this class is abstract, any object a caller gets back is an instance of
 * a concrete subclass. The view fields are final and set once in the constructor; the variable
 * fields are written only by the subclass's setters and read back by the getters.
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
import com.sollalia.watermark.app.module.home.VideoToAudioFragment;
import com.sollalia.watermark.app.module.home.VideoToAudioViewModel;
import com.sollalia.watermark.app.widget.ActionBar;
import com.video.player.lib.view.VideoPlayerTrackView;

/**
 * Binding for fragment_video_to_audio: the player, the picked video's duration and size, and the
 * select and extract buttons, with the page and view model variables.
 */
public abstract class FragmentVideoToAudioBinding extends ViewDataBinding {
  /**
   * Final and non-null: the subclass passes in views it has already found, so each field holds the
   * same view for the whole life of the binding.
   */
  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final TextView tvShowDuration;

  @NonNull
  public final TextView tvShowSize;

  @NonNull
  public final VideoPlayerTrackView videoPlayer;

  /**
   * Protected so the subclass setter can store it; getPage returns it unchanged, and it stays null
   * until setPage runs.
   */
  @Bindable
  protected VideoToAudioFragment mPage;

  @Bindable
  protected VideoToAudioViewModel mViewModel;

  protected FragmentVideoToAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar actionBar,
      TextView tvShowDuration,
      TextView tvShowSize,
      VideoPlayerTrackView videoPlayer) {
    // _localFieldCount goes straight to ViewDataBinding; this constructor only stores the views
    // and looks nothing up itself.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.tvShowDuration = tvShowDuration;
    this.tvShowSize = tvShowSize;
    this.videoPlayer = videoPlayer;
  }

  public abstract void setPage(@Nullable VideoToAudioFragment page);

  @Nullable
  public VideoToAudioFragment getPage() {
    return mPage;
  }

  public abstract void setViewModel(@Nullable VideoToAudioViewModel viewModel);

  @Nullable
  public VideoToAudioViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentVideoToAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout parameters of the root in the XML are not applied and the
    // view is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVideoToAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads end in fragment_video_to_audio. Those without a component use DataBindingUtil's default
   * component.
   */
  @NonNull
  @Deprecated
  public static FragmentVideoToAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoToAudioBinding>inflateInternal(inflater, R.layout.fragment_video_to_audio, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentVideoToAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoToAudioBinding>inflateInternal(inflater, R.layout.fragment_video_to_audio, null, false, component);
  }

  /**
   * The view must be the root of a fragment_video_to_audio layout.
   */
  public static FragmentVideoToAudioBinding bind(@NonNull View view) {
    // Goes through the default component and returns the binding for a view that was already
    // inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoToAudioBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentVideoToAudioBinding)bind(component, view, R.layout.fragment_video_to_audio);
  }
}
