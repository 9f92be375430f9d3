/*
 * Binds the video album item's three views: the root FrameLayout, plus the image and duration
 * views held by the parent. Dirty bit 0x1 tracks the click listener, 0x2 tracks the
 * LocalVideoModel, and 0x4 means invalidate all. executeBindings takes and clears the bits under
 * the lock. It reloads the image and duration when mask 0x6 matches, and re-attaches the listener
 * to the root when mask 0x5 matches. Changing only the listener therefore does not reload the
 * thumbnail, and changing only the model does not touch the click handling.
 */
package com.sollalia.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemVideoAlbumBindingImpl extends ItemVideoAlbumBinding {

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
    private final android.widget.FrameLayout mboundView0;

    public ItemVideoAlbumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three slots: 0 is the root FrameLayout, 1 is the image view and 2 is the
        // duration text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }
    private ItemVideoAlbumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.iv.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDuration.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the one bit shared by both masks in executeBindings, so both view
                // groups rebind. Because this runs in the constructor, it also replaces the
                // all-ones starting flags.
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
        // 13 is the listener variable id and 21 is the model id. Any other id returns false so the
        // caller knows this layout lacks that variable.
        if (13 == variableId) {
            setOnItemClickListener((android.view.View.OnClickListener) variable);
        }
        else if (21 == variableId) {
            setViewModel((com.sollalia.watermark.app.data.bean.LocalVideoModel) variable);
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
            // Bit 0x1 appears only in the 0x5 mask, so only the click binding reruns.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.sollalia.watermark.app.data.bean.LocalVideoModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 appears only in the 0x6 mask, so only the image and duration rerun.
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
        java.lang.String viewModelVideoPath = null;
        long viewModelDuration = 0;
        com.sollalia.watermark.app.data.bean.LocalVideoModel viewModel = mViewModel;

        if ((dirtyFlags & 0x6L) != 0) {



                // If the model is null, the path stays null and the duration stays 0, and those
                // values are passed to the adapters as they are.
                if (viewModel != null) {
                    // read viewModel.videoPath
                    viewModelVideoPath = viewModel.getVideoPath();
                    // read viewModel.duration
                    viewModelDuration = viewModel.getDuration();
                }
        }

        // Example: setViewModel alone leaves the flags at 0x2. Since 0x2 & 0x6 = 2, this block
        // runs. Since 0x2 & 0x5 = 0, the click block is skipped.
        if ((dirtyFlags & 0x6L) != 0) {

            com.sollalia.watermark.app.data.adapter.MainAdapterKt.bindVideoAlbumImage(this.iv, viewModelVideoPath);
            com.sollalia.watermark.app.data.adapter.MainAdapterKt.bindVideoTime(this.tvDuration, viewModelDuration);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The root gets the current listener, which is null when none has been set.
            bindingadapter.BindingAdapters.bindOnClick(this.mboundView0, onItemClickListener, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
