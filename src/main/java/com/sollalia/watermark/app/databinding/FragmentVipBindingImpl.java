/*
 * Turns the inflated fragment_vip tree into a six-slot array, fills the base class fields from it
 * and keeps a two-bit dirty mask that drives executeBindings. The constructor ends with
 * invalidateAll, so the first pass shows the back arrow, sets a fixed title on the action bar and
 * attaches one click callback to btnBuy. That callback returns through _internalCallbackOnClick
 * with id 1 and goes to whatever page is current at the moment of the click. The mask is read and
 * written only inside synchronized(this) blocks.
 */
package com.sollalia.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sollalia.watermark.app.R;

import callback.ClickCallback;

/**
 * Sets up the action bar and sends the buy button's click to the page; viewModel is only
 * held.
 */
public class FragmentVipBindingImpl extends FragmentVipBinding implements ClickCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 5 are found by id alone; slots 0 and 1, the root layout and the action bar,
        // are not listed here.
        sViewsWithIds.put(R.id.btn_buy, 2);
        sViewsWithIds.put(R.id.recycler_price, 3);
        sViewsWithIds.put(R.id.tv_privacy, 4);
        sViewsWithIds.put(R.id.vipUserAvatarRecyclerView, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentVipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the length of the bindings array, covering slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentVipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.sollalia.watermark.app.widget.ActionBar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        // Only the action bar and the root had binding tags to clear; setRootTag then lets a later
        // bind on the root return this instance.
        this.actionBar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Id 14 is the one setPage also sends to notifyPropertyChanged; unknown ids leave both
        // variables untouched and return false.
        if (14 == variableId) {
            setPage((com.sollalia.watermark.app.module.member.VipFragment) variable);
        }
        else if (21 == variableId) {
            setViewModel((com.sollalia.watermark.app.module.member.VipViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPage(@Nullable com.sollalia.watermark.app.module.member.VipFragment Page) {
        this.mPage = Page;
        synchronized(this) {
            // The 0x1 bit schedules a pass that changes no view, since executeBindings reads only
            // 0x2; the new page takes effect at the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.sollalia.watermark.app.module.member.VipViewModel ViewModel) {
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
            // Copying and zeroing under the lock means a flag set while bindings run starts a
            // fresh mask instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            bindingadapter.ActionBarUtil.setShowBack(this.actionBar, true);
            // The title is given as escaped text and is set together with the back arrow on each
            // full invalidation.
            bindingadapter.ActionBarUtil.setTitle(this.actionBar, "\u5f00\u901a\u4f1a\u5458");
        }
        if ((dirtyFlags & 0x2L) != 0) {

            bindingadapter.BindingAdapters.bindOnClick(this.btnBuy, mCallback1, null);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int callbackId, View callbackArg_0) {
        switch(callbackId) {
            case 1: {
                // localize variables for thread safety
                com.sollalia.watermark.app.module.member.VipFragment page = mPage;
                // With no page set, the click is dropped silently.
                if (page != null) {
                    page.onBuyClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): page
        flag 1 (0x2L): null
    flag mapping end*/
}
