/*
 * Base binding for view_action_bar. It exposes five views as public fields and holds seven
 * bindable inputs: three Integers, two Booleans and two Strings. Each input has an abstract setter
 * and a getter that returns the stored field. How the inputs reach the views is left to a
 * subclass. The static factories resolve to inflateInternal or bind with this layout id, using the
 * default component when none is given.
 */
package com.sollalia.watermark.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sollalia.watermark.app.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public abstract class ViewActionBarBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCenterTitle;

  @NonNull
  public final ImageView viewActionBarImgBack;

  @NonNull
  public final RelativeLayout viewActionBarRight;

  @NonNull
  public final ImageView viewActionBarRightImg;

  @NonNull
  public final QMUIRoundButton viewActionBarRightText;

  @Bindable
  protected Integer mIcon;

  @Bindable
  protected Integer mRightIcon;

  @Bindable
  protected Boolean mRightImg;

  @Bindable
  protected Boolean mRightText;

  @Bindable
  protected String mRightTitle;

  @Bindable
  protected String mTitle;

  @Bindable
  protected Integer mTitleColor;

  protected ViewActionBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCenterTitle, ImageView viewActionBarImgBack, RelativeLayout viewActionBarRight,
      ImageView viewActionBarRightImg, QMUIRoundButton viewActionBarRightText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCenterTitle = tvCenterTitle;
    this.viewActionBarImgBack = viewActionBarImgBack;
    this.viewActionBarRight = viewActionBarRight;
    this.viewActionBarRightImg = viewActionBarRightImg;
    this.viewActionBarRightText = viewActionBarRightText;
  }

  /**
   * Every getter below reads its protected field directly, so each subclass setter has to store
   * its argument in the matching field for the getter to return it.
   */
  public abstract void setIcon(@Nullable Integer icon);

  @Nullable
  public Integer getIcon() {
    return mIcon;
  }

  public abstract void setRightIcon(@Nullable Integer rightIcon);

  @Nullable
  public Integer getRightIcon() {
    return mRightIcon;
  }

  public abstract void setRightImg(@Nullable Boolean rightImg);

  @Nullable
  public Boolean getRightImg() {
    return mRightImg;
  }

  public abstract void setRightText(@Nullable Boolean rightText);

  @Nullable
  public Boolean getRightText() {
    return mRightText;
  }

  public abstract void setRightTitle(@Nullable String rightTitle);

  @Nullable
  public String getRightTitle() {
    return mRightTitle;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setTitleColor(@Nullable Integer titleColor);

  @Nullable
  public Integer getTitleColor() {
    return mTitleColor;
  }

  @NonNull
  public static ViewActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the inflated bar to root; otherwise root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewActionBarBinding>inflateInternal(inflater, R.layout.view_action_bar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewActionBarBinding>inflateInternal(inflater, R.layout.view_action_bar, null, false, component);
  }

  public static ViewActionBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewActionBarBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view tree already inflated from view_action_bar rather than inflating a new one.
    return (ViewActionBarBinding)bind(component, view, R.layout.view_action_bar);
  }
}
