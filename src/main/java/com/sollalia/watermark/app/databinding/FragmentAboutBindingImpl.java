/*
 * Concrete binding for the about screen. The constructor gathers nine views into an array, assigns
 * them to fields, builds four ClickCallback listeners with ids 1 to 4 and calls invalidateAll. The
 * first executeBindings pass then applies every fixed attribute: the action bar's background, back
 * button and title, rounded corners of 10 on the logo and the item container, and the colors,
 * titles, subtitles and click listeners of the four SettingItem rows. A click on a row comes back
 * through _internalCallbackOnClick with its id, which reads the current page and calls one of its
 * four methods.
 */
package com.sollalia.watermark.app.databinding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.R;
import com.sollalia.watermark.app.data.adapter.MainAdapterKt;
import com.sollalia.watermark.app.module.mine.about.AboutFragment;
import com.sollalia.watermark.app.module.mine.about.AboutViewModel;
import com.sollalia.watermark.app.widget.ActionBar;
import com.sollalia.watermark.app.widget.SettingItem;

import bindingadapter.BindingAdapters;

import callback.ClickCallback;

import bindingadapter.ActionBarUtil;
import bindingadapter.SettingItemBindingAdapter;

public class FragmentAboutBindingImpl extends FragmentAboutBinding implements ClickCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the parent constraint layout is found by id (slot 8); mapBindings finds slots 0 to
        // 7 through their binding tags.
        sViewsWithIds.put(R.id.parent, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final SettingItem mboundView4;
    @NonNull
    private final SettingItem mboundView5;
    @NonNull
    private final SettingItem mboundView6;
    @NonNull
    private final SettingItem mboundView7;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback1;

    public FragmentAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 root frame, 1 action bar, 2 logo, 3 item container, 4 to 7 the setting
        // rows, 8 the constraint layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ActionBar) bindings[1]
            , (ImageView) bindings[2]
            , (FrameLayout) bindings[0]
            , (ConstraintLayout) bindings[8]
            );
        // The tags mapBindings used to locate these views are cleared so the views' tags are free;
        // parent was found by id and is left alone.
        this.actionBar.setTag(null);
        this.imgLogo.setTag(null);
        this.layoutCont.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (SettingItem) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (SettingItem) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (SettingItem) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (SettingItem) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new ClickCallback(this, 4);
        mCallback2 = new ClickCallback(this, 2);
        mCallback3 = new ClickCallback(this, 3);
        mCallback1 = new ClickCallback(this, 1);
        // Runs only after the listeners exist, because the rebind it schedules hands them to the
        // setting rows.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit executeBindings tests before applying the fixed attributes;
                // setPage sets 0x1 instead.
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
        // setPage reports id 14 through notifyPropertyChanged; an id matching neither branch
        // returns false, so callers can tell that this layout has no such variable.
        if (14 == variableId) {
            setPage((AboutFragment) variable);
        }
        else if (21 == variableId) {
            setViewModel((AboutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPage(@Nullable AboutFragment Page) {
        this.mPage = Page;
        synchronized(this) {
            // Sets the page bit, but executeBindings only reacts to 0x4, so a new page changes no
            // view. Clicks still reach the new page because each callback reads mPage when
            // pressed. Example: after setPage alone, dirtyFlags is 0x1, and 0x1 & 0x4 is 0, so the
            // block is skipped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable AboutViewModel ViewModel) {
        // Only stores the view model; no dirty flag is set and no listener is notified.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a setter that runs during this
            // pass sets bits for the next pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidation enters this block; every value in it is a constant, so later
        // passes have nothing to recompute.
        if ((dirtyFlags & 0x4L) != 0) {
            // The action bar gets a background resource, a visible back button and a fixed title.
            ActionBarUtil.setBackgroundRes(this.actionBar, 2131623991);
            ActionBarUtil.setShowBack(this.actionBar, true);
            ActionBarUtil.setTitle(this.actionBar, "关于我们");
            MainAdapterKt.radius(this.imgLogo, 10.0f);
            MainAdapterKt.radius(this.mboundView3, 10.0f);
            // Every row gets the same dark ARGB background, a white title and a hidden icon; rows
            // 4 to 6 show an arrow and row 7 does not.
            SettingItemBindingAdapter.setItemBackground(this.mboundView4, Color.parseColor("#FF1E1F2C"));
            SettingItemBindingAdapter.setShowIcon(this.mboundView4, false);
            SettingItemBindingAdapter.setShowArrow(this.mboundView4, true);
            SettingItemBindingAdapter.setShowDivider(this.mboundView4, true);
            SettingItemBindingAdapter.setLeftIcon(this.mboundView4, 2131623979);
            SettingItemBindingAdapter.setTitle(this.mboundView4, "用户协议");
            SettingItemBindingAdapter.setTitleColor(this.mboundView4, Color.parseColor("#FFFFFF"));
            // bindOnClick receives null as its third argument for every row.
            BindingAdapters.bindOnClick(this.mboundView4, mCallback1, null);
            SettingItemBindingAdapter.setItemBackground(this.mboundView5, Color.parseColor("#FF1E1F2C"));
            SettingItemBindingAdapter.setShowIcon(this.mboundView5, false);
            SettingItemBindingAdapter.setShowArrow(this.mboundView5, true);
            SettingItemBindingAdapter.setShowDivider(this.mboundView5, true);
            SettingItemBindingAdapter.setLeftIcon(this.mboundView5, 2131623979);
            SettingItemBindingAdapter.setTitle(this.mboundView5, "隐私协议");
            SettingItemBindingAdapter.setTitleColor(this.mboundView5, Color.parseColor("#FFFFFF"));
            BindingAdapters.bindOnClick(this.mboundView5, mCallback2, null);
            SettingItemBindingAdapter.setItemBackground(this.mboundView6, Color.parseColor("#FF1E1F2C"));
            // Rows 6 and 7 also get a grey subtitle: row 6 a fixed contact string, row 7 a fixed
            // version-status text.
            SettingItemBindingAdapter.setSubtitleColor(this.mboundView6, Color.parseColor("#999999"));
            SettingItemBindingAdapter.setSubtitle(this.mboundView6, "contact@company.example");
            SettingItemBindingAdapter.setShowIcon(this.mboundView6, false);
            SettingItemBindingAdapter.setShowArrow(this.mboundView6, true);
            SettingItemBindingAdapter.setShowDivider(this.mboundView6, true);
            SettingItemBindingAdapter.setLeftIcon(this.mboundView6, 2131623979);
            SettingItemBindingAdapter.setTitle(this.mboundView6, "联系我们");
            SettingItemBindingAdapter.setTitleColor(this.mboundView6, Color.parseColor("#FFFFFF"));
            BindingAdapters.bindOnClick(this.mboundView6, mCallback3, null);
            SettingItemBindingAdapter.setItemBackground(this.mboundView7, Color.parseColor("#FF1E1F2C"));
            SettingItemBindingAdapter.setSubtitleColor(this.mboundView7, Color.parseColor("#999999"));
            SettingItemBindingAdapter.setSubtitle(this.mboundView7, "已是最新版本");
            SettingItemBindingAdapter.setShowIcon(this.mboundView7, false);
            SettingItemBindingAdapter.setShowArrow(this.mboundView7, false);
            SettingItemBindingAdapter.setShowDivider(this.mboundView7, true);
            SettingItemBindingAdapter.setLeftIcon(this.mboundView7, 2131623979);
            SettingItemBindingAdapter.setTitle(this.mboundView7, "版本信息");
            SettingItemBindingAdapter.setTitleColor(this.mboundView7, Color.parseColor("#FFFFFF"));
            BindingAdapters.bindOnClick(this.mboundView7, mCallback4, null);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int callbackId, View callbackArg_0) {
        // An id outside 1 to 4 matches no case and the click does nothing.
        switch(callbackId) {
            case 4: {
                // localize variables for thread safety
                AboutFragment page = mPage;
                // If no page has been set yet, the click is ignored.
                if (page != null) {
                    // Reached from row 7 through callback 4.
                    page.checkForUpdate();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                AboutFragment page = mPage;
                if (page != null) {
                    // Reached from row 5 through callback 2.
                    page.openPrivacyPolicy();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                AboutFragment page = mPage;
                if (page != null) {
                    // Reached from row 6 through callback 3.
                    page.copyEmailAddress();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                AboutFragment page = mPage;
                if (page != null) {
                    // Reached from row 4 through callback 1.
                    page.openUserAgreement();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
