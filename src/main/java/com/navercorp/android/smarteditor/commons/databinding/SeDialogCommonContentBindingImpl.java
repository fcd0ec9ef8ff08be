/*
 * Concrete binding for se_dialog_common_content that shows the title only while the view model's
 * isTitleAvailable flag is true and sets it to GONE otherwise. setViewModel, invalidateAll and
 * changes to the observed ObservableBoolean each set a bit in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock, reads the flag, re-registers
 * the observer and applies the visibility. The message view is only looked up and never written.
 */
package com.navercorp.android.smarteditor.commons.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.smarteditor.commons.BR;
import com.navercorp.android.smarteditor.commons.R;

public class SeDialogCommonContentBindingImpl extends SeDialogCommonContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives message slot 2 in the array that mapBindings fills, after the root at 0 and the
        // title at 1; the size 3 passed below must cover every slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.message, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SeDialogCommonContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeDialogCommonContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings sets the title visibility even
        // before a view model exists. In that case the title ends up GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x4 alone already passes the 0x7 check in
                // executeBindings.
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
        // Returns false for any other id, so generic callers can tell the variable does not belong
        // to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.smarteditor.commons.dialog.common.SECommonDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.smarteditor.commons.dialog.common.SECommonDialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x2 makes executeBindings read isTitleAvailable from the new view model and
            // move the observer onto that flag.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsTitleAvailable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsTitleAvailable(androidx.databinding.ObservableBoolean ViewModelIsTitleAvailable, int fieldId) {
        // ObservableBoolean reports its changes as BR._all, so that id sets flag 0x1. Returning
        // true tells the base class to schedule a rebind.
        if (fieldId == BR._all) {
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
            // Reading and zeroing the mask in one locked step means a change that arrives during
            // binding sets a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelIsTitleAvailableViewVISIBLEViewGONE = 0;
        com.navercorp.android.smarteditor.commons.dialog.common.SECommonDialogViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelIsTitleAvailable = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsTitleAvailable = false;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isTitleAvailable
                    viewModelIsTitleAvailable = viewModel.isTitleAvailable();
                }
                // Points observer slot 0 at the current flag object, or at null when there is no
                // view model, so the flag of a replaced view model no longer feeds onFieldChange.
                updateRegistration(0, viewModelIsTitleAvailable);


                if (viewModelIsTitleAvailable != null) {
                    // read viewModel.isTitleAvailable.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsTitleAvailable = viewModelIsTitleAvailable.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsTitleAvailable) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidxDatabindingViewDataBindingSafeUnbox(viewModel.isTitleAvailable.get()) ? View.VISIBLE : View.GONE
                viewModelIsTitleAvailableViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsTitleAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // For example, a view model whose isTitleAvailable is true gives VISIBLE. A null view
            // model or a null flag leaves the unboxed value false, which gives GONE.
            this.title.setVisibility(viewModelIsTitleAvailableViewVISIBLEViewGONE);
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll replaces the mask with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isTitleAvailable
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.isTitleAvailable.get() ? View.VISIBLE : View.GONE (false)
        flag 4 (0x10L): viewModel.isTitleAvailable.get() ? View.VISIBLE : View.GONE (true)
    flag mapping end*/
}
