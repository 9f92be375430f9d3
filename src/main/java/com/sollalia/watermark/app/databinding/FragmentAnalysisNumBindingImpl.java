/*
 * Binds the analysis-count screen. On the full-refresh bit 0x1, executeBindings shows the action
 * bar's back button and sets its fixed title. The page and viewModel variables arrive through
 * setVariable or their setters and are only stored, with no dirty bit and no rebind, since no
 * binding reads them.
 */
package com.sollalia.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Sets up the action bar; page and viewModel are only held.
 */
public class FragmentAnalysisNumBindingImpl extends FragmentAnalysisNumBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAnalysisNumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the LinearLayout root at 0 and the ActionBar at 1, both located by binding
        // tag since sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentAnalysisNumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.sollalia.watermark.app.widget.ActionBar) bindings[1]
            );
        this.actionBar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit executeBindings tests, so each invalidateAll repeats the
                // action-bar setup.
                mDirtyFlags = 0x1L;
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
        // Id 14 casts to AnalysisNumFragment and 21 to AnalysisNumViewModel. Other ids return
        // false, and a value of the wrong type fails the cast.
        if (14 == variableId) {
            setPage((com.sollalia.watermark.app.module.mine.num.AnalysisNumFragment) variable);
        }
        else if (21 == variableId) {
            setViewModel((com.sollalia.watermark.app.module.mine.num.AnalysisNumViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPage(@Nullable com.sollalia.watermark.app.module.mine.num.AnalysisNumFragment Page) {
        this.mPage = Page;
    }
    @Override
    public void setViewModel(@Nullable com.sollalia.watermark.app.module.mine.num.AnalysisNumViewModel ViewModel) {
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
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so an invalidateAll that arrives
            // mid-pass is not lost but triggers another pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            bindingadapter.ActionBarUtil.setShowBack(this.actionBar, true);
            // The title is a fixed string and is set again on every full rebind.
            bindingadapter.ActionBarUtil.setTitle(this.actionBar, "\u83b7\u53d6\u6b21\u6570");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
