/*
 * Binds the fragment_mine layout to a MineFragment page and a MineViewModel. The constructor maps
 * 18 views and calls invalidateAll to schedule the first pass. Setting the page or the view model,
 * or a change in one of the three observed LiveData (user, free analysis count, user description),
 * ORs a bit into mDirtyFlags under the object lock and requests a rebind. executeBindings takes
 * and clears those bits, reads and re-registers the LiveData in slots 0 to 2, and updates only the
 * views whose inputs changed. Click listeners are cached per action and pointed at the current
 * page.
 */
package com.sollalia.watermark.app.databinding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galtalin.lib.data.bean.LoginResp;
import com.sollalia.watermark.app.data.adapter.MainAdapterKt;
import com.sollalia.watermark.app.module.mine.MineFragment;
import com.sollalia.watermark.app.module.mine.MineViewModel;
import com.sollalia.watermark.app.widget.SettingItem;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import bindingadapter.BindingAdapters;

import bindingadapter.SettingItemBindingAdapter;

/**
 * Bits in mDirtyFlags: 0x1 user LiveData, 0x2 free analysis count, 0x4 user description, 0x8 page,
 * 0x10 view model, 0x20 full invalidation. Bits 0x40 to 0x200 are set only on the local copy
 * inside executeBindings, to record whether the user value was null.
 */
public class FragmentMineBindingImpl extends FragmentMineBinding {

    /**
     * Null means mapBindings has no included layouts to resolve.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Views located by resource id rather than by tag, keyed by id and mapped to binding slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Two id-mapped views land in slots 16 and 17, after the 16 tagged views in slots 0 to 15.
        sViewsWithIds.put(2131364447, 16);
        sViewsWithIds.put(2131361895, 17);
    }

    // views
    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    private final TextView vipStatusText;
    @NonNull
    private final SettingItem itemAnalysis;
    @NonNull
    private final SettingItem itemFeedback;
    @NonNull
    private final SettingItem itemAccount;
    @NonNull
    private final SettingItem itemAbout;
    @NonNull
    private final ImageView vipIcon;
    @NonNull
    private final QMUIRoundLinearLayout vipBadgeLayout;
    @NonNull
    private final TextView vipButtonText;
    @NonNull
    private final QMUIRoundLinearLayout vipCardLayout;
    /**
     * Each listener is created on the first pass that has a non-null page and is reused
     * afterwards; only its target page is replaced.
     */
    private OnClickListenerImpl mPageOnClickVipAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mPageOnClickLoginAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mPageOnClickAccountSettingAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mPageOnClickGetAnalysisNumAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mPageOnClickFeedbackAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mPageOnClickAboutAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x20
     * before any pass runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an 18-slot array that the private constructor casts
        // into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observable local fields, matching LiveData slots 0, 1 and 2 used
        // by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 3
                , (FrameLayout) bindings[17]
                , (QMUIRadiusImageView) bindings[2]
                , (LinearLayout) bindings[11]
                , (ConstraintLayout) bindings[1]
                , (FrameLayout) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[16]
        );
        // Each view's tag is cleared once mapBindings has used it to find the view.
        this.imgHead.setTag(null);
        this.layoutMenu.setTag(null);
        this.layoutUser.setTag(null);
        this.llVip.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.vipStatusText = (android.widget.TextView) bindings[10];
        this.vipStatusText.setTag(null);
        this.itemAnalysis = (com.sollalia.watermark.app.widget.SettingItem) bindings[12];
        this.itemAnalysis.setTag(null);
        this.itemFeedback = (com.sollalia.watermark.app.widget.SettingItem) bindings[13];
        this.itemFeedback.setTag(null);
        this.itemAccount = (com.sollalia.watermark.app.widget.SettingItem) bindings[14];
        this.itemAccount.setTag(null);
        this.itemAbout = (com.sollalia.watermark.app.widget.SettingItem) bindings[15];
        this.itemAbout.setTag(null);
        this.vipIcon = (android.widget.ImageView) bindings[3];
        this.vipIcon.setTag(null);
        this.vipBadgeLayout = (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[7];
        this.vipBadgeLayout.setTag(null);
        this.vipButtonText = (android.widget.TextView) bindings[8];
        this.vipButtonText.setTag(null);
        this.vipCardLayout = (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[9];
        this.vipCardLayout.setTag(null);
        this.tvName.setTag(null);
        this.tvUserDesc.setTag(null);
        // setRootTag links the root view to this binding; invalidateAll then schedules the first
        // full binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR is enough, because 0x20 is part of every mask tested
            // in executeBindings, so any earlier pending bits are covered.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setter, LiveData change or invalidateAll until executeBindings
            // clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 14 and 21 are the same ids the setters pass to notifyPropertyChanged; any other id
        // stores nothing and returns false. A value of the wrong type fails the cast with
        // ClassCastException.
        if (14 == variableId) {
            setPage((com.sollalia.watermark.app.module.mine.MineFragment) variable);
        } else if (21 == variableId) {
            setViewModel((com.sollalia.watermark.app.module.mine.MineViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPage(@Nullable com.sollalia.watermark.app.module.mine.MineFragment Page) {
        this.mPage = Page;
        synchronized (this) {
            // Bit 0x8 falls only in mask 0x28, so a new page rebuilds just the click listeners and
            // leaves the LiveData reads alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.sollalia.watermark.app.module.mine.MineViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x10 is in masks 0x31, 0x32 and 0x34, so all three LiveData are fetched again
            // from the new view model and re-registered.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration; an unknown slot
        // reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelOUser((androidx.lifecycle.MutableLiveData<com.galtalin.lib.data.bean.LoginResp>) object, fieldId);
            case 1:
                return onChangeViewModelOFreeAnalysisNum((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2:
                return onChangeViewModelOUserDesc((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    /**
     * Sets 0x1 so the next pass reads the user value again; returning true tells the base class
     * the binding is now dirty.
     */
    private boolean onChangeViewModelOUser(androidx.lifecycle.MutableLiveData<com.galtalin.lib.data.bean.LoginResp> ViewModelOUser, int fieldId) {
        switch (fieldId) {
            // 0 is the "all properties" field id
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets 0x2 so only the analysis-count subtitle and its registration are recomputed.
     */
    private boolean onChangeViewModelOFreeAnalysisNum(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelOFreeAnalysisNum, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets 0x4 so only the description text and its registration are recomputed.
     */
    private boolean onChangeViewModelOUserDesc(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelOUserDesc, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are read and cleared in one locked step. A change that arrives during the pass
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep one page and one view model for the whole pass, even if a setter runs
        // at the same time.
        MineFragment page = mPage;
        MineViewModel viewModel = mViewModel;
        OnClickListenerImpl pageOnClickVip = null;
        OnClickListenerImpl1 pageOnClickLogin = null;
        OnClickListenerImpl2 pageOnClickAccountSetting = null;
        OnClickListenerImpl3 pageOnClickGetAnalysisNum = null;
        OnClickListenerImpl4 pageOnClickFeedback = null;
        OnClickListenerImpl5 pageOnClickAbout = null;
        LoginResp viewModelOUserValue = null;
        boolean viewModelOUserValueIsNull = false;
        boolean viewModelOUserValueNotNull = false;
        String viewModelOUserFaceUrl = null;
        boolean viewModelOUserMStatus = false;
        boolean notViewModelOUserMStatus = false;
        String analysisNumText = null;
        String viewModelOUserDescValue = null;

        // Runs on a full invalidation or a page change, and only with a non-null page. With a null
        // page the listener locals stay null, so the block at 384 attaches null listeners.
        if ((dirtyFlags & 0x28L) != 0 && page != null) {
            // setValue points the cached listener at the current page and returns it, so the same
            // instance is reused on every rebind.
            if (mPageOnClickVipAndroidViewViewOnClickListener == null) {
                mPageOnClickVipAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            pageOnClickVip = mPageOnClickVipAndroidViewViewOnClickListener.setValue(page);
            if (mPageOnClickLoginAndroidViewViewOnClickListener == null) {
                mPageOnClickLoginAndroidViewViewOnClickListener = new OnClickListenerImpl1();
            }
            pageOnClickLogin = mPageOnClickLoginAndroidViewViewOnClickListener.setValue(page);
            if (mPageOnClickAccountSettingAndroidViewViewOnClickListener == null) {
                mPageOnClickAccountSettingAndroidViewViewOnClickListener = new OnClickListenerImpl2();
            }
            pageOnClickAccountSetting = mPageOnClickAccountSettingAndroidViewViewOnClickListener.setValue(page);
            if (mPageOnClickGetAnalysisNumAndroidViewViewOnClickListener == null) {
                mPageOnClickGetAnalysisNumAndroidViewViewOnClickListener = new OnClickListenerImpl3();
            }
            pageOnClickGetAnalysisNum = mPageOnClickGetAnalysisNumAndroidViewViewOnClickListener.setValue(page);
            if (mPageOnClickFeedbackAndroidViewViewOnClickListener == null) {
                mPageOnClickFeedbackAndroidViewViewOnClickListener = new OnClickListenerImpl4();
            }
            pageOnClickFeedback = mPageOnClickFeedbackAndroidViewViewOnClickListener.setValue(page);
            if (mPageOnClickAboutAndroidViewViewOnClickListener == null) {
                mPageOnClickAboutAndroidViewViewOnClickListener = new OnClickListenerImpl5();
            }
            pageOnClickAbout = mPageOnClickAboutAndroidViewViewOnClickListener.setValue(page);
        }

        // 0x37 covers the three LiveData bits, the view model and a full invalidation; a page-only
        // change skips all LiveData work.
        if ((dirtyFlags & 0x37L) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                // Registration runs even when the view model is null, so slot 0 follows whatever
                // LiveData the current view model supplies, including none.
                LiveData<LoginResp> viewModelOUser = null;
                if (viewModel != null) {
                    viewModelOUser = viewModel.getOUser();
                }
                updateLiveDataRegistration(0, viewModelOUser);
                if (viewModelOUser != null) {
                    // The LiveData value can be null, for example before a user exists; every
                    // later read below checks for that.
                    viewModelOUserValue = viewModelOUser.getValue();
                }
                viewModelOUserValueIsNull = viewModelOUserValue == null;
                viewModelOUserValueNotNull = viewModelOUserValue != null;
                // 0x100 (user present) and 0x200 (user absent) are complementary, as are 0x80 and
                // 0x40. Only 0x100 is tested later, to decide whether the nickname is read.
                if (viewModelOUserValueIsNull) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
                if (viewModelOUserValueNotNull) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
                Boolean viewModelOUserMStatusBoxed = null;
                if (viewModelOUserValue != null) {
                    viewModelOUserFaceUrl = viewModelOUserValue.getFaceUrl();
                    viewModelOUserMStatusBoxed = viewModelOUserValue.getMStatus();
                }
                // safeUnbox turns a null Boolean into false. With no user, status is false and the
                // inverse is true; a user whose getMStatus() is true gives status true and inverse
                // false.
                viewModelOUserMStatus = ViewDataBinding.safeUnbox(viewModelOUserMStatusBoxed);
                notViewModelOUserMStatus = ViewDataBinding.safeUnbox(Boolean.valueOf(!viewModelOUserMStatus));
            }

            if ((dirtyFlags & 0x32L) != 0) {
                LiveData<Integer> viewModelOFreeAnalysisNum = null;
                if (viewModel != null) {
                    viewModelOFreeAnalysisNum = viewModel.getOFreeAnalysisNum();
                }
                updateLiveDataRegistration(1, viewModelOFreeAnalysisNum);
                // The count is placed between two fixed literals. For example, a value of 3 yields
                // the prefix, then "3", then the suffix.
                analysisNumText = "\u5269\u4f59" + String.valueOf(viewModelOFreeAnalysisNum != null ? viewModelOFreeAnalysisNum.getValue() : null);
                analysisNumText = analysisNumText + "\u6b21";
            }

            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<String> viewModelOUserDesc = null;
                if (viewModel != null) {
                    viewModelOUserDesc = viewModel.getOUserDesc();
                }
                // Slot 2 is observed here, so a change in the description reaches
                // onChangeViewModelOUserDesc and sets 0x4.
                updateLiveDataRegistration(2, viewModelOUserDesc);
                if (viewModelOUserDesc != null) {
                    viewModelOUserDescValue = viewModelOUserDesc.getValue();
                }
            }
        }

        String viewModelOUserNickname = null;
        // 0x100 is set only at 288 when the user value is non-null, so the nickname is read only
        // for a present user and otherwise stays null.
        if ((dirtyFlags & 0x100L) != 0 && viewModelOUserValue != null) {
            viewModelOUserNickname = viewModelOUserValue.getNickname();
        }
        LoginResp vipStatusUser = null;
        String tvNameText = null;
        // With no user the name is a fixed literal; otherwise it is the nickname, which may itself
        // be null.
        if ((dirtyFlags & 0x31L) != 0) {
            if (viewModelOUserValueNotNull) {
                vipStatusUser = viewModelOUserValue;
            }
            tvNameText = viewModelOUserValueIsNull ? "\u7acb\u5373\u767b\u5f55" : viewModelOUserNickname;
        }

        // Uses the same 0x31 mask as the read block. Otherwise the locals would still hold their
        // defaults and would overwrite correct views on a pass triggered by an unrelated bit.
        if ((dirtyFlags & 0x31L) != 0) {
            QMUIRadiusImageView headView = this.imgHead;
            // The face URL is null when there is no user; the drawable comes from a fixed resource
            // id and is passed on every call.
            BindingAdapters.loadImage(headView, viewModelOUserFaceUrl, AppCompatResources.getDrawable(headView.getContext(), 2131231529), null);
            // vipStatusUser is null when there is no user, so the adapter receives null instead of
            // a stale user.
            MainAdapterKt.bindUserVipStatus(this.vipStatusText, vipStatusUser);
            // Status text, icon and card get the status flag and the badge gets its inverse. When
            // the status is true the first three receive true and the badge false; when false, the
            // reverse.
            BindingAdapters.setVisible(this.vipStatusText, viewModelOUserMStatus, null, null, null);
            BindingAdapters.setVisible(this.vipIcon, viewModelOUserMStatus, null, null, null);
            BindingAdapters.setVisible(this.vipBadgeLayout, notViewModelOUserMStatus, null, null, null);
            BindingAdapters.setVisible(this.vipCardLayout, viewModelOUserMStatus, null, null, null);
            TextViewBindingAdapter.setText(this.tvName, tvNameText);
            // Visibility follows whether a user exists, while the text comes from a separate
            // LiveData set at 396.
            BindingAdapters.setVisible(this.tvUserDesc, viewModelOUserValueNotNull, null, null, null);
        }
        // Static styling that runs only on a full invalidation. isVipEnabled() is read only here,
        // so a later change to it is not reflected until invalidateAll runs again.
        if ((dirtyFlags & 0x20L) != 0) {
            MainAdapterKt.radius(this.layoutMenu, 10.0F);
            BindingAdapters.setVisible(this.llVip, com.galtalin.lib.utils.AppConfig.Companion.isVipEnabled(), null, null, null);
            // All four items share the background, hidden icon, arrow and arrow resource. Only
            // itemAbout gets showDivider false, and only itemAnalysis gets a subtitle color,
            // because it is the only item given a subtitle (393).
            SettingItemBindingAdapter.setItemBackground(this.itemAnalysis, Color.parseColor("#FF1E1F2C"));
            SettingItemBindingAdapter.setShowIcon(this.itemAnalysis, false);
            SettingItemBindingAdapter.setShowDivider(this.itemAnalysis, true);
            SettingItemBindingAdapter.setShowArrow(this.itemAnalysis, true);
            SettingItemBindingAdapter.setArrowRes(this.itemAnalysis, 2131623979);
            SettingItemBindingAdapter.setTitle(this.itemAnalysis, "\u83b7\u53d6\u6b21\u6570");
            SettingItemBindingAdapter.setSubtitleColor(this.itemAnalysis, Color.parseColor("#ffffff"));
            SettingItemBindingAdapter.setHintColor(this.itemAnalysis, Color.parseColor("#999999"));
            SettingItemBindingAdapter.setItemBackground(this.itemFeedback, Color.parseColor("#FF1E1F2C"));
            SettingItemBindingAdapter.setShowIcon(this.itemFeedback, false);
            SettingItemBindingAdapter.setShowDivider(this.itemFeedback, true);
            SettingItemBindingAdapter.setShowArrow(this.itemFeedback, true);
            SettingItemBindingAdapter.setArrowRes(this.itemFeedback, 2131623979);
            SettingItemBindingAdapter.setTitle(this.itemFeedback, "\u610f\u89c1\u53cd\u9988");
            SettingItemBindingAdapter.setHintColor(this.itemFeedback, Color.parseColor("#999999"));
            SettingItemBindingAdapter.setItemBackground(this.itemAccount, Color.parseColor("#FF1E1F2C"));
            SettingItemBindingAdapter.setShowIcon(this.itemAccount, false);
            SettingItemBindingAdapter.setShowDivider(this.itemAccount, true);
            SettingItemBindingAdapter.setShowArrow(this.itemAccount, true);
            SettingItemBindingAdapter.setArrowRes(this.itemAccount, 2131623979);
            SettingItemBindingAdapter.setTitle(this.itemAccount, "\u8d26\u53f7\u7ba1\u7406");
            SettingItemBindingAdapter.setHintColor(this.itemAccount, Color.parseColor("#999999"));
            SettingItemBindingAdapter.setItemBackground(this.itemAbout, Color.parseColor("#FF1E1F2C"));
            SettingItemBindingAdapter.setShowIcon(this.itemAbout, false);
            SettingItemBindingAdapter.setShowDivider(this.itemAbout, false);
            SettingItemBindingAdapter.setShowArrow(this.itemAbout, true);
            SettingItemBindingAdapter.setArrowRes(this.itemAbout, 2131623979);
            SettingItemBindingAdapter.setTitle(this.itemAbout, "\u5173\u4e8e\u6211\u4eec");
            SettingItemBindingAdapter.setHintColor(this.itemAbout, Color.parseColor("#999999"));
            MainAdapterKt.radius(this.vipButtonText, 12.0F);
        }
        // Listeners are attached on a page change or a full invalidation; when the page is null
        // each listener is null.
        if ((dirtyFlags & 0x28L) != 0) {
            BindingAdapters.bindOnClick(this.layoutUser, pageOnClickLogin, null);
            BindingAdapters.bindOnClick(this.itemAnalysis, pageOnClickGetAnalysisNum, null);
            BindingAdapters.bindOnClick(this.itemFeedback, pageOnClickFeedback, null);
            BindingAdapters.bindOnClick(this.itemAccount, pageOnClickAccountSetting, null);
            BindingAdapters.bindOnClick(this.itemAbout, pageOnClickAbout, null);
            BindingAdapters.bindOnClick(this.vipButtonText, pageOnClickVip, null);
        }
        // The subtitle is replaced whenever the count LiveData changes, or the view model or
        // invalidation bits are set.
        if ((dirtyFlags & 0x32L) != 0) {
            SettingItemBindingAdapter.setSubtitle(this.itemAnalysis, analysisNumText);
        }
        // The description text is updated independently of the user-driven visibility set at 348.
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.tvUserDesc, viewModelOUserDescValue);
        }
    }

    /**
     * setValue returns null for a null page, so bindOnClick receives no listener rather than one
     * that would call into a null page. onClick passes the clicked view to the page's VIP handler.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.sollalia.watermark.app.module.mine.MineFragment value;
        public OnClickListenerImpl setValue(com.sollalia.watermark.app.module.mine.MineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onVipClick(arg0);
        }
    }
    /**
     * Same pattern, forwarding clicks on layoutUser to the page's login handler.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.sollalia.watermark.app.module.mine.MineFragment value;
        public OnClickListenerImpl1 setValue(com.sollalia.watermark.app.module.mine.MineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLoginClick(arg0);
        }
    }
    /**
     * Same pattern, forwarding clicks on itemAccount to the page's account-setting handler.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.sollalia.watermark.app.module.mine.MineFragment value;
        public OnClickListenerImpl2 setValue(com.sollalia.watermark.app.module.mine.MineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAccountSettingClick(arg0);
        }
    }
    /**
     * Same pattern, forwarding clicks on itemAnalysis to the page's analysis-count handler.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.sollalia.watermark.app.module.mine.MineFragment value;
        public OnClickListenerImpl3 setValue(com.sollalia.watermark.app.module.mine.MineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAnalysisNumClick(arg0);
        }
    }
    /**
     * Same pattern, forwarding clicks on itemFeedback to the page's feedback handler.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.sollalia.watermark.app.module.mine.MineFragment value;
        public OnClickListenerImpl4 setValue(com.sollalia.watermark.app.module.mine.MineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFeedbackClick(arg0);
        }
    }
    /**
     * Same pattern, forwarding clicks on itemAbout to the page's about handler.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private com.sollalia.watermark.app.module.mine.MineFragment value;
        public OnClickListenerImpl5 setValue(com.sollalia.watermark.app.module.mine.MineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAboutClick(arg0);
        }
    }
}
