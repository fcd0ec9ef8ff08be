/*
 * Binds the text font screen's view model into its bottom menu view using the AndroidX Data
 * Binding runtime. The constructor maps three view slots, clears their tags and calls
 * invalidateAll. setViewModel marks bit 0x1 and invalidateAll sets bit 0x2, both in a shared
 * dirtyFlags field guarded by a lock. executeBindings pushes the current model to the bottom menu
 * whenever either bit is set.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.videoeditor.BR;
import com.navercorp.android.videoeditor.R;

public class FragmentTextFontBindingImpl extends FragmentTextFontBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only fontList is found by id, landing in slot 2; slot 0 is the root and slot 1 the
        // bottom menu view.
        sViewsWithIds.put(R.id.fontList, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentTextFontBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots cover indexes 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentTextFontBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.navercorp.android.videoeditor.menu.BottomMenuView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Only the bottom menu view and the root get their tags cleared; fontList, found by id,
        // keeps its tag.
        this.bottomMenuView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the full-rebind bit, dropping a pending 0x1, which is
                // harmless because the mask in executeBindings treats both bits alike.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.videoeditor.menu.text.submenu.font.TextFontViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.videoeditor.menu.text.submenu.font.TextFontViewModel ViewModel) {
        // The field is written before the flag is raised, so the next pass reads this model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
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
            // Reads and clears the flags in one locked step so a change raised during the pass is
            // kept for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // viewModel
        com.navercorp.android.videoeditor.menu.text.submenu.font.TextFontViewModel viewModel = mViewModel;

        // Mask 0x3 means either a new model (0x1 & 0x3 = 1) or a full invalidation (0x2 & 0x3 = 2)
        // pushes the model, including null.
        if ((dirtyFlags & 0x3L) != 0) {

                    this.bottomMenuView.setViewModel(viewModel);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
