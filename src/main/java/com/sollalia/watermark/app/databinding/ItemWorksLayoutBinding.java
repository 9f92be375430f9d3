/*
 * Base binding for the works list item. It exposes six views from item_works_layout as public
 * fields and holds two bindable inputs, a click listener and a WMFileEntity, whose setters a
 * subclass supplies. The factories resolve to inflateInternal or bind with this layout id, using
 * the default component when none is given.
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
import com.sollalia.watermark.app.db.entity.WMFileEntity;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public abstract class ItemWorksLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHandleMore;

  @NonNull
  public final QMUIRoundLinearLayout layoutItem;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvHandleResetname;

  @NonNull
  public final TextView tvHandleSavephoto;

  @NonNull
  public final View viewLine;

  @Bindable
  protected View.OnClickListener mOnItemClickListener;

  @Bindable
  protected WMFileEntity mViewModel;

  protected ItemWorksLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHandleMore, QMUIRoundLinearLayout layoutItem, TextView tvFileName,
      TextView tvHandleResetname, TextView tvHandleSavephoto, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHandleMore = ivHandleMore;
    this.layoutItem = layoutItem;
    this.tvFileName = tvFileName;
    this.tvHandleResetname = tvHandleResetname;
    this.tvHandleSavephoto = tvHandleSavephoto;
    this.viewLine = viewLine;
  }

  public abstract void setOnItemClickListener(@Nullable View.OnClickListener onItemClickListener);

  @Nullable
  public View.OnClickListener getOnItemClickListener() {
    return mOnItemClickListener;
  }

  public abstract void setViewModel(@Nullable WMFileEntity viewModel);

  @Nullable
  public WMFileEntity getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemWorksLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemWorksLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWorksLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemWorksLayoutBinding>inflateInternal(inflater, R.layout.item_works_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemWorksLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // itself.
    return ViewDataBinding.<ItemWorksLayoutBinding>inflateInternal(inflater, R.layout.item_works_layout, null, false, component);
  }

  public static ItemWorksLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWorksLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses an existing view tree inflated from this layout instead of inflating a new one.
    return (ItemWorksLayoutBinding)bind(component, view, R.layout.item_works_layout);
  }
}
