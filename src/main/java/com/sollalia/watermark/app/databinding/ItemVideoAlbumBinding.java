/*
 * Declares the binding for R.layout.item_video_album. It exposes the layout's image view and
 * duration text view, and holds two bindable variables: a click listener and a LocalVideoModel.
 * The setters are abstract and are implemented by ItemVideoAlbumBindingImpl. The short static
 * inflate and bind methods fetch the default component from DataBindingUtil and pass it to the
 * deprecated overloads. Those overloads call ViewDataBinding.inflateInternal or bind with this
 * layout id.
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
import com.sollalia.watermark.app.data.bean.LocalVideoModel;

@SuppressWarnings("unused")
public abstract class ItemVideoAlbumBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tvDuration;

  /**
   * The protected fields are written by the subclass setters and returned as they are by the
   * getters below.
   */
  @Bindable
  protected View.OnClickListener mOnItemClickListener;

  @Bindable
  protected LocalVideoModel mViewModel;

  /**
   * The views arrive already cast from the subclass's binding slots. _localFieldCount is passed up
   * unchanged, and the shown subclass passes 0.
   */
  protected ItemVideoAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iv, TextView tvDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.tvDuration = tvDuration;
  }

  public abstract void setOnItemClickListener(@Nullable View.OnClickListener onItemClickListener);

  @Nullable
  public View.OnClickListener getOnItemClickListener() {
    return mOnItemClickListener;
  }

  public abstract void setViewModel(@Nullable LocalVideoModel viewModel);

  @Nullable
  public LocalVideoModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemVideoAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever component was registered with DataBindingUtil, or null
    // if none was.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoAlbumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVideoAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated root is added to root. Otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ItemVideoAlbumBinding>inflateInternal(inflater, R.layout.item_video_album, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemVideoAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates with no parent and no attachment, so the returned root has no layout
    // parameters from a container.
    return ViewDataBinding.<ItemVideoAlbumBinding>inflateInternal(inflater, R.layout.item_video_album, null, false, component);
  }

  @Deprecated
  public static ItemVideoAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes bind produced a binding for item_video_album, so the view must come from
    // that layout.
    return (ItemVideoAlbumBinding)bind(component, view, R.layout.item_video_album);
  }
}
