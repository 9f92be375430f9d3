/*
 * Copies nine row values onto a settings row: the title and detail texts and their colours, the
 * left icon, and the visibility of the left icon, right arrow and divider line. Each setter stores
 * its value, sets one bit in mDirtyFlags under the lock, announces the property by its variable id
 * and asks for a rebind. executeBindings later takes and clears those bits and touches only the
 * views whose bits are set. Bit 0x200 marks a full pass and is set by invalidateAll, so the first
 * bind after construction applies every value. setVariable maps the numeric ids to the typed
 * setters.
 */
package com.sollalia.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Applies the row variables: texts and colours, the left icon, and the gone flags of the icon,
 * arrow and divider.
 */
public class ViewSettingItemBindingImpl extends ViewSettingItemBinding {

    /**
     * Both stay null because this layout has no included layouts and no views that are only looked
     * up by id for mapBindings to collect.
     */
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

    public ViewSettingItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the size of the bindings array: the root LinearLayout at index 0, then the five
        // views at 1 to 5, which the private constructor hands to super in its own order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewSettingItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[5]
            );
        // The tags held the markers that mapBindings matched. Clearing them leaves each view's tag
        // free once the views are found.
        this.ivLeftImage.setTag(null);
        this.ivRightArrow.setTag(null);
        this.tvDetail.setTag(null);
        this.tvTitle.setTag(null);
        this.viewLine.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets the full-pass bit so the first executeBindings applies every variable, even if no
        // setter has run yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough because every check in executeBindings includes
                // 0x200. For example, 0x200 & 0x201 is non-zero, so a full pass also applies
                // descColor.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x200 alone, means a bind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An id not in this list returns false, so the caller learns that this layout has no such
        // variable. A value of the wrong type makes the cast throw.
        boolean variableSet = true;
        if (1 == variableId) {
            setDescColor((java.lang.Integer) variable);
        }
        else if (2 == variableId) {
            setDetail((java.lang.String) variable);
        }
        else if (3 == variableId) {
            setGoneImage((java.lang.Boolean) variable);
        }
        else if (4 == variableId) {
            setGoneRight((java.lang.Boolean) variable);
        }
        else if (5 == variableId) {
            setIcon((java.lang.Integer) variable);
        }
        else if (6 == variableId) {
            setIsGone((java.lang.Boolean) variable);
        }
        else if (7 == variableId) {
            setLineColor((java.lang.Integer) variable);
        }
        else if (19 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (20 == variableId) {
            setTitleColor((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDescColor(@Nullable java.lang.Integer DescColor) {
        // Every setter follows the same order: store the field, set its bit under the lock, notify
        // with the variable id, then request a rebind. Setting the bit under the same lock that
        // executeBindings uses to read and clear the flags means a bit set during a pass is kept
        // for the next one.
        this.mDescColor = DescColor;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setDetail(@Nullable java.lang.String Detail) {
        this.mDetail = Detail;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setGoneImage(@Nullable java.lang.Boolean GoneImage) {
        this.mGoneImage = GoneImage;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setGoneRight(@Nullable java.lang.Boolean GoneRight) {
        this.mGoneRight = GoneRight;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setIcon(@Nullable java.lang.Integer Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setIsGone(@Nullable java.lang.Boolean IsGone) {
        this.mIsGone = IsGone;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setLineColor(@Nullable java.lang.Integer LineColor) {
        this.mLineColor = LineColor;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setTitleColor(@Nullable java.lang.Integer TitleColor) {
        this.mTitleColor = TitleColor;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under one lock ensures that a concurrent setter's bit
        // either belongs to this pass or stays set for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read after the lock is released, so a value set in between can appear in
        // this pass and be applied again in the next.
        java.lang.Integer descColor = mDescColor;
        java.lang.String detail = mDetail;
        java.lang.Boolean goneImage = mGoneImage;
        java.lang.Boolean goneRight = mGoneRight;
        java.lang.Integer icon = mIcon;
        java.lang.Boolean isGone = mIsGone;
        java.lang.Integer lineColor = mLineColor;
        java.lang.String title = mTitle;
        java.lang.Integer titleColor = mTitleColor;

        // A null colour keeps the one from the layout.
        if ((dirtyFlags & 0x201L) != 0 && descColor != null) {

            this.tvDetail.setTextColor(descColor);
        }
        // The mask is detail's bit 0x2 plus the full-pass bit. A null detail is passed to setText
        // as it is.
        if ((dirtyFlags & 0x202L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDetail, detail);
        }
        if ((dirtyFlags & 0x204L) != 0) {

            // safeUnbox turns a null goneImage into false before it reaches setVisible.
            bindingadapter.BindingAdapters.setVisible(this.ivLeftImage, null, androidx.databinding.ViewDataBinding.safeUnbox(goneImage), null, null);
        }
        if ((dirtyFlags & 0x208L) != 0) {

            bindingadapter.BindingAdapters.setVisible(this.ivRightArrow, null, androidx.databinding.ViewDataBinding.safeUnbox(goneRight), null, null);
        }
        if ((dirtyFlags & 0x210L) != 0) {

            // safeUnbox turns a null icon into 0, so a full pass calls setImageRes even when no
            // icon was set.
            bindingadapter.BindingAdapters.setImageRes(this.ivLeftImage, androidx.databinding.ViewDataBinding.safeUnbox(icon));
        }
        if ((dirtyFlags & 0x220L) != 0) {

            // isGone drives viewLine, the divider, and not the left icon or the arrow.
            bindingadapter.BindingAdapters.setVisible(this.viewLine, null, androidx.databinding.ViewDataBinding.safeUnbox(isGone), null, null);
        }
        if ((dirtyFlags & 0x240L) != 0 && lineColor != null) {

            this.viewLine.setBackgroundColor(lineColor);
        }
        if ((dirtyFlags & 0x280L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
        }
        // The mask 0x300 is titleColor's bit 0x100 plus the full-pass bit 0x200.
        if ((dirtyFlags & 0x300L) != 0 && titleColor != null) {

            this.tvTitle.setTextColor(titleColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): descColor
        flag 1 (0x2L): detail
        flag 2 (0x4L): goneImage
        flag 3 (0x8L): goneRight
        flag 4 (0x10L): icon
        flag 5 (0x20L): isGone
        flag 6 (0x40L): lineColor
        flag 7 (0x80L): title
        flag 8 (0x100L): titleColor
        flag 9 (0x200L): null
    flag mapping end*/
}
