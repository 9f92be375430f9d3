/*
 * Connects the home screen's views to a HomeFragment (the page) and a HomeViewModel. Setting
 * either one, through setPage, setViewModel or setVariable, records a bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes a snapshot of those bits, clears them and
 * refreshes only the parts that depend on them. The page feeds nine reusable click listeners, each
 * forwarding to one of its handler methods. The view model's videoUrlData LiveData drives the URL
 * field both ways: its value is pushed into editVideoUrl, and edits are written back through an
 * inverse listener.
 */
package com.sollalia.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.galtalin.lib.utils.ResourceHelper;
import com.sollalia.watermark.app.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

import bindingadapter.BindingAdapters;

/**
 * Dirty bits: 0x1 means videoUrlData reported a change, 0x2 means the page was set, 0x4 means the
 * view model was set, and 0x8 means a full invalidation. The field starts with every bit set, but
 * invalidateAll in the constructor replaces that with 0x8.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps four view ids to slots 11 to 14 of the bindings array, so mapBindings finds those
        // views by id; the other slots come from view tags, which the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_mask, 11);
        sViewsWithIds.put(R.id.rv_banner, 12);
        sViewsWithIds.put(R.id.recyclerView, 13);
        sViewsWithIds.put(R.id.ad_view_container, 14);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final QMUILinearLayout mboundView10;
    // listeners
    private OnClickListenerImpl mPageOnClickUserReceiveAndroidViewViewOnClickListener;
    /**
     * Each listener field is created on first use in executeBindings and then re-pointed at the
     * current page, so repeated rebinds reuse the same objects.
     */
    private OnClickListenerImpl1 mPageOnClickVideoToAudioAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mPageOnClickTextToAudioAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mPageOnClickEditVideoAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mPageOnClickWMPhotoAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mPageOnClickVideoChangeMd5AndroidViewViewOnClickListener;
    private OnClickListenerImpl6 mPageOnClickAnalysisVideoAndroidViewViewOnClickListener;
    private OnClickListenerImpl7 mPageOnClickPasteAndroidViewViewOnClickListener;
    private OnClickListenerImpl8 mPageOnClickCleanAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener editVideoUrlandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back into viewModel.getVideoUrlData()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editVideoUrl);
            // localize variables for thread safety
            // viewModel.videoUrlData != null
            boolean viewModelVideoUrlDataJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.videoUrlData
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelVideoUrlData = null;
            // viewModel
            com.sollalia.watermark.app.module.home.HomeViewModel viewModel = mViewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelVideoUrlData = viewModel.getVideoUrlData();

                viewModelVideoUrlDataJavaLangObjectNull = (viewModelVideoUrlData) != (null);
                if (viewModelVideoUrlDataJavaLangObjectNull) {




                    // setValue must run on the main thread, where text-change callbacks arrive.
                    // The change comes back through onFieldChange as bit 0x1, and
                    // TextViewBindingAdapter.setText leaves the field alone when the content is
                    // unchanged, so this does not loop.
                    viewModelVideoUrlData.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 15-slot array, indexes 0 to 14, which the private constructor then
        // reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only field 0, videoUrlData, is used, by
        // updateLiveDataRegistration and onFieldChange. Each cast must match the view at that
        // slot, for example 14 is a FrameLayout and 2 is an EditText.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.EditText) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (com.qmuiteam.qmui.layout.QMUILinearLayout) bindings[6]
            , (com.qmuiteam.qmui.layout.QMUILinearLayout) bindings[8]
            , (com.qmuiteam.qmui.layout.QMUILinearLayout) bindings[7]
            , (com.qmuiteam.qmui.layout.QMUILinearLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            );
        // The tags used to find these views during mapping are cleared here; views found by id
        // (slots 11 to 14) keep theirs.
        this.editVideoUrl.setTag(null);
        this.layoutEditVideo.setTag(null);
        this.layoutVideoChangeMd5.setTag(null);
        this.layoutVideoToAudio.setTag(null);
        this.layoutWordsToAudio.setTag(null);
        // Slot 0 is the root FrameLayout; slots 1 and 10 are held privately only so
        // executeBindings can attach click listeners to them.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (com.qmuiteam.qmui.layout.QMUILinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.tvBtnAnalysis.setTag(null);
        this.tvBtnClean.setTag(null);
        this.tvBtnPaster.setTag(null);
        // invalidateAll sets bit 0x8 so the first executeBindings runs every branch, including the
        // text watcher and layout style that are applied only on full invalidation.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This plain assignment drops any pending bits, which is harmless because 0x8
                // alone selects every branch of executeBindings.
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
        // 14 and 21 are the same ids that setPage and setViewModel pass to notifyPropertyChanged.
        // An unknown id returns false with no effect, and a value of the wrong type fails the cast
        // with ClassCastException.
        if (14 == variableId) {
            setPage((com.sollalia.watermark.app.module.home.HomeFragment) variable);
        }
        else if (21 == variableId) {
            setViewModel((com.sollalia.watermark.app.module.home.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPage(@Nullable com.sollalia.watermark.app.module.home.HomeFragment Page) {
        this.mPage = Page;
        synchronized(this) {
            // Bit 0x2 falls only in mask 0xa, so setting the page rebuilds the click listeners but
            // does not touch the URL text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.sollalia.watermark.app.module.home.HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Example: 0x4 & 0xd = 0x4, so the LiveData registration and text update run, while
            // 0x4 & 0xa = 0 skips the click listeners.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the videoUrlData slot registered in executeBindings; returning true
        // makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOContent((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOContent(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelOContent, int fieldId) {
        // Only fieldId 0 marks bit 0x1; any other id is ignored and returns false.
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
        // The flags are copied and cleared under the lock, so a change arriving during this pass
        // sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mPage and mViewModel are read once, so the whole pass works with one consistent pair
        // even if a setter runs meanwhile.
        com.sollalia.watermark.app.module.home.HomeFragment page = mPage;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelOContent = null;
        java.lang.String viewModelOContentGetValue = null;
        com.sollalia.watermark.app.module.home.HomeViewModel viewModel = mViewModel;
        OnClickListenerImpl mPageOnClickUserReceiveAndroidViewViewOnClickListenerEd = null;
        OnClickListenerImpl1 mPageOnClickVideoToAudioAndroidViewViewOnClickListenerEd = null;
        OnClickListenerImpl2 mPageOnClickTextToAudioAndroidViewViewOnClickListenerEd = null;
        OnClickListenerImpl3 mPageOnClickEditVideoAndroidViewViewOnClickListenerEd = null;
        OnClickListenerImpl4 mPageOnClickWMPhotoAndroidViewViewOnClickListenerEd = null;
        OnClickListenerImpl5 mPageOnClickVideoChangeMd5AndroidViewViewOnClickListenerEd = null;
        OnClickListenerImpl6 mPageOnClickAnalysisVideoAndroidViewViewOnClickListenerEd = null;
        OnClickListenerImpl7 mPageOnClickPasteAndroidViewViewOnClickListenerEd = null;
        OnClickListenerImpl8 mPageOnClickCleanAndroidViewViewOnClickListenerEd = null;
        com.sollalia.watermark.app.module.home.HomeFragment pageOnAnalyzeClickEd = null;
        com.sollalia.watermark.app.module.home.HomeFragment pageOnVideoToAudioClickEd = null;
        com.sollalia.watermark.app.module.home.HomeFragment pageOnClearUrlClickEd = null;
        com.sollalia.watermark.app.module.home.HomeFragment pageOnAudioToolClickEd = null;
        com.sollalia.watermark.app.module.home.HomeFragment pageOnNoopClickEd = null;
        com.sollalia.watermark.app.module.home.HomeFragment pageOnEditVideoClickEd = null;
        com.sollalia.watermark.app.module.home.HomeFragment pageOnChangeMd5ClickEd = null;
        com.sollalia.watermark.app.module.home.HomeFragment pageOnReceiveDialogClickEd = null;
        com.sollalia.watermark.app.module.home.HomeFragment pageOnPasteClickEd = null;

        // 0xa is 0x2 (page set) combined with 0x8 (full invalidation).
        if ((dirtyFlags & 0xaL) != 0) {



                // When page is null every listener local stays null, so each click target below
                // receives a null listener.
                if (page != null) {
                    // read page::onReceiveDialogClick
                    pageOnReceiveDialogClickEd = page;
                    // read page::onEditVideoClick
                    pageOnEditVideoClickEd = page;
                    // read page::onVideoToAudioClick
                    pageOnVideoToAudioClickEd = page;
                    // read page::onAudioToolClick
                    pageOnAudioToolClickEd = page;
                    // read page::onAnalyzeClick
                    pageOnAnalyzeClickEd = page;
                    // read page::onChangeMd5Click
                    pageOnChangeMd5ClickEd = page;
                    // read page::onClearUrlClick
                    pageOnClearUrlClickEd = page;
                    // read page::onNoopClick
                    pageOnNoopClickEd = page;
                    // read page::onPasteClick
                    pageOnPasteClickEd = page;
                }


                if (pageOnReceiveDialogClickEd != null) {
                    // read (page::onReceiveDialogClick)::onClick
                    if (mPageOnClickUserReceiveAndroidViewViewOnClickListener == null) {
                        mPageOnClickUserReceiveAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns the listener itself here because the page passed in is
                    // non-null.
                    mPageOnClickUserReceiveAndroidViewViewOnClickListenerEd = mPageOnClickUserReceiveAndroidViewViewOnClickListener.setValue(pageOnReceiveDialogClickEd);
                }
                if (pageOnEditVideoClickEd != null) {
                    // read (page::onEditVideoClick)::onClick
                    if (mPageOnClickEditVideoAndroidViewViewOnClickListener == null) {
                        mPageOnClickEditVideoAndroidViewViewOnClickListener = new OnClickListenerImpl3();
                    }
                    mPageOnClickEditVideoAndroidViewViewOnClickListenerEd = mPageOnClickEditVideoAndroidViewViewOnClickListener.setValue(pageOnEditVideoClickEd);
                }
                if (pageOnVideoToAudioClickEd != null) {
                    // read (page::onVideoToAudioClick)::onClick
                    if (mPageOnClickVideoToAudioAndroidViewViewOnClickListener == null) {
                        mPageOnClickVideoToAudioAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    mPageOnClickVideoToAudioAndroidViewViewOnClickListenerEd = mPageOnClickVideoToAudioAndroidViewViewOnClickListener.setValue(pageOnVideoToAudioClickEd);
                }
                if (pageOnAudioToolClickEd != null) {
                    // read (page::onAudioToolClick)::onClick
                    if (mPageOnClickTextToAudioAndroidViewViewOnClickListener == null) {
                        mPageOnClickTextToAudioAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                    }
                    mPageOnClickTextToAudioAndroidViewViewOnClickListenerEd = mPageOnClickTextToAudioAndroidViewViewOnClickListener.setValue(pageOnAudioToolClickEd);
                }
                if (pageOnAnalyzeClickEd != null) {
                    // read (page::onAnalyzeClick)::onClick
                    if (mPageOnClickAnalysisVideoAndroidViewViewOnClickListener == null) {
                        mPageOnClickAnalysisVideoAndroidViewViewOnClickListener = new OnClickListenerImpl6();
                    }
                    mPageOnClickAnalysisVideoAndroidViewViewOnClickListenerEd = mPageOnClickAnalysisVideoAndroidViewViewOnClickListener.setValue(pageOnAnalyzeClickEd);
                }
                if (pageOnChangeMd5ClickEd != null) {
                    // read (page::onChangeMd5Click)::onClick
                    if (mPageOnClickVideoChangeMd5AndroidViewViewOnClickListener == null) {
                        mPageOnClickVideoChangeMd5AndroidViewViewOnClickListener = new OnClickListenerImpl5();
                    }
                    mPageOnClickVideoChangeMd5AndroidViewViewOnClickListenerEd = mPageOnClickVideoChangeMd5AndroidViewViewOnClickListener.setValue(pageOnChangeMd5ClickEd);
                }
                if (pageOnClearUrlClickEd != null) {
                    // read (page::onClearUrlClick)::onClick
                    if (mPageOnClickCleanAndroidViewViewOnClickListener == null) {
                        mPageOnClickCleanAndroidViewViewOnClickListener = new OnClickListenerImpl8();
                    }
                    mPageOnClickCleanAndroidViewViewOnClickListenerEd = mPageOnClickCleanAndroidViewViewOnClickListener.setValue(pageOnClearUrlClickEd);
                }
                // This listener, despite its field name, calls page.onNoopClick and is attached to
                // mboundView10.
                if (pageOnNoopClickEd != null) {
                    // read (page::onNoopClick)::onClick
                    if (mPageOnClickWMPhotoAndroidViewViewOnClickListener == null) {
                        mPageOnClickWMPhotoAndroidViewViewOnClickListener = new OnClickListenerImpl4();
                    }
                    mPageOnClickWMPhotoAndroidViewViewOnClickListenerEd = mPageOnClickWMPhotoAndroidViewViewOnClickListener.setValue(pageOnNoopClickEd);
                }
                if (pageOnPasteClickEd != null) {
                    // read (page::onPasteClick)::onClick
                    if (mPageOnClickPasteAndroidViewViewOnClickListener == null) {
                        mPageOnClickPasteAndroidViewViewOnClickListener = new OnClickListenerImpl7();
                    }
                    mPageOnClickPasteAndroidViewViewOnClickListenerEd = mPageOnClickPasteAndroidViewViewOnClickListener.setValue(pageOnPasteClickEd);
                }
        }
        // 0xd is 0x1 (LiveData changed), 0x4 (view model set) and 0x8 (full invalidation)
        // combined.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.videoUrlData
                    viewModelOContent = viewModel.getVideoUrlData();
                }
                // This runs even when viewModel is null, so a previously observed LiveData stops
                // being observed; a non-null one is observed as local field 0 and reports back
                // through onFieldChange.
                updateLiveDataRegistration(0, viewModelOContent);


                if (viewModelOContent != null) {
                    // read viewModel.videoUrlData.getValue()
                    viewModelOContentGetValue = viewModelOContent.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // A null view model, null LiveData or unset value all reach setText as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editVideoUrl, viewModelOContentGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The watcher stays attached once installed, so it is set only on full invalidation;
            // only the after-change inverse listener is supplied.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editVideoUrl, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editVideoUrlandroidTextAttrChanged);
            // The style value is read only when bit 0x8 is set, so a later change in
            // ResourceHelper shows up only after another invalidateAll.
            BindingAdapters.bindLayoutStyle(this.layoutWordsToAudio, ResourceHelper.Companion.getStyleValue(), null, null, null);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Each view gets the listener whose onClick forwards to one page handler, for example
            // tvBtnClean to onClearUrlClick and mboundView1 to onReceiveDialogClick.
            BindingAdapters.bindOnClick(this.layoutEditVideo, mPageOnClickEditVideoAndroidViewViewOnClickListenerEd, null);
            BindingAdapters.bindOnClick(this.layoutVideoChangeMd5, mPageOnClickVideoChangeMd5AndroidViewViewOnClickListenerEd, null);
            BindingAdapters.bindOnClick(this.layoutVideoToAudio, mPageOnClickVideoToAudioAndroidViewViewOnClickListenerEd, null);
            BindingAdapters.bindOnClick(this.layoutWordsToAudio, mPageOnClickTextToAudioAndroidViewViewOnClickListenerEd, null);
            BindingAdapters.bindOnClick(this.mboundView1, mPageOnClickUserReceiveAndroidViewViewOnClickListenerEd, null);
            BindingAdapters.bindOnClick(this.mboundView10, mPageOnClickWMPhotoAndroidViewViewOnClickListenerEd, null);
            BindingAdapters.bindOnClick(this.tvBtnAnalysis, mPageOnClickAnalysisVideoAndroidViewViewOnClickListenerEd, null);
            BindingAdapters.bindOnClick(this.tvBtnClean, mPageOnClickCleanAndroidViewViewOnClickListenerEd, null);
            BindingAdapters.bindOnClick(this.tvBtnPaster, mPageOnClickPasteAndroidViewViewOnClickListenerEd, null);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The page that onClick forwards to; it is replaced on each rebind through setValue.
         */
        private com.sollalia.watermark.app.module.home.HomeFragment value;
        /**
         * Returns null for a null page, so callers get null rather than a listener holding nothing
         * to forward to.
         */
        public OnClickListenerImpl setValue(com.sollalia.watermark.app.module.home.HomeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to page.onReceiveDialogClick; attached to mboundView1.
            this.value.onReceiveDialogClick(arg0); 
        }
    }
    /**
     * Forwards clicks to page.onVideoToAudioClick; attached to layoutVideoToAudio.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.sollalia.watermark.app.module.home.HomeFragment value;
        public OnClickListenerImpl1 setValue(com.sollalia.watermark.app.module.home.HomeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onVideoToAudioClick(arg0); 
        }
    }
    /**
     * Forwards clicks to page.onAudioToolClick; attached to layoutWordsToAudio.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.sollalia.watermark.app.module.home.HomeFragment value;
        public OnClickListenerImpl2 setValue(com.sollalia.watermark.app.module.home.HomeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAudioToolClick(arg0); 
        }
    }
    /**
     * Forwards clicks to page.onEditVideoClick; attached to layoutEditVideo.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.sollalia.watermark.app.module.home.HomeFragment value;
        public OnClickListenerImpl3 setValue(com.sollalia.watermark.app.module.home.HomeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onEditVideoClick(arg0); 
        }
    }
    /**
     * Forwards clicks to page.onNoopClick; attached to mboundView10.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.sollalia.watermark.app.module.home.HomeFragment value;
        public OnClickListenerImpl4 setValue(com.sollalia.watermark.app.module.home.HomeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onNoopClick(arg0); 
        }
    }
    /**
     * Forwards clicks to page.onChangeMd5Click; attached to layoutVideoChangeMd5.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private com.sollalia.watermark.app.module.home.HomeFragment value;
        public OnClickListenerImpl5 setValue(com.sollalia.watermark.app.module.home.HomeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onChangeMd5Click(arg0); 
        }
    }
    /**
     * Forwards clicks to page.onAnalyzeClick; attached to tvBtnAnalysis.
     */
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private com.sollalia.watermark.app.module.home.HomeFragment value;
        public OnClickListenerImpl6 setValue(com.sollalia.watermark.app.module.home.HomeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAnalyzeClick(arg0); 
        }
    }
    /**
     * Forwards clicks to page.onPasteClick; attached to tvBtnPaster.
     */
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener{
        private com.sollalia.watermark.app.module.home.HomeFragment value;
        public OnClickListenerImpl7 setValue(com.sollalia.watermark.app.module.home.HomeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPasteClick(arg0); 
        }
    }
    /**
     * Forwards clicks to page.onClearUrlClick; attached to tvBtnClean.
     */
    public static class OnClickListenerImpl8 implements android.view.View.OnClickListener{
        private com.sollalia.watermark.app.module.home.HomeFragment value;
        public OnClickListenerImpl8 setValue(com.sollalia.watermark.app.module.home.HomeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClearUrlClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
