/*
 * Concrete fast-scroller binding. Four child ids map to slots 1 to 4, mapBindings collects them
 * plus the FrameLayout root at slot 0, and the constructor casts each slot to the view type the
 * parent expects. A one-bit dirty flag marks a pending rebind: invalidateAll sets it and requests
 * a rebind, and executeBindings clears it without setting any view values.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.smarteditor.gallerypicker.ui.R;

public class SeGpFastScrollerBindingImpl extends SeGpFastScrollerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot number must agree with the cast in the private constructor; base_handler is
        // slot 4 and is cast to ImageView.
        sViewsWithIds.put(R.id.handler, 1);
        sViewsWithIds.put(R.id.label_container, 2);
        sViewsWithIds.put(R.id.label, 3);
        sViewsWithIds.put(R.id.base_handler, 4);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public SeGpFastScrollerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the four mapped ids plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SeGpFastScrollerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[3]
            , (CardView) bindings[2]
            );
        // The root is kept only here because the parent class has no field for it, and a root that
        // is not a FrameLayout fails this cast.
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's tag is cleared first, then setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Accepts any variableId and stores nothing.
        boolean variableSet = true;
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
