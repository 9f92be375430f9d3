/*
 * Declares the binding for an audio-viewing layout, holding seven view references and two bindable
 * variables: a LookAudioViewModel and a LookAudioFragment page. Subclasses implement the two
 * setters, while the getters here simply return the stored fields. Static factories inflate the
 * layout or bind an existing view; the shorter overloads supply DataBindingUtil's default
 * component.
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

import com.sollalia.watermark.app.module.works.LookAudioFragment;
import com.sollalia.watermark.app.module.works.LookAudioViewModel;
import com.sollalia.watermark.app.widget.ActionBar;
import com.sollalia.watermark.app.widget.MoveSeekBar;

public abstract class FragmentLookAudioBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final ImageView imgHandlePlay;

  @NonNull
  public final MoveSeekBar speedSeek;

  @NonNull
  public final TextView tvCountTime;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvShowAudioName;

  @NonNull
  public final TextView tvShowAudioTime;

  @Bindable
  protected LookAudioViewModel mViewModel;

  @Bindable
  protected LookAudioFragment mPage;

  /**
   * The views are passed in by a subclass after mapping, in this fixed parameter order, and stay
   * fixed for the binding's life.
   */
  protected FragmentLookAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar actionBar, ImageView imgHandlePlay, MoveSeekBar speedSeek, TextView tvCountTime,
      TextView tvCurrentTime, TextView tvShowAudioName, TextView tvShowAudioTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.imgHandlePlay = imgHandlePlay;
    this.speedSeek = speedSeek;
    this.tvCountTime = tvCountTime;
    this.tvCurrentTime = tvCurrentTime;
    this.tvShowAudioName = tvShowAudioName;
    this.tvShowAudioTime = tvShowAudioTime;
  }

  /**
   * Subclasses store the value in mViewModel and schedule a rebind; getViewModel only reads that
   * field.
   */
  public abstract void setViewModel(@Nullable LookAudioViewModel viewModel);

  /**
   * Subclasses store the value in mPage; getPage returns whatever was last stored, or null before
   * any call.
   */
  public abstract void setPage(@Nullable LookAudioFragment page);

  @Nullable
  public LookAudioViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public LookAudioFragment getPage() {
    return mPage;
  }

  @NonNull
  public static FragmentLookAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLookAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLookAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // The same integer layout id is used by every inflate and bind call here and must stay
    // identical in all of them.
    return ViewDataBinding.<FragmentLookAudioBinding>inflateInternal(inflater, 2131558806, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static FragmentLookAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentLookAudioBinding>inflateInternal(inflater, 2131558806, null, false, bindingComponent);
  }

  public static FragmentLookAudioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLookAudioBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view came from this layout; a view from another layout would not yield
    // this binding type.
    return (FragmentLookAudioBinding)ViewDataBinding.bind(bindingComponent, view, 2131558806);
  }
}
