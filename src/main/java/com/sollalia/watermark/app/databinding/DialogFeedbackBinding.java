/*
 * Gives the feedback dialog's cancel, complaint and report buttons as public fields and creates
 * the binding by inflating dialog_feedback or by attaching to an existing tree from that layout.
 * The overloads without a component pass DataBindingUtil's default component to the deprecated
 * ones, and those defer to ViewDataBinding. Callers set the click listeners on the fields
 * themselves.
 */
package com.sollalia.watermark.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sollalia.watermark.app.R;

/**
 * Binding for dialog_feedback: report, complain or cancel. It declares no variables.
 */
public abstract class DialogFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvBtnCancel;

  @NonNull
  public final TextView tvBtnComplaint;

  @NonNull
  public final TextView tvBtnReport;

  protected DialogFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvBtnCancel,
      TextView tvBtnComplaint,
      TextView tvBtnReport) {
    // The local field count is stored by ViewDataBinding; here it is 0 from the implementing
    // class.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBtnCancel = tvBtnCancel;
    this.tvBtnComplaint = tvBtnComplaint;
    this.tvBtnReport = tvBtnReport;
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true puts the tree into root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads end in dialog_feedback. Those without a component use DataBindingUtil's default
   * component.
   */
  @NonNull
  @Deprecated
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogFeedbackBinding>inflateInternal(inflater, R.layout.dialog_feedback, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the new tree unattached.
    return ViewDataBinding.<DialogFeedbackBinding>inflateInternal(inflater, R.layout.dialog_feedback, null, false, component);
  }

  /**
   * The view must be the root of a dialog_feedback layout.
   */
  public static DialogFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast works because the layout id decides which binding class ViewDataBinding builds.
    return (DialogFeedbackBinding)bind(component, view, R.layout.dialog_feedback);
  }
}
