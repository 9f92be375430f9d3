/*
 * Binds a clip tile: a root RelativeLayout, the parent's icon view and a private label. Dirty bit
 * 0x1 tracks the click listener, 0x2 tracks the ClipInfo model, and 0x4 means invalidate all.
 * executeBindings takes the bits under the lock and clears them. On mask 0x6 it sets the icon
 * resource and label from the model. On mask 0x5 it attaches the listener to the root. Each setter
 * touches only its own bit, so the icon and label are not rebound when only the listener changes.
 */
package com.sollalia.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemVideoFunBindingImpl extends ItemVideoFunBinding {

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
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemVideoFunBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root, 1 is the icon and 2 is the label text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }
    private ItemVideoFunBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.ivIcon.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        // Tags are cleared on all three views so the markers used by mapBindings do not stay on
        // them.
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 matches both masks, so icon, label and click handling are all refreshed.
                // Because this runs in the constructor, it also overwrites the all-ones starting
                // flags.
                mDirtyFlags = 0x4L;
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
        // Id 13 selects the listener and id 21 selects the model. Any other id returns false.
        if (13 == variableId) {
            setOnItemClickListener((android.view.View.OnClickListener) variable);
        }
        else if (21 == variableId) {
            setViewModel((com.sollalia.watermark.app.data.bean.ClipInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnItemClickListener(@Nullable android.view.View.OnClickListener OnItemClickListener) {
        this.mOnItemClickListener = OnItemClickListener;
        synchronized(this) {
            // The listener bit falls only in the 0x5 mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.sollalia.watermark.app.data.bean.ClipInfo ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The model bit falls only in the 0x6 mask.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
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
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onItemClickListener = mOnItemClickListener;
        int viewModelClipSrc = 0;
        java.lang.String viewModelClipName = null;
        com.sollalia.watermark.app.data.bean.ClipInfo viewModel = mViewModel;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null model, clipSrc stays 0 and the name stays null, and both are passed
                // on as they are.
                if (viewModel != null) {
                    // read viewModel.clipSrc
                    viewModelClipSrc = viewModel.getClipSrc();
                    // read viewModel.clipName
                    viewModelClipName = viewModel.getClipName();
                }
        }

        // Example: only setOnItemClickListener was called, so the flags are 0x1. Since 0x1 & 0x6 =
        // 0, this block is skipped. Since 0x1 & 0x5 = 1, the click block runs.
        if ((dirtyFlags & 0x6L) != 0) {

            // The int from getClipSrc goes straight to setImageRes, so a null model passes 0.
            bindingadapter.BindingAdapters.setImageRes(this.ivIcon, viewModelClipSrc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelClipName);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The root layout receives the listener, which is null until one is set.
            bindingadapter.BindingAdapters.bindOnClick(this.mboundView0, onItemClickListener, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
