/*
 * Concrete binding for the SNS image picker fragment. It resolves the root and five id-bearing
 * views into a six-slot array and hands them to the abstract parent. No expressions read the two
 * variables, so executeBindings only clears the dirty flags and never touches a view, and setting
 * the click handler or view model just stores the reference. Dirty state lives in mDirtyFlags and
 * is read and written under the instance lock.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.smarteditor.gallerypicker.ui.BR;
import com.navercorp.smarteditor.gallerypicker.ui.R;

public class SeGpFragmentSnsImagePickerBindingImpl extends SeGpFragmentSnsImagePickerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for
        // the root ConstraintLayout, so the ids take slots 1 through 5 and the array size passed
        // below is 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gnb, 1);
        sViewsWithIds.put(R.id.items, 2);
        sViewsWithIds.put(R.id.loading_view, 3);
        sViewsWithIds.put(R.id.no_sns_image, 4);
        sViewsWithIds.put(R.id.top_shadow, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SeGpFragmentSnsImagePickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's tree once and returns an Object[6]; for example, the view
        // with R.id.items lands in bindings[2] and becomes the items field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SeGpFragmentSnsImagePickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing here is observed, which is why onFieldChange returns
        // false.
        super(bindingComponent, root, 0
            , (com.navercorp.android.smarteditor.commons.gnb.SEGnb) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.navercorp.android.smarteditor.commons.view.SELoadingContainerView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the view's plain tag. setRootTag then records this binding on the root, which is
        // how bind and DataBindingUtil.getBinding find it later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the full-rebind bit; any nonzero value makes hasPendingBindings return true
                // until executeBindings resets it.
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
        // Routes a BR variable id to its typed setter. An unknown id returns false, and a value of
        // the wrong type throws ClassCastException at the cast.
        if (BR.clickHandler == variableId) {
            setClickHandler((com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.SnsImagePickerFragment.ClickHandler) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.SnsImagePickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setClickHandler(@Nullable com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.SnsImagePickerFragment.ClickHandler ClickHandler) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, because
        // executeBindings reads neither variable.
        this.mClickHandler = ClickHandler;
    }
    @Override
    public void setViewModel(@Nullable com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.SnsImagePickerViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to apply to the views, so the pending state is simply cleared.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
