/*
 * Binds an Integer model to a layout whose single view is a root ImageView. setViewModel sets
 * dirty bit 0x1 and invalidateAll sets 0x2, and both request a rebind. executeBindings takes and
 * clears the flags under the lock and, on mask 0x3, passes the unboxed Integer to setImageRes.
 */
package com.sollalia.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemVipUserAvatarBindingImpl extends ItemVipUserAvatarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = null;
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView0;

    public ItemVipUserAvatarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the root ImageView at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, INCLUDES, VIEWS_WITH_IDS));
    }
    private ItemVipUserAvatarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.ImageView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone passes the 0x3 mask, so the image is set again. This call also
                // replaces the all-ones starting flags when the constructor runs.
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
        // Only id 21 is handled. Any other id returns false, and a non-Integer value under id 21
        // fails the cast.
        if (21 == variableId) {
            setViewModel((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable java.lang.Integer ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to clear the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so false is returned for every field id.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The read and the reset happen together, so setViewModel calls made during binding
            // lead to another pass.
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModel = mViewModel;
        int viewModelInt0 = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves viewModelInt0 at 0. For example, setViewModel(null) binds
                // resource 0, while setViewModel(5) binds 5.
                if (viewModel != null) {
                    // read viewModel.intValue
                    viewModelInt0 = viewModel.intValue();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // The value goes to setImageRes unchanged, with no check that it is a valid resource.
            bindingadapter.BindingAdapters.setImageRes(this.mboundView0, viewModelInt0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
