/*
 * Declares the binding for R.layout.item_video_fun. It exposes one image view, ivIcon, and holds a
 * bindable click listener and a bindable ClipInfo model. The setters are abstract and are filled
 * in by ItemVideoFunBindingImpl. The static inflate and bind methods without a component fetch
 * DataBindingUtil's default component and pass it to the deprecated overloads. Those overloads
 * inflate or bind with this layout id.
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
import com.sollalia.watermark.app.data.bean.ClipInfo;

@SuppressWarnings("unused")
public abstract class ItemVideoFunBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  /**
   * These protected fields are set by the subclass setters and read back by the getters.
   */
  @Bindable
  protected View.OnClickListener mOnItemClickListener;

  @Bindable
  protected ClipInfo mViewModel;

  /**
   * ivIcon comes from binding slot 1 of the subclass, and _localFieldCount is forwarded to
   * ViewDataBinding.
   */
  protected ItemVideoFunBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
  }

  public abstract void setOnItemClickListener(@Nullable View.OnClickListener onItemClickListener);

  @Nullable
  public View.OnClickListener getOnItemClickListener() {
    return mOnItemClickListener;
  }

  public abstract void setViewModel(@Nullable ClipInfo viewModel);

  @Nullable
  public ClipInfo getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemVideoFunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If no default component has been registered with DataBindingUtil, null is passed on.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoFunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoFunBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVideoFunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater: root may be null only when attachToRoot
    // is false.
    return ViewDataBinding.<ItemVideoFunBinding>inflateInternal(inflater, R.layout.item_video_fun, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemVideoFunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemVideoFunBinding>inflateInternal(inflater, R.layout.item_video_fun, null, false, component);
  }

  @Deprecated
  public static ItemVideoFunBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to have been inflated from item_video_fun.
    return (ItemVideoFunBinding)bind(component, view, R.layout.item_video_fun);
  }
}
