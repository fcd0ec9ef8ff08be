/*
 * Builds the cover text binding: mapBindings finds the root LinearLayout and the two
 * CoverTitleInputLayout views, and the input layouts are handed to the superclass. The view model
 * setter only stores the reference, and executeBindings only clears mDirtyFlags, so a rebind pass
 * changes no view. The constructor's invalidateAll sets mDirtyFlags to 0x2, so hasPendingBindings
 * reports true until the first pass clears it.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.videoeditor.BR;
import com.navercorp.android.videoeditor.R;

/**
 * The layout binds no expression: the view model is only held for the fragment, and the two input
 * layouts are found by id.
 */
public class FragmentCoverTextBindingImpl extends FragmentCoverTextBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two input layouts are found by view id: the title goes to slot 1 and the date to
        // slot 2, while slot 0 holds the tagged root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutCoverInputTitle, 1);
        sViewsWithIds.put(R.id.layoutCoverInputDate, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCoverTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two layouts mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentCoverTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the date layout first, so slot 2 is passed before slot 1. Swapping
        // them would put the title view in layoutCoverInputDate.
        super(bindingComponent, root, 0
            , (com.navercorp.android.videoeditor.menu.covermenu.text.CoverTitleInputLayout) bindings[2]
            , (com.navercorp.android.videoeditor.menu.covermenu.text.CoverTitleInputLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.videoeditor.menu.covermenu.text.CoverTextViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only the reference is stored; no dirty flag is set and no property change is sent, so no
     * rebind is scheduled.
     */
    @Override
    public void setViewModel(@Nullable com.navercorp.android.videoeditor.menu.covermenu.text.CoverTextViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the flags under the lock. No expression is applied afterwards, so after
     * this call hasPendingBindings returns false.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flags: 0x1L viewModel changed, 0x2L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
