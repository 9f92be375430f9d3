/*
 * Binds one GoodInfo price item to a layout of six views. Three of the views are handed to the
 * parent class, and three are kept in private fields here. setViewModel records dirty bit 0x1 and
 * invalidateAll sets bit 0x2, and both request a rebind. executeBindings takes and clears those
 * bits under the instance lock, reads the model once, builds the two price strings, picks a stroke
 * color and a tag label from the selected and default flags, and writes all five view values in
 * one pass. Changes made inside a GoodInfo after it is set only appear after another setViewModel
 * or invalidateAll call.
 */
package com.sollalia.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemPriceBindingImpl extends ItemPriceBinding {

    /**
     * Both are null, so mapBindings has no included layouts and no id-only views to resolve, and
     * every slot comes from the views' tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemPriceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the number of binding slots. Indices 0 to 5 match the casts in the private
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }
    private ItemPriceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which matches onFieldChange ignoring every
        // field. Slots 2, 5 and 4 go to the parent constructor, which owns those three public
        // views.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing each tag removes the marker mapBindings used to find the view, so the tag is
        // free for other code.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvBestTag.setTag(null);
        this.tvOld.setTag(null);
        this.tvPrice.setTag(null);
        setRootTag(root);
        // This gives a full first bind even before any model is set. With a null model, tvPrice
        // shows the currency sign plus 0.0, tvOld shows the sign plus "null", the name is null,
        // the stroke gets "#00000000" and the tag gets the second label.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so it replaces any pending bits. Because it runs
                // in the constructor, it also replaces the all-ones starting value of mDirtyFlags.
                // Bit 0x2 alone passes the 0x3 mask, so every view is rebound.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true until executeBindings takes and clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 21 is the viewModel variable id, the same id sent to notifyPropertyChanged. Any other id
        // returns false. A non-GoodInfo value under id 21 fails the cast.
        if (21 == variableId) {
            setViewModel((com.galtalin.lib.data.bean.GoodInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.galtalin.lib.data.bean.GoodInfo ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The bit is set under the lock that executeBindings uses to read and clear the flags,
            // so it cannot fall between the snapshot and the reset.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no property change inside the model ever triggers a rebind
        // through this path.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed in one locked step. Setters that run while binding is
            // in progress set fresh bits, and those bits lead to a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsDefault = null;
        com.galtalin.lib.data.bean.GoodInfo viewModel = mViewModel;
        double viewModelRealPrice = 0.0;
        java.lang.Double viewModelOriginalPrice = null;
        java.lang.Boolean viewModelIsSelected = null;
        boolean viewModelIsDefaultViewModelBoolean = false;
        java.lang.String viewModelName = null;
        java.lang.String stringPrefixJavaLangDoubleViewModelRealPrice = null;
        java.lang.String stringPrefixJavaLangDoubleViewModelOriginalPrice = null;
        boolean viewModelIsSelectedViewModelBoolean = false;
        java.lang.String viewModelIsSelectedViewModelBoolean0xff99ffffViewModelIsSelectedViewModelBoolean0x00000000 = null;
        java.lang.String viewModelIsDefaultViewModelBooleanmaxmax = null;

        // The 0x3 mask covers both the model bit and the invalidate bit, and either one causes the
        // same full recompute.
        if ((dirtyFlags & 0x3L) != 0) {



                // If the model is null, every read is skipped and the locals keep their defaults:
                // price 0.0, original price null, name null and both flags null.
                if (viewModel != null) {
                    // read viewModel.isDefault
                    viewModelIsDefault = viewModel.isDefault();
                    // read viewModel.realPrice
                    viewModelRealPrice = viewModel.getRealPrice();
                    // read viewModel.originalPrice
                    viewModelOriginalPrice = viewModel.getOriginalPrice();
                    // read viewModel.isSelected
                    viewModelIsSelected = viewModel.isSelected();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }


                // read ViewModel.isDefault == true
                viewModelIsDefaultViewModelBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsDefault);
                // read ("¥" + viewModel.realPrice)
                stringPrefixJavaLangDoubleViewModelRealPrice = ("\u00a5" + viewModelRealPrice);
                // read ("¥" + viewModel.originalPrice)
                stringPrefixJavaLangDoubleViewModelOriginalPrice = ("\u00a5" + viewModelOriginalPrice);
                // read viewModel.isSelected
                viewModelIsSelectedViewModelBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSelected);
            // In the local copy, 0x20 records that the default branch was taken and 0x10 records
            // the other branch.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsDefaultViewModelBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // Likewise, 0x8 records the selected branch and 0x4 records the unselected one.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsSelectedViewModelBoolean) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read viewModel.isSelected == true ? "#99ffffff" : "#00000000"
                viewModelIsSelectedViewModelBoolean0xff99ffffViewModelIsSelectedViewModelBoolean0x00000000 = ((viewModelIsSelectedViewModelBoolean) ? ("#99ffffff") : ("#00000000"));
                // read viewModel.isDefault == true ? "最划算" : "限时抢购"
                viewModelIsDefaultViewModelBooleanmaxmax = ((viewModelIsDefaultViewModelBoolean) ? ("最划算") : ("限时抢购"));
        }

        // Example: a model with isSelected true and isDefault false gives the stroke color
        // "#99ffffff" and the second tag label. tvPrice shows the currency sign followed by the
        // real price, such as 9.9.
        if ((dirtyFlags & 0x3L) != 0) {

            // The stroke adapter gets the fixed color "#1AFFFFFF", the arguments 8.0f and 1, and
            // the color chosen from the selection flag.
            com.sollalia.watermark.app.data.adapter.MainAdapterKt.stroke(this.mboundView1, "#1AFFFFFF", 8.0f, 1, viewModelIsSelectedViewModelBoolean0xff99ffffViewModelIsSelectedViewModelBoolean0x00000000);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBestTag, viewModelIsDefaultViewModelBooleanmaxmax);
            // The original price is a boxed Double, so a null value is concatenated as the text
            // "null" after the currency sign.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOld, stringPrefixJavaLangDoubleViewModelOriginalPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, stringPrefixJavaLangDoubleViewModelRealPrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
