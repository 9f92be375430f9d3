/*
 * Abstract binding for a list row that shows one speaker. It exposes the LinearLayout that wraps
 * the row and the name TextView, holds the CustomSpeakerBean for a subclass to render, and offers
 * factory methods. The inflate overloads all reach inflateInternal with R.layout.item_informant,
 * and bind wraps a root view that is already inflated.
 */
package com.sollalia.watermark.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sollalia.watermark.app.R;
import com.sollalia.watermark.app.data.bean.CustomSpeakerBean;

/**
 * Binding for item_informant: one speaker of the text-to-audio screen as a list row, with the
 * CustomSpeakerBean variable.
 */
public abstract class ItemInformantBinding extends ViewDataBinding {
  /**
   * Row container; in ItemInformantBindingImpl its background switches between the selected and
   * plain shapes.
   */
  @NonNull
  public final LinearLayout layoutItemInformant;

  @NonNull
  public final TextView tvInformantName;

  /**
   * Only the subclass setter writes this field. getViewModel returns it, and it is null until a
   * bean is set.
   */
  @Bindable
  protected CustomSpeakerBean mViewModel;

  protected ItemInformantBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutItemInformant,
      TextView tvInformantName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutItemInformant = layoutItemInformant;
    this.tvInformantName = tvInformantName;
  }

  /**
   * Implementations store the bean and schedule a rebind; ItemInformantBindingImpl also marks its
   * dirty bit.
   */
  public abstract void setViewModel(@Nullable CustomSpeakerBean viewModel);

  @Nullable
  public CustomSpeakerBean getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemInformantBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the overload that takes only a component, so the row is inflated with no parent
    // and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemInformantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent supplies the layout params, and attachToRoot decides whether the row is added to
    // that parent straight away.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads end in item_informant. Those without a component use DataBindingUtil's default
   * component.
   */
  @NonNull
  @Deprecated
  public static ItemInformantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemInformantBinding>inflateInternal(inflater, R.layout.item_informant, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemInformantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemInformantBinding>inflateInternal(inflater, R.layout.item_informant, null, false, component);
  }

  /**
   * The view must be the root of a item_informant layout.
   */
  public static ItemInformantBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemInformantBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemInformantBinding)bind(component, view, R.layout.item_informant);
  }
}
