/*
 * Binds the audio detail screen. The action bar and the play button are set up only on the
 * full-refresh bit, while the name and time texts follow viewModel.wmFile. executeBindings reads
 * the view model, registers its wmFile LiveData in observed slot 0 and copies the current entity's
 * name and time into two TextViews. When that LiveData changes, onFieldChange marks bit 0x1 so the
 * texts are read again on the next pass. The play button's ClickCallback comes back through
 * _internalCallbackOnClick, which calls the page's onPlayClick with the clicked view.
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
 * Shows the work's name and time from viewModel.wmFile (observed) and sends the play button's
 * click to the page.
 */
public class FragmentLookAudioBindingImpl extends FragmentLookAudioBinding implements ClickCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found only by id take slots 5 to 7. The rest are located by binding tag, which is
        // why only those get setTag(null) in the constructor.
        sViewsWithIds.put(R.id.speedSeek, 5);
        sViewsWithIds.put(R.id.tv_count_time, 6);
        sViewsWithIds.put(R.id.tv_current_time, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentLookAudioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: root 0, tagged views 1 to 4, id-only views 5 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentLookAudioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields: only viewModel.wmFile, in slot 0. The casts
        // follow the base constructor's parameter order, so slots 5 to 7 sit between slots 2 and
        // 3.
        super(bindingComponent, root, 1
            , (com.sollalia.watermark.app.widget.ActionBar) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.sollalia.watermark.app.widget.MoveSeekBar) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.actionBar.setTag(null);
        this.imgHandlePlay.setTag(null);
        this.tvShowAudioName.setTag(null);
        this.tvShowAudioTime.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        // The callback's id 1 is the callbackId matched in _internalCallbackOnClick.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit; it satisfies both the 0xb test and the 0x8 tests in
                // executeBindings.
                mDirtyFlags = 0x8L;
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
        // Id 21 goes to setViewModel and 14 to setPage; other ids return false.
        if (21 == variableId) {
            setViewModel((com.sollalia.watermark.app.module.works.LookAudioViewModel) variable);
        }
        else if (14 == variableId) {
            setPage((com.sollalia.watermark.app.module.works.LookAudioFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.sollalia.watermark.app.module.works.LookAudioViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls inside mask 0xb, so a new view model makes the next pass re-read
            // wmFile and move the observation to the new LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setPage(@Nullable com.sollalia.watermark.app.module.works.LookAudioFragment Page) {
        this.mPage = Page;
        synchronized(this) {
            // Bit 0x4 is in no mask that executeBindings tests, so a new page alone changes no
            // view. The click handler reads mPage when it fires.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelWmFile((androidx.lifecycle.MutableLiveData<com.sollalia.watermark.app.db.entity.WMFileEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelWmFile(androidx.lifecycle.MutableLiveData<com.sollalia.watermark.app.db.entity.WMFileEntity> ViewModelWmFile, int fieldId) {
        // fieldId 0 means the LiveData's value changed. Setting 0x1, which lies inside mask 0xb,
        // and returning true has the base class schedule a rebind that refreshes both texts.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x8L) != 0) {

            bindingadapter.ActionBarUtil.setShowBack(this.actionBar, true);
            bindingadapter.ActionBarUtil.setTitle(this.actionBar, "\u97f3\u9891\u8be6\u60c5");
        }
        androidx.lifecycle.MutableLiveData<com.sollalia.watermark.app.db.entity.WMFileEntity> viewModelWmFile = null;
        com.sollalia.watermark.app.db.entity.WMFileEntity viewModelWmFileGetValue = null;
        java.lang.String viewModelWmFileName = null;
        java.lang.String viewModelWmFileTime = null;
        com.sollalia.watermark.app.module.works.LookAudioViewModel viewModel = mViewModel;

        // Example: a wmFile change leaves the flags at 0x1. 0x1 & 0xb is non-zero, so the texts
        // refresh, while 0x1 & 0x8 is zero, so the action bar and click setup are skipped.
        if ((dirtyFlags & 0xbL) != 0) {

                if (viewModel != null) {
                    // read viewModel.wmFile
                    viewModelWmFile = viewModel.getWmFile();
                }
                // Registers slot 0 even when viewModelWmFile is null, which drops the observation
                // of any earlier LiveData. LiveData changes only reach the binding while a
                // lifecycle owner is set on it.
                updateLiveDataRegistration(0, viewModelWmFile);

                if (viewModelWmFile != null) {
                    // Reads the current value directly, so the texts show it even before any
                    // observer callback.
                    viewModelWmFileGetValue = viewModelWmFile.getValue();
                }
                // A null view model, LiveData or value leaves name and time null, and null is what
                // the TextViews are given.
                if (viewModelWmFileGetValue != null) {
                    // read viewModel.wmFile.getValue().name
                    viewModelWmFileName = viewModelWmFileGetValue.getName();
                    // read viewModel.wmFile.getValue().time
                    viewModelWmFileTime = viewModelWmFileGetValue.getTime();
                }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShowAudioName, viewModelWmFileName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShowAudioTime, viewModelWmFileTime);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            bindingadapter.BindingAdapters.bindOnClick(this.imgHandlePlay, mCallback1, null);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int callbackId, View callbackArg_0) {
        switch(callbackId) {
            case 1: {
                // localize variables for thread safety
                com.sollalia.watermark.app.module.works.LookAudioFragment page = mPage;
                // With no page set, the click does nothing.
                if (page != null) {
                    // callbackArg_0 is the clicked view, handed straight to onPlayClick.
                    page.onPlayClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.wmFile
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): page
        flag 3 (0x8L): null
    flag mapping end*/
}
