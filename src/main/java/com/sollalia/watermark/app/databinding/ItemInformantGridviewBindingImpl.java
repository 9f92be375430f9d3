/*
 * Renders one speaker grid cell from a CustomSpeakerBean. The icon name feeds showThumbImg on the
 * ImageView, the description fills the name TextView, and selected chooses between two background
 * drawables for the cell layout. setViewModel keeps the bean, raises bit 0x1 and asks for a
 * rebind. executeBindings then takes the bits and, when the bean bit or the invalidate bit is set,
 * updates the three views in one go. The binding watches no field inside the bean, so changing the
 * bean in place shows nothing until setViewModel or invalidateAll is called again.
 */
package com.sollalia.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Shows the speaker's face (mipmap by iconName), its description, and the selected or plain
 * background. The list adapter takes the clicks on the root.
 */
public class ItemInformantGridviewBindingImpl extends ItemInformantGridviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The constructor reads the root frame from slot 0, the cell layout from 1, the image from
        // 2 and the name from 3.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;

    public ItemInformantGridviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemInformantGridviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.layoutItemInformant.setTag(null);
        this.tvInformantName.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidate, separate from the bean bit 0x1. The 0x3 mask
                // covers both, so the cell redraws even with a null bean.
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
        // Only variable id 21 is handled. Other ids return false, which shows they do not belong
        // to this layout.
        if (21 == variableId) {
            setViewModel((com.sollalia.watermark.app.data.bean.CustomSpeakerBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.sollalia.watermark.app.data.bean.CustomSpeakerBean ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of the binding hear of the change first. requestRebind then defers
        // executeBindings to a later pass.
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
        // The flags are copied and reset inside the lock, so a concurrent setViewModel keeps its
        // bit for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sollalia.watermark.app.data.bean.CustomSpeakerBean viewModel = mViewModel;
        java.lang.String viewModelIconName = null;
        java.lang.String viewModelSpeakerDesc = null;
        boolean viewModelSelected = false;
        android.graphics.drawable.Drawable viewModelSelectedBg = null;

        // Example: a fresh invalidateAll leaves the flags at 0x2, 0x2 & 0x3 is non-zero, and the
        // background, image and name are all redrawn.
        if ((dirtyFlags & 0x3L) != 0) {

                // With no bean, the icon name and description stay null and selected stays false,
                // which selects the plain background.
                if (viewModel != null) {
                    // read viewModel.iconName
                    viewModelIconName = viewModel.getIconName();
                    // read viewModel.speakerDesc
                    viewModelSpeakerDesc = viewModel.getSpeakerDesc();
                    // read viewModel.selected
                    viewModelSelected = viewModel.getSelected();
                }
                // read viewModel.selected ? @drawable/shape_item_informant_bg_sel : @drawable/shape_item_informant_bg_nor
                viewModelSelectedBg = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.layoutItemInformant.getContext(),
                        viewModelSelected ? com.sollalia.watermark.app.R.drawable.shape_item_informant_bg_sel : com.sollalia.watermark.app.R.drawable.shape_item_informant_bg_nor);

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.layoutItemInformant, viewModelSelectedBg);
            // showThumbImg receives the icon name as is, null when no bean is set.
            com.sollalia.watermark.app.data.adapter.MainAdapterKt.showThumbImg(this.mboundView2, viewModelIconName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInformantName, viewModelSpeakerDesc);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
