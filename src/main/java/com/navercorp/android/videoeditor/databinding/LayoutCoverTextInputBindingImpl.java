/*
 * Connects the cover text input layout to its binding. Eight view ids map to slots 1 to 8, and
 * mapBindings collects them into a nine-slot array with the root in slot 0. The constructor then
 * passes each slot to the base class under its type. The layout takes no variables and evaluates
 * no expressions, so a binding pass only clears the one-bit dirty mask that invalidateAll sets.
 */
package com.navercorp.android.videoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.common.customview.CustomEditText;

public class LayoutCoverTextInputBindingImpl extends LayoutCoverTextInputBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textTitle, 1);
        sViewsWithIds.put(R.id.textTitleDesc, 2);
        sViewsWithIds.put(R.id.editTextTitle, 3);
        sViewsWithIds.put(R.id.underline, 4);
        sViewsWithIds.put(R.id.btnClear, 5);
        sViewsWithIds.put(R.id.btnCheck, 6);
        sViewsWithIds.put(R.id.textColorPicker, 7);
        sViewsWithIds.put(R.id.titleEditGroup, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public LayoutCoverTextInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover the root at 0 plus the eight mapped ids at 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutCoverTextInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not the slot order; for example, btnCheck
        // comes first from bindings[6], and the plain underline View comes from bindings[4].
        super(bindingComponent, root, 0
            , (ImageButton) bindings[6]
            , (ImageButton) bindings[5]
            , (CustomEditText) bindings[3]
            , (RecyclerView) bindings[7]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (Group) bindings[8]
            , (View) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so that it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, and any non-zero mask makes hasPendingBindings return
                // true.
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
        // Returns true for any id; nothing is stored.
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
            // Resets under the same lock that invalidateAll takes, and no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
