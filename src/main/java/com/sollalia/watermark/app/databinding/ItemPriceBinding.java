/*
 * Abstract binding for a price row. It exposes three TextViews for the tag, the original price and
 * the current price, holds a GoodInfo for a subclass to bind, and provides inflate and bind
 * factories. Each factory resolves to R.layout.item_price, either inflating it through
 * inflateInternal or wrapping a root view that is already inflated.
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

import com.galtalin.lib.data.bean.GoodInfo;
import com.sollalia.watermark.app.R;

/**
 * Binding for item_price: one VIP offer with its tag, current and original price, and the
 * GoodInfo variable.
 */
public abstract class ItemPriceBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvBestTag;

  @NonNull
  public final TextView tvOld;

  @NonNull
  public final TextView tvPrice;

  /**
   * Only the subclass setter writes this field. getViewModel returns it, and it is null before any
   * offer is set.
   */
  @Bindable
  protected GoodInfo mViewModel;

  protected ItemPriceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvBestTag,
      TextView tvOld,
      TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBestTag = tvBestTag;
    this.tvOld = tvOld;
    this.tvPrice = tvPrice;
  }

  /**
   * Implementations decide how the offer's fields reach the three TextViews.
   */
  public abstract void setViewModel(@Nullable GoodInfo viewModel);

  @Nullable
  public GoodInfo getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates through the overload that takes only a component, so the row has no parent and is
    // not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent and attachToRoot are passed on unchanged, together with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads end in item_price. Those without a component use DataBindingUtil's default
   * component.
   */
  @NonNull
  @Deprecated
  public static ItemPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPriceBinding>inflateInternal(inflater, R.layout.item_price, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPriceBinding>inflateInternal(inflater, R.layout.item_price, null, false, component);
  }

  /**
   * The view must be the root of a item_price layout.
   */
  public static ItemPriceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPriceBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemPriceBinding)bind(component, view, R.layout.item_price);
  }
}
