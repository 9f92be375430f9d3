/*
 * Binds one WMFileEntity and a click listener to a works list row. Setters mark bits in
 * mDirtyFlags (0x1 listener, 0x2 entity, 0x4 full invalidate) and request a rebind.
 * executeBindings takes and clears these bits under the lock and rebinds the click handler only
 * for 0x1 or 0x4. For 0x2 or 0x4 it reads the entity's selected, time, resType and name once,
 * passes the entity to bindAlbumImage, and passes its fields to the icon, the labels and the
 * RelativeLayout. resType decides both the save label and the type icon flag. Changes inside the
 * entity are not observed, so the row updates only after setViewModel runs again.
 */
package com.sollalia.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sollalia.watermark.app.BR;
import com.sollalia.watermark.app.R;

public class ItemWorksLayoutBindingImpl extends ItemWorksLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These three views have ids but no binding expressions, so mapBindings places them by id
        // at slots 8 to 10; tagged views fill slots 0 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_handle_more, 8);
        sViewsWithIds.put(R.id.view_line, 9);
        sViewsWithIds.put(R.id.tv_handle_resetname, 10);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.qmuiteam.qmui.widget.QMUIRadiusImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.RelativeLayout mboundView6;

    public ItemWorksLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots, one for each index from 0 to 10 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemWorksLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: 8 ivHandleMore, 1 layoutItem, 4 tvFileName, 10
        // tvHandleResetname, 7 tvHandleSavephoto, 9 viewLine. Each index must match the layout's
        // tags and the id table above.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[9]
            );
        // Only the tagged views are cleared here, because the three views placed by id carry no
        // binding tag.
        this.layoutItem.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.RelativeLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.tvFileName.setTag(null);
        this.tvHandleSavephoto.setTag(null);
        setRootTag(root);
        // Forces a first full pass so the row is written even before a listener or an entity is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes both the 0x5 and the 0x6 tests, so a full invalidate rewrites
                // every bound view.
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
        if (BR.onItemClickListener == variableId) {
            setOnItemClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.sollalia.watermark.app.db.entity.WMFileEntity) variable);
        }
        else {
            // Any other variable id is left unset and reported with false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnItemClickListener(@Nullable android.view.View.OnClickListener OnItemClickListener) {
        this.mOnItemClickListener = OnItemClickListener;
        synchronized(this) {
            // Only the 0x5 test looks at this bit, so a new listener rebinds the click handler
            // without touching the data views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onItemClickListener);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.sollalia.watermark.app.db.entity.WMFileEntity ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // This bit drives every data write through the 0x6 test, but not the click binding.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is zero, so no observable field can report a change here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so setters that run during this pass leave their
            // bits for the next one.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onItemClickListener = mOnItemClickListener;
        com.sollalia.watermark.app.db.entity.WMFileEntity viewModel = mViewModel;
        java.lang.Boolean viewModelSelected = null;
        java.lang.String viewModelTime = null;
        java.lang.Integer viewModelResType = null;
        boolean viewModelResTypeEqualsInt1ViewModelResTypeEqualsInt0 = false;
        boolean viewModelResTypeEqualsInt1 = false;
        java.lang.String viewModelResTypeEqualsInt1SaveText2SaveText1 = null;
        java.lang.String viewModelName = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSelected = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelResTypeEqualsInt0 = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelResType = 0;

        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.selected
                    viewModelSelected = viewModel.getSelected();
                    // read viewModel.time
                    viewModelTime = viewModel.getTime();
                    // read viewModel.resType
                    viewModelResType = viewModel.getResType();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelected)
                androidxDatabindingViewDataBindingSafeUnboxViewModelSelected = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelected);
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelResType)
                androidxDatabindingViewDataBindingSafeUnboxViewModelResType = androidx.databinding.ViewDataBinding.safeUnbox(viewModelResType);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelResType) == 1
                viewModelResTypeEqualsInt1 = androidxDatabindingViewDataBindingSafeUnboxViewModelResType == 1;
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelResType) == 0
                androidxDatabindingViewDataBindingSafeUnboxViewModelResTypeEqualsInt0 = (androidxDatabindingViewDataBindingSafeUnboxViewModelResType) == (0);

                // Sets 0x10 or 0x8 in the local copy only, recording which side of resType == 1
                // was taken, as listed in the flag mapping.
                if ((dirtyFlags & 0x6L) != 0) {
                    if(viewModelResTypeEqualsInt1) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                // Does the same for resType == 0, with 0x40 or 0x20.
                if ((dirtyFlags & 0x6L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelResTypeEqualsInt0) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // resType 1 picks the first label; resType 0, 2 or a null resType picks the
                // second.
                viewModelResTypeEqualsInt1SaveText2SaveText1 = ((viewModelResTypeEqualsInt1) ? ("保存到文件夹") : ("保存到相册"));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // the type icon shows for resType 0 and 1
            viewModelResTypeEqualsInt1ViewModelResTypeEqualsInt0 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelResTypeEqualsInt0) ? (true) : (viewModelResTypeEqualsInt1));
        }
        if ((dirtyFlags & 0x5L) != 0) {

                // Runs when the listener bit or the full-invalidate bit is set; the item container
                // gets the listener, which may be null.
                bindingadapter.BindingAdapters.bindOnClick(this.layoutItem, onItemClickListener, null);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // The whole entity, possibly null, goes to bindAlbumImage, which decides how to
                // fill the radius image.
                com.sollalia.watermark.app.data.adapter.MainAdapterKt.bindAlbumImage(this.mboundView2, viewModel);
                bindingadapter.BindingAdapters.setVisible(this.mboundView3, viewModelResTypeEqualsInt1ViewModelResTypeEqualsInt0, null, null, null);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelTime);
                // Visibility of the RelativeLayout follows selected, which is false when the
                // entity or its flag is null.
                bindingadapter.BindingAdapters.setVisible(this.mboundView6, androidxDatabindingViewDataBindingSafeUnboxViewModelSelected, null, null, null);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFileName, viewModelName);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHandleSavephoto, viewModelResTypeEqualsInt1SaveText2SaveText1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onItemClickListener
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.resType != 1
        flag 4 (0x10L): viewModel.resType == 1
        flag 5 (0x20L): viewModel.resType != 0
        flag 6 (0x40L): viewModel.resType == 0
    flag mapping end*/
}
