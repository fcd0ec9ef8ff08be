/*
 * Binds the ordering layout from an array of root views rather than a single root. mapBindings
 * scans the roots into a three-slot array: slot 0 is the ordering ConstraintLayout, and slots 1
 * and 2 hold the delete button and the list. The constructor passes these to the base class under
 * their types. There are no variables, so a binding pass only clears the dirty mask.
 */
package com.navercorp.android.videoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.timeline.ordering.OrderingRecyclerView;

public class LayoutOrderingBindingImpl extends LayoutOrderingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.deleteBtn, 1);
        sViewsWithIds.put(R.id.clipOrderingList, 2);
    }

    public LayoutOrderingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The count 3 covers the root slot plus the two mapped ids.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }
    private LayoutOrderingBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] becomes the binding's root view, so the roots array must not be empty.
        super(bindingComponent, roots[0], 0
            , (OrderingRecyclerView) bindings[2]
            , (TextView) bindings[1]
            , (ConstraintLayout) bindings[0]
            );
        // Clears the tag on slot 0, which is the same view now held in orderingLayout.
        this.orderingLayout.setTag(null);
        // Tags every root with this binding, not only the first one.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Single flag bit; executeBindings resets it to zero under the same lock.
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
            // Returns true for any id; nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
