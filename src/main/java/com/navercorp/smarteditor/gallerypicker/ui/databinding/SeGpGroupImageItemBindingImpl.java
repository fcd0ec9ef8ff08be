/*
 * Maps the group-image cell layout into its binding. Four views that carry ids go into slots 1 to
 * 4 and the FrameLayout root into slot 0, and these are handed to the parent's public fields.
 * There are no variables and no observed values, so the dirty flag only tracks whether a binding
 * pass is pending, and executeBindings just clears it.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.navercorp.smarteditor.gallerypicker.ui.R;

public class SeGpGroupImageItemBindingImpl extends SeGpGroupImageItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers decide the constructor's casts: 1 cell image, 2 preview button, 3
        // deleted-component holder, 4 selected border.
        sViewsWithIds.put(R.id.image_group_cell_item, 1);
        sViewsWithIds.put(R.id.btn_preview, 2);
        sViewsWithIds.put(R.id.deleted_component_holder, 3);
        sViewsWithIds.put(R.id.item_selected_border, 4);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public SeGpGroupImageItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SeGpGroupImageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable slots, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[3]
                , (ImageView) bindings[1]
                , (View) bindings[4]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag mapBindings used to find the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough to mark that a pass is pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // There is no included binding to check, so only the local flag matters.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound from data, so a pass only clears the pending bit, and
        // hasPendingBindings returns false afterwards.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
