/*
 * Concrete binding for the image-details layout. The constructor maps the inflated tree into an
 * array, keeps the views, makes two click listeners and marks everything dirty. Dirty bits live in
 * mDirtyFlags and are guarded by the instance lock. Setters and invalidateAll raise bits and
 * request a rebind, and executeBindings swaps the bits to zero and applies the parts that changed.
 * Both listeners call back into _internalCallbackOnClick with their id, which reads the current
 * page at click time, so a page set later still reaches the buttons without rebinding the
 * listeners.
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
 * Sets up the action bar and sends the copy and download clicks to the page; viewModel is
 * only held.
 */
public class FragmentLookImagesBindingImpl extends FragmentLookImagesBinding implements ClickCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no expression take fixed slots after the bound ones: the banner
        // at 4 and the description text at 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.banner, 4);
        sViewsWithIds.put(R.id.tv_analysis_desc, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentLookImagesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the total slot count: 0 to 3 hold the root, the action bar and the two buttons, and
        // 4 and 5 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentLookImagesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.sollalia.watermark.app.widget.ActionBar) bindings[1]
            , (com.youth.banner.Banner) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Clearing the marker tags on the bound views leaves their tags free; setRootTag then
        // links the root view to this binding.
        this.actionBar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickCallback(this, 2);
        mCallback1 = new ClickCallback(this, 1);
        // Raises the static bit so the first pass gives the action bar its title and the buttons
        // their handlers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending page bit (0x1) is dropped; executeBindings
                // tests only 0x2, so no bound output depends on it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, because the field starts as
            // all ones and invalidateAll leaves 0x2.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 14 (page) or 21 (viewModel). A matching id with a
        // value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (14 == variableId) {
            setPage((com.sollalia.watermark.app.module.works.LookImagesFragment) variable);
        }
        else if (21 == variableId) {
            setViewModel((com.sollalia.watermark.app.module.works.LookImagesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPage(@Nullable com.sollalia.watermark.app.module.works.LookImagesFragment Page) {
        this.mPage = Page;
        synchronized(this) {
            // Marks the page bit; no expression in executeBindings reads it, because the listeners
            // fetch mPage at click time.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 14 are told before the rebind is queued.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.sollalia.watermark.app.module.works.LookImagesViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is ever tracked and there is never a change
        // to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits under the lock, then binds outside it; a setter that runs
            // meanwhile sets bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidation, as in the constructor, sets up the back arrow and the fixed
        // title.
        if ((dirtyFlags & 0x2L) != 0) {

            bindingadapter.ActionBarUtil.setShowBack(this.actionBar, true);
            bindingadapter.ActionBarUtil.setTitle(this.actionBar, "\u56fe\u7247\u8be6\u60c5");
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Slot 2 gets the copy listener and slot 3 the download listener. Both are tied to the
            // same 0x2 bit as the action bar.
            bindingadapter.BindingAdapters.bindOnClick(this.mboundView2, mCallback1, null);
            bindingadapter.BindingAdapters.bindOnClick(this.mboundView3, mCallback2, null);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int callbackId, View callbackArg_0) {
        // An id other than 1 or 2 falls through and does nothing.
        switch(callbackId) {
            case 1: {
                // localize variables for thread safety
                com.sollalia.watermark.app.module.works.LookImagesFragment page = mPage;
                // A click before setPage, or after the page is set to null, is ignored instead of
                // throwing.
                if (page != null) {
                    page.copyContent(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.sollalia.watermark.app.module.works.LookImagesFragment page = mPage;
                if (page != null) {
                    page.onDownloadClick(callbackArg_0);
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
