/*
 * Keeps the video MD5 page's two text views in step with the view model's before and after MD5
 * LiveData, and turns taps on three views into calls on the page activity. Setters and LiveData
 * change callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes
 * and clears those bits under the object lock and redoes only the blocks whose mask they hit. The
 * click listeners are built once in the constructor and attached on the first full pass, which the
 * constructor starts with invalidateAll. Each tap looks up the page at that moment, so the page
 * may be set after binding.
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
 * Shows viewModel.md5Before and md5After (observed) and sends the three button clicks to the
 * page.
 */
public class ActivityVideoChangeMd5BindingImpl extends ActivityVideoChangeMd5Binding implements ClickCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expression go here; each id maps to its slot in the
        // bindings array, so slots 4 to 7 land in the base class's image, duration, size and
        // player fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_back, 4);
        sViewsWithIds.put(R.id.tv_show_duration, 5);
        sViewsWithIds.put(R.id.tv_show_size, 6);
        sViewsWithIds.put(R.id.video_player, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ActivityVideoChangeMd5BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 10-slot array, slots 0 to 9 with the
        // root at 0, which the private constructor below casts and hands on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityVideoChangeMd5BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: 0 is md5Before and 1 is md5After, matching
        // onFieldChange and the updateLiveDataRegistration calls.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (com.video.player.lib.view.VideoPlayerTrackView) bindings[7]
            );
        this.tvShowChangemd5.setTag(null);
        this.tvShowMd5.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ClickCallback(this, 3);
        mCallback2 = new ClickCallback(this, 2);
        mCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the field to 0x10 alone is enough for a full pass, because 0x10 is in
                // every mask executeBindings tests: 0x10 & 0x19 and 0x10 & 0x1a are both nonzero.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending until executeBindings clears the field, including the
            // page bit 0x4 that no block reads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14 and 21 are the ids of the page and viewModel variables; any other id leaves the
        // binding alone and returns false.
        if (14 == variableId) {
            setPage((com.sollalia.watermark.app.module.home.VideoChangeMd5Activity) variable);
        }
        else if (21 == variableId) {
            setViewModel((com.sollalia.watermark.app.module.home.VideoChangeMd5ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPage(@Nullable com.sollalia.watermark.app.module.home.VideoChangeMd5Activity Page) {
        this.mPage = Page;
        synchronized(this) {
            // Bit 0x4 is in neither text mask, so a new page changes nothing on screen; the click
            // handlers read mPage only when a tap arrives.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.sollalia.watermark.app.module.home.VideoChangeMd5ViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in both 0x19 and 0x1a, so a new view model re-reads and re-registers both
            // LiveData fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMd5Before((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelMd5After((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMd5Before(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMd5Before, int fieldId) {
        // Only fieldId 0, the whole-object notice a LiveData change sends, marks md5Before dirty;
        // returning true tells the base class a rebind is due.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMd5After(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMd5After, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed in one locked step, so a change that lands while the
            // views are being set adds bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMd5Before = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMd5After = null;
        java.lang.String viewModelMd5BeforeGetValue = null;
        java.lang.String viewModelMd5AfterGetValue = null;
        com.sollalia.watermark.app.module.home.VideoChangeMd5ViewModel viewModel = mViewModel;

        // 0x19 combines md5Before (0x1), viewModel (0x8) and the full-refresh bit (0x10); with no
        // view model the LiveData stays null and the text is set from a null value.
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.md5Before
                    viewModelMd5Before = viewModel.getMd5Before();
                }
                // Registering on local field 0 points the observer at the current md5Before
                // LiveData in place of any LiveData held there before, so later value changes come
                // back through onFieldChange.
                updateLiveDataRegistration(0, viewModelMd5Before);

                if (viewModelMd5Before != null) {
                    viewModelMd5BeforeGetValue = viewModelMd5Before.getValue();
                }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShowMd5, viewModelMd5BeforeGetValue);
        }
        // 0x1a combines md5After (0x2), viewModel (0x8) and the full-refresh bit (0x10); the steps
        // mirror the md5Before block, but on local field 1.
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.md5After
                    viewModelMd5After = viewModel.getMd5After();
                }
                updateLiveDataRegistration(1, viewModelMd5After);

                if (viewModelMd5After != null) {
                    viewModelMd5AfterGetValue = viewModelMd5After.getValue();
                }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShowChangemd5, viewModelMd5AfterGetValue);
        }
        // Listeners are attached only on a full refresh, since the three callbacks are final and
        // never change.
        if ((dirtyFlags & 0x10L) != 0) {

            bindingadapter.BindingAdapters.bindOnClick(this.mboundView3, mCallback1, null);
            bindingadapter.BindingAdapters.bindOnClick(this.mboundView8, mCallback2, null);
            bindingadapter.BindingAdapters.bindOnClick(this.mboundView9, mCallback3, null);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int callbackId, View callbackArg_0) {
        // Callback 1 comes from mboundView3, 2 from mboundView8 and 3 from mboundView9, as paired
        // in executeBindings; with a null page the tap is dropped.
        switch(callbackId) {
            case 1: {
                // localize variables for thread safety
                com.sollalia.watermark.app.module.home.VideoChangeMd5Activity page = mPage;
                if (page != null) {
                    page.onClickSelectVideo(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.sollalia.watermark.app.module.home.VideoChangeMd5Activity page = mPage;
                if (page != null) {
                    page.onClickChangeVideoMd5(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.sollalia.watermark.app.module.home.VideoChangeMd5Activity page = mPage;
                if (page != null) {
                    page.onClickSaveVideoMd5(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.md5Before
        flag 1 (0x2L): viewModel.md5After
        flag 2 (0x4L): page
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
