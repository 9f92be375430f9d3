/*
 * Wires the receive-count dialog's four buttons to the listener variables. mboundView1 takes the
 * close listener, mboundView2 the receive listener, mboundView3 the doubling listener and
 * mboundView4 the open-VIP listener. Each setter stores its listener, ORs one bit into
 * mDirtyFlags, notifies its property id and requests a rebind. executeBindings then takes and
 * clears the flags under the lock and re-wires only the buttons whose own bit, or the full-refresh
 * bit 0x10, is set. setVariable is the id-based entry and routes to the same setters.
 */
package com.sollalia.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Sets each listener variable as the click listener of its button.
 */
public class DialogReceiveNumberBindingImpl extends DialogReceiveNumberBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both are null: every bound view is found by its binding tag, so mapBindings needs no id
        // table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public DialogReceiveNumberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and the four buttons at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogReceiveNumberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each setTag(null) clears the binding tag used to locate the view, once the view is held
        // in its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit, and every mask in executeBindings includes it. One
                // invalidateAll therefore re-wires all four buttons.
                mDirtyFlags = 0x10L;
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
        // Ids 9 to 12 map to the four setters. Any other id returns false so the caller knows the
        // variable is not part of this layout. A value of the wrong type fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (9 == variableId) {
            setOnClickCloseListener((android.view.View.OnClickListener) variable);
        }
        else if (10 == variableId) {
            setOnClickDoublingReceiveListener((android.view.View.OnClickListener) variable);
        }
        else if (11 == variableId) {
            setOnClickOpenVipListener((android.view.View.OnClickListener) variable);
        }
        else if (12 == variableId) {
            setOnClickReceiveListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickCloseListener(@Nullable android.view.View.OnClickListener OnClickCloseListener) {
        this.mOnClickCloseListener = OnClickCloseListener;
        synchronized(this) {
            // Only bit 0x1 is set, so the next pass re-binds just the close button, through mask
            // 0x11.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setOnClickDoublingReceiveListener(@Nullable android.view.View.OnClickListener OnClickDoublingReceiveListener) {
        this.mOnClickDoublingReceiveListener = OnClickDoublingReceiveListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setOnClickOpenVipListener(@Nullable android.view.View.OnClickListener OnClickOpenVipListener) {
        this.mOnClickOpenVipListener = OnClickOpenVipListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setOnClickReceiveListener(@Nullable android.view.View.OnClickListener OnClickReceiveListener) {
        this.mOnClickReceiveListener = OnClickReceiveListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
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
            // Copying and zeroing under the lock means a setter that runs during binding sets a
            // fresh bit and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        // Each listener is read into a local once, so every button gets one consistent value for
        // this pass.
        android.view.View.OnClickListener onClickCloseListener = mOnClickCloseListener;
        android.view.View.OnClickListener onClickDoublingReceiveListener = mOnClickDoublingReceiveListener;
        android.view.View.OnClickListener onClickOpenVipListener = mOnClickOpenVipListener;
        android.view.View.OnClickListener onClickReceiveListener = mOnClickReceiveListener;

        // Example: after only setOnClickReceiveListener the flags are 0x8. 0x8 & 0x11 is 0, so
        // this block is skipped, while the 0x18 test below passes and only mboundView2 is
        // re-wired.
        if ((dirtyFlags & 0x11L) != 0) {

            // A null listener is passed through as it is; the third argument is null for every
            // button.
            bindingadapter.BindingAdapters.bindOnClick(this.mboundView1, onClickCloseListener, null);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            bindingadapter.BindingAdapters.bindOnClick(this.mboundView2, onClickReceiveListener, null);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            bindingadapter.BindingAdapters.bindOnClick(this.mboundView3, onClickDoublingReceiveListener, null);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            bindingadapter.BindingAdapters.bindOnClick(this.mboundView4, onClickOpenVipListener, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickCloseListener
        flag 1 (0x2L): onClickDoublingReceiveListener
        flag 2 (0x4L): onClickOpenVipListener
        flag 3 (0x8L): onClickReceiveListener
        flag 4 (0x10L): null
    flag mapping end*/
}
