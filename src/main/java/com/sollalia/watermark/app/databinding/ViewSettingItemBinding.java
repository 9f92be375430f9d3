/*
 * Abstract binding for a settings row. It exposes the left icon, the right arrow, the detail and
 * title texts and a divider view, and keeps nine bindable values: three colours, an icon, two
 * strings and three Booleans. Each value has an abstract setter for a subclass to implement and a
 * getter that returns whatever was last stored. The inflate and bind factories all resolve to
 * R.layout.view_setting_item, and the shorter overloads fill in the missing parent, attach flag or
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

import com.sollalia.watermark.app.R;

/**
 * Binding for view_setting_item: icon, title, right-hand text, arrow and divider of one
 * SettingItem row, each driven by a variable.
 */
public abstract class ViewSettingItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLeftImage;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvTitle;

  /**
   * The divider is a plain View, not a TextView or ImageView.
   */
  @NonNull
  public final View viewLine;

  /**
   * Boxed types let each value stay null until its setter runs, and each getter returns null in
   * that state.
   */
  @Bindable
  protected Integer mDescColor;

  @Bindable
  protected String mDetail;

  /**
   * goneImage, goneRight and isGone are three separate switches; which view each one governs is
   * left to the subclass.
   */
  @Bindable
  protected Boolean mGoneImage;

  @Bindable
  protected Boolean mGoneRight;

  @Bindable
  protected Integer mIcon;

  @Bindable
  protected Boolean mIsGone;

  @Bindable
  protected Integer mLineColor;

  @Bindable
  protected String mTitle;

  @Bindable
  protected Integer mTitleColor;

  protected ViewSettingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLeftImage,
      ImageView ivRightArrow,
      TextView tvDetail,
      TextView tvTitle,
      View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLeftImage = ivLeftImage;
    this.ivRightArrow = ivRightArrow;
    this.tvDetail = tvDetail;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  /**
   * A subclass stores the value here and schedules its rebind, as the setters in
   * ViewActionBarBindingImpl do.
   */
  public abstract void setDescColor(@Nullable Integer descColor);

  @Nullable
  public Integer getDescColor() {
    return mDescColor;
  }

  public abstract void setDetail(@Nullable String detail);

  @Nullable
  public String getDetail() {
    return mDetail;
  }

  public abstract void setGoneImage(@Nullable Boolean goneImage);

  @Nullable
  public Boolean getGoneImage() {
    return mGoneImage;
  }

  public abstract void setGoneRight(@Nullable Boolean goneRight);

  @Nullable
  public Boolean getGoneRight() {
    return mGoneRight;
  }

  public abstract void setIcon(@Nullable Integer icon);

  @Nullable
  public Integer getIcon() {
    return mIcon;
  }

  public abstract void setIsGone(@Nullable Boolean isGone);

  @Nullable
  public Boolean getIsGone() {
    return mIsGone;
  }

  public abstract void setLineColor(@Nullable Integer lineColor);

  @Nullable
  public Integer getLineColor() {
    return mLineColor;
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
  public static ViewSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component-only overload, so the row has no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent and attachToRoot pass through unchanged, with DataBindingUtil's default component
    // added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads end in view_setting_item. Those without a component use DataBindingUtil's default
   * component.
   */
  @NonNull
  @Deprecated
  public static ViewSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewSettingItemBinding>inflateInternal(inflater, R.layout.view_setting_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewSettingItemBinding>inflateInternal(inflater, R.layout.view_setting_item, null, false, component);
  }

  /**
   * The view must be the root of a view_setting_item layout.
   */
  public static ViewSettingItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSettingItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast takes the binding that the base bind returns for R.layout.view_setting_item.
    return (ViewSettingItemBinding)bind(component, view, R.layout.view_setting_item);
  }
}
