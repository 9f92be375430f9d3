/*
 * Binds the account-settings screen once. On the full-refresh bit, executeBindings sets the action
 * bar's back button and title and styles two SettingItem rows with a fixed background, title and
 * title colour. It then attaches a ClickCallback to each row. Clicks come back through
 * _internalCallbackOnClick, which reads mPage at that moment and calls showLogoutDialog for
 * callback 1 or showCancelDialog for callback 2. Because the page is read at click time, setPage
 * and setViewModel only store their values and never request a rebind.
 */
package com.sollalia.watermark.app.databinding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sollalia.watermark.app.module.mine.AccountSetFragment;
import com.sollalia.watermark.app.module.mine.AccountSetViewModel;
import com.sollalia.watermark.app.widget.ActionBar;
import com.sollalia.watermark.app.widget.SettingItem;

import bindingadapter.ActionBarUtil;
import bindingadapter.BindingAdapters;
import bindingadapter.SettingItemBindingAdapter;
import callback.ClickCallback;

/**
 * Sets up the action bar and the two rows; row 1 asks the page for the logout dialog, row 2 for
 * the unregister dialog (read from mPage at click time).
 */
public class FragmentAccountSettingBindingImpl extends FragmentAccountSettingBinding implements ClickCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final SettingItem mboundView2;
    @NonNull
    private final SettingItem mboundView3;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    public FragmentAccountSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root 0, action bar 1, first row 2, second row 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentAccountSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ActionBar) bindings[1]
            );
        this.actionBar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (SettingItem) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (SettingItem) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        mCallback2 = new ClickCallback(this, 2);
        // The callbacks are built before invalidateAll schedules the first binding that hands them
        // to the rows. Their ids 1 and 2 are the callbackId values _internalCallbackOnClick
        // branches on.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 14 goes to setPage and 21 to setViewModel. Any other id returns false, and a value of
        // the wrong type fails the cast.
        if (14 == variableId) {
            setPage((AccountSetFragment) variable);
        }
        else if (21 == variableId) {
            setViewModel((AccountSetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPage(@Nullable AccountSetFragment Page) {
        // No dirty bit and no rebind: executeBindings never reads the page, and the click handler
        // reads this field when it fires.
        this.mPage = Page;
    }
    @Override
    public void setViewModel(@Nullable AccountSetViewModel ViewModel) {
        // The view model is stored, but no binding here reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-refresh bit 0x1 leads anywhere, so all of this runs on the first pass and
        // again after each invalidateAll. Every value is a constant.
        if ((dirtyFlags & 0x1L) != 0) {
            ActionBarUtil.setShowBack(this.actionBar, true);
            ActionBarUtil.setTitle(this.actionBar, "账号管理");
            // Color.parseColor throws IllegalArgumentException on a malformed colour string, so
            // these literals must stay well formed.
            SettingItemBindingAdapter.setItemBackground(this.mboundView2, Color.parseColor("#FF1E1F2C"));
            SettingItemBindingAdapter.setShowIcon(this.mboundView2, false);
            SettingItemBindingAdapter.setShowArrow(this.mboundView2, true);
            // The two rows differ only in divider, title and click callback; the second row turns
            // its divider off.
            SettingItemBindingAdapter.setShowDivider(this.mboundView2, true);
            SettingItemBindingAdapter.setTitle(this.mboundView2, "退出登录");
            SettingItemBindingAdapter.setTitleColor(this.mboundView2, Color.parseColor("#FFFFFF"));
            BindingAdapters.bindOnClick(this.mboundView2, mCallback1, null);
            SettingItemBindingAdapter.setItemBackground(this.mboundView3, Color.parseColor("#FF1E1F2C"));
            SettingItemBindingAdapter.setShowIcon(this.mboundView3, false);
            SettingItemBindingAdapter.setShowArrow(this.mboundView3, true);
            SettingItemBindingAdapter.setShowDivider(this.mboundView3, false);
            SettingItemBindingAdapter.setTitle(this.mboundView3, "注销账号");
            SettingItemBindingAdapter.setTitleColor(this.mboundView3, Color.parseColor("#FFFFFF"));
            BindingAdapters.bindOnClick(this.mboundView3, mCallback2, null);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int callbackId, View callbackArg_0) {
        AccountSetFragment page = mPage;
        // A null page makes the click do nothing, for example before setPage is called or after it
        // is set back to null.
        if (page == null) {
            return;
        }
        // Any callbackId other than 1 or 2 is ignored.
        if (callbackId == 1) {
            page.showLogoutDialog();
        } else if (callbackId == 2) {
            page.showCancelDialog();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
