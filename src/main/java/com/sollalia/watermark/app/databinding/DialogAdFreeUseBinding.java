/*
 * Holds the close icon and the two text buttons of the ad-free-use dialog and offers two ways to
 * get them. The inflate overloads build a new view tree from dialog_ad_free_use, and bind attaches
 * to a view tree that already exists. Overloads without a component pass DataBindingUtil's default
 * component down to the deprecated forms, which do the work through ViewDataBinding.
 */
package com.sollalia.watermark.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sollalia.watermark.app.R;

/**
 * Binding for dialog_ad_free_use: watch a video, buy VIP, or close. It declares no variables,
 * so callers set the clicks directly.
 */
public abstract class DialogAdFreeUseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDialogClose;

  @NonNull
  public final TextView tvLookVideo;

  @NonNull
  public final TextView tvPayVip;

  protected DialogAdFreeUseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDialogClose,
      TextView tvLookVideo,
      TextView tvPayVip) {
    // The local field count goes straight to ViewDataBinding; the implementing class passes 0, as
    // nothing here is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDialogClose = ivDialogClose;
    this.tvLookVideo = tvLookVideo;
    this.tvPayVip = tvPayVip;
  }

  @NonNull
  public static DialogAdFreeUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAdFreeUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads end in dialog_ad_free_use. Those without a component use DataBindingUtil's default
   * component.
   */
  @NonNull
  @Deprecated
  public static DialogAdFreeUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogAdFreeUseBinding>inflateInternal(inflater, R.layout.dialog_ad_free_use, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogAdFreeUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached tree with no layout parameters from a parent.
    return ViewDataBinding.<DialogAdFreeUseBinding>inflateInternal(inflater, R.layout.dialog_ad_free_use, null, false, component);
  }

  /**
   * The view must be the root of a dialog_ad_free_use layout.
   */
  public static DialogAdFreeUseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAdFreeUseBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to build for the view; that is what
    // the cast relies on.
    return (DialogAdFreeUseBinding)bind(component, view, R.layout.dialog_ad_free_use);
  }
}
