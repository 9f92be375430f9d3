/*
 * Exposes the clipboard dialog's info text and its cancel and parse buttons, and creates the
 * binding either by inflating dialog_clip_board or by attaching to a view tree already built from
 * it. The short overloads add DataBindingUtil's default component and fall through to the
 * deprecated ones, which call ViewDataBinding. With no variables to set, callers fill the info
 * text and hook up the buttons through the public fields.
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
 * Binding for dialog_clip_board: the link found in the clipboard and the cancel and parse
 * buttons. It declares no variables.
 */
public abstract class DialogClipBoardBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvBtnAnalysis;

  @NonNull
  public final TextView tvBtnCancel;

  @NonNull
  public final TextView tvInfo;

  protected DialogClipBoardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvBtnAnalysis,
      TextView tvBtnCancel,
      TextView tvInfo) {
    // ViewDataBinding keeps the local field count; the implementing class gives 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBtnAnalysis = tvBtnAnalysis;
    this.tvBtnCancel = tvBtnCancel;
    this.tvInfo = tvInfo;
  }

  @NonNull
  public static DialogClipBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogClipBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the result is added to root; with false, root only shapes the layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads end in dialog_clip_board. Those without a component use DataBindingUtil's default
   * component.
   */
  @NonNull
  @Deprecated
  public static DialogClipBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogClipBoardBinding>inflateInternal(inflater, R.layout.dialog_clip_board, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogClipBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and false produce a detached tree.
    return ViewDataBinding.<DialogClipBoardBinding>inflateInternal(inflater, R.layout.dialog_clip_board, null, false, component);
  }

  /**
   * The view must be the root of a dialog_clip_board layout.
   */
  public static DialogClipBoardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogClipBoardBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class for the view, which is why the cast holds.
    return (DialogClipBoardBinding)bind(component, view, R.layout.dialog_clip_board);
  }
}
