/*
 * Drives an action bar from seven variables: a back icon, a right icon, two Booleans for the right
 * image and right text, the right text itself, the centre title and its colour. Each setter stores
 * its value, sets its own dirty bit from 0x1 to 0x40, notifies listeners and requests a rebind.
 * executeBindings takes the bits and touches only the views whose bit, or the invalidate bit 0x80,
 * is set, so changing one variable rewrites only its own view. Boxed values pass through
 * safeUnbox, which turns null into 0 or false.
 */
package com.sollalia.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Applies the title and its colour, the back icon, and the right-hand text or image with their
 * visibility.
 */
public class ViewActionBarBindingImpl extends ViewActionBarBinding {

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
    private final android.widget.RelativeLayout mboundView0;

    public ViewActionBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root RelativeLayout at 0 and the five bar views at 1 to 5, in the order
        // the constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewActionBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base fields are not taken in slot order: the title comes from slot 2 and the back
        // image from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[5]
            );
        this.tvCenterTitle.setTag(null);
        this.viewActionBarImgBack.setTag(null);
        this.viewActionBarRight.setTag(null);
        this.viewActionBarRightImg.setTag(null);
        this.viewActionBarRightText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // No setter uses bit 0x80, and every block's mask includes it, so this rebinds all
                // seven variables at once.
                mDirtyFlags = 0x80L;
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
        // Ids 5 and 15 to 20 map to the seven setters. Passing a value of the wrong type under a
        // known id throws ClassCastException at the cast.
        if (5 == variableId) {
            setIcon((java.lang.Integer) variable);
        }
        else if (15 == variableId) {
            setRightIcon((java.lang.Integer) variable);
        }
        else if (16 == variableId) {
            setRightImg((java.lang.Boolean) variable);
        }
        else if (17 == variableId) {
            setRightText((java.lang.Boolean) variable);
        }
        else if (18 == variableId) {
            setRightTitle((java.lang.String) variable);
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
    public void setIcon(@Nullable java.lang.Integer Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            // Bit 0x1 belongs to icon, and each later setter owns the next bit, up to 0x40 for
            // titleColor.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setRightIcon(@Nullable java.lang.Integer RightIcon) {
        this.mRightIcon = RightIcon;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setRightImg(@Nullable java.lang.Boolean RightImg) {
        this.mRightImg = RightImg;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setRightText(@Nullable java.lang.Boolean RightText) {
        this.mRightText = RightText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setRightTitle(@Nullable java.lang.String RightTitle) {
        this.mRightTitle = RightTitle;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setTitleColor(@Nullable java.lang.Integer TitleColor) {
        this.mTitleColor = TitleColor;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(20);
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
            // The bits are read and zeroed under the lock, so a setter that runs during this pass
            // keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer icon = mIcon;
        java.lang.Integer rightIcon = mRightIcon;
        java.lang.Boolean rightImg = mRightImg;
        java.lang.Boolean rightText = mRightText;
        java.lang.String rightTitle = mRightTitle;
        java.lang.String title = mTitle;
        java.lang.Integer titleColor = mTitleColor;

        // Example: a lone setTitle leaves the flags at 0x20. 0x20 & 0x81 is zero, so the back icon
        // is left alone, while 0x20 & 0xa0 is non-zero, so only the title text is rewritten.
        if ((dirtyFlags & 0x81L) != 0) {

            // A null icon reaches setImageRes as 0.
            bindingadapter.BindingAdapters.setImageRes(this.viewActionBarImgBack, androidx.databinding.ViewDataBinding.safeUnbox(icon));
        }
        if ((dirtyFlags & 0x82L) != 0) {

            // rightIcon and rightImg both target the right image view but under separate bits, so
            // its drawable and its visibility refresh independently.
            bindingadapter.BindingAdapters.setImageRes(this.viewActionBarRightImg, androidx.databinding.ViewDataBinding.safeUnbox(rightIcon));
        }
        if ((dirtyFlags & 0x84L) != 0) {

            // A null flag hides the image.
            bindingadapter.BindingAdapters.setVisible(this.viewActionBarRightImg, androidx.databinding.ViewDataBinding.safeUnbox(rightImg), null, null, null);
        }
        if ((dirtyFlags & 0x88L) != 0) {

            // A null rightText reaches setVisible as false.
            bindingadapter.BindingAdapters.setVisible(this.viewActionBarRightText, androidx.databinding.ViewDataBinding.safeUnbox(rightText), null, null, null);
        }
        if ((dirtyFlags & 0x90L) != 0) {

            // The button gets the string as given, and a null rightTitle reaches setText
            // unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewActionBarRightText, rightTitle);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCenterTitle, title);
        }
        // A null colour keeps the one from the layout.
        if ((dirtyFlags & 0xc0L) != 0 && titleColor != null) {

            // The null check also keeps the unboxing of titleColor into setTextColor's int
            // parameter from throwing.
            this.tvCenterTitle.setTextColor(titleColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): icon
        flag 1 (0x2L): rightIcon
        flag 2 (0x4L): rightImg
        flag 3 (0x8L): rightText
        flag 4 (0x10L): rightTitle
        flag 5 (0x20L): title
        flag 6 (0x40L): titleColor
        flag 7 (0x80L): null
    flag mapping end*/
}
