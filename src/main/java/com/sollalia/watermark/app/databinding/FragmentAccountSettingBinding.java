/*
 * Declares the account-settings binding: a public ActionBar view plus page and viewModel variables
 * exposed through getters and abstract setters, and a single inflate factory.
 */
package com.sollalia.watermark.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sollalia.watermark.app.R;
import com.sollalia.watermark.app.module.mine.AccountSetFragment;
import com.sollalia.watermark.app.module.mine.AccountSetViewModel;
import com.sollalia.watermark.app.widget.ActionBar;

/**
 * Binding for fragment_account_setting (account settings: logout and unregister rows). The layout
 * is not in the first commit's DataBinderMapperImpl, so inflate builds the Impl directly.
 */
public abstract class FragmentAccountSettingBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  @Bindable
  protected AccountSetFragment mPage;

  @Bindable
  protected AccountSetViewModel mViewModel;

  protected FragmentAccountSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar actionBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
  }

  @NonNull
  public static FragmentAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates without attaching, so the layout params still come from root when one is given. The
    // view is added to root only when attachToRoot is true and root is non-null.
    View view = inflater.inflate(R.layout.fragment_account_setting, root, false);
    if (attachToRoot && root != null) root.addView(view);
    // Builds FragmentAccountSettingBindingImpl directly with a null component rather than going
    // through DataBindingUtil. This overload is the only inflate this class offers.
    return new FragmentAccountSettingBindingImpl((DataBindingComponent) null, view);
  }

  @Nullable
  public AccountSetFragment getPage() {
    return mPage;
  }

  @Nullable
  public AccountSetViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Abstract; the subclass decides whether a change triggers a rebind.
   */
  public abstract void setPage(@Nullable AccountSetFragment page);

  public abstract void setViewModel(@Nullable AccountSetViewModel viewModel);
}
