/*
 * Holds the loading dialog's progress bar, its layout and its message text, and creates the
 * binding by inflating dialog_loading or by binding a tree already inflated from it. Overloads
 * without a component add DataBindingUtil's default component and forward to the deprecated forms,
 * which delegate to ViewDataBinding. Callers change the message through tvLoadingMsg, since there
 * are no variables.
 */
package com.sollalia.watermark.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sollalia.watermark.app.R;

/**
 * Binding for dialog_loading: a progress indicator and its message. It declares no variables.
 */
public abstract class DialogLoadingBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar ivProgress;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final TextView tvLoadingMsg;

  protected DialogLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar ivProgress,
      LinearLayout llLoading,
      TextView tvLoadingMsg) {
    // ViewDataBinding stores the local field count, which is 0 from the implementing class.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivProgress = ivProgress;
    this.llLoading = llLoading;
    this.tvLoadingMsg = tvLoadingMsg;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // true adds the new tree to root; false only borrows root's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads end in dialog_loading. Those without a component use DataBindingUtil's default
   * component.
   */
  @NonNull
  @Deprecated
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLoadingBinding>inflateInternal(inflater, R.layout.dialog_loading, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the tree comes back detached.
    return ViewDataBinding.<DialogLoadingBinding>inflateInternal(inflater, R.layout.dialog_loading, null, false, component);
  }

  /**
   * The view must be the root of a dialog_loading layout.
   */
  public static DialogLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id drives which binding class is made, so the cast matches.
    return (DialogLoadingBinding)bind(component, view, R.layout.dialog_loading);
  }
}
