/*
 * Concrete binding for the text-to-speech layout. The constructor maps twelve slots, keeps the
 * root and three clickable text views, makes three click listeners and marks everything dirty.
 * mDirtyFlags, guarded by the instance lock, records what changed. invalidateAll and setPage raise
 * bits and request a rebind, and executeBindings takes the bits, clears them and configures the
 * action bar and buttons on a full invalidation. The listeners hand clicks to
 * _internalCallbackOnClick, which looks up the current page each time, so the buttons follow a
 * page set after binding.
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
 * Sets up the action bar and sends the paste, clear and convert clicks to the page; viewModel
 * is only held.
 */
public class FragmentTextToAudioBindingImpl extends FragmentTextToAudioBinding implements ClickCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The seven id-only views take slots 5 to 11, after the root (0), the action bar (1) and
        // the three buttons (2 to 4).
        sViewsWithIds.put(R.id.edit_cont, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.speedSeek, 7);
        sViewsWithIds.put(R.id.textView_speed, 8);
        sViewsWithIds.put(R.id.textView_volume, 9);
        sViewsWithIds.put(R.id.tv_words_size, 10);
        sViewsWithIds.put(R.id.volumeSeek, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentTextToAudioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is 5 expression-bound views plus the 7 id-only views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentTextToAudioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.sollalia.watermark.app.widget.ActionBar) bindings[1]
            , (android.widget.EditText) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.sollalia.watermark.app.widget.MoveSeekBar) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.sollalia.watermark.app.widget.MoveSeekBar) bindings[11]
            );
        // Clears the marker tags left on the bound views; setRootTag then links the root view to
        // this binding.
        this.actionBar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ClickCallback(this, 3);
        mCallback2 = new ClickCallback(this, 2);
        mCallback1 = new ClickCallback(this, 1);
        // Queues the first pass so the action bar and all three buttons are set up.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which drops a pending page bit; executeBindings tests
                // only 0x2, so nothing bound depends on it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until the first executeBindings, because the field starts as all ones.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids other than 14 (page) and 21 (viewModel). A matching id with the
        // wrong type throws ClassCastException.
        boolean variableSet = true;
        if (14 == variableId) {
            setPage((com.sollalia.watermark.app.module.home.TextToAudioFragment) variable);
        }
        else if (21 == variableId) {
            setViewModel((com.sollalia.watermark.app.module.home.TextToAudioViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPage(@Nullable com.sollalia.watermark.app.module.home.TextToAudioFragment Page) {
        this.mPage = Page;
        synchronized(this) {
            // The page bit feeds no expression; it only makes the rebind below carry a change.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 14 hear of the change before the rebind is queued.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.sollalia.watermark.app.module.home.TextToAudioViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (count 0), so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits under the lock, then binds outside it, so a setter that
            // runs meanwhile leaves bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // On a full invalidation the action bar gets a back arrow, a fixed title and fixed
        // right-hand text.
        if ((dirtyFlags & 0x2L) != 0) {

            bindingadapter.ActionBarUtil.setShowBack(this.actionBar, true);
            bindingadapter.ActionBarUtil.setTitle(this.actionBar, "\u6587\u5b57\u8f6c\u8bed\u97f3");
            bindingadapter.ActionBarUtil.setRightText(this.actionBar, "\u53cd\u9988");
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Slot 2 pastes, slot 3 clears and slot 4 converts; the handlers are bound only under
            // the full-invalidation bit.
            bindingadapter.BindingAdapters.bindOnClick(this.mboundView2, mCallback1, null);
            bindingadapter.BindingAdapters.bindOnClick(this.mboundView3, mCallback2, null);
            bindingadapter.BindingAdapters.bindOnClick(this.mboundView4, mCallback3, null);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int callbackId, View callbackArg_0) {
        // An unknown id matches no case and is ignored.
        switch(callbackId) {
            case 1: {
                // localize variables for thread safety
                com.sollalia.watermark.app.module.home.TextToAudioFragment page = mPage;
                // A click with no page set is dropped instead of throwing.
                if (page != null) {
                    page.onPasteClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.sollalia.watermark.app.module.home.TextToAudioFragment page = mPage;
                if (page != null) {
                    // Same null guard: a clear with no page does nothing.
                    page.onClearClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.sollalia.watermark.app.module.home.TextToAudioFragment page = mPage;
                if (page != null) {
                    // The page does the conversion; the binding only forwards the clicked view.
                    page.onConvertClick(callbackArg_0);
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
