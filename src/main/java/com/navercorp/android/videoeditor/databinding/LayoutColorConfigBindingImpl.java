/*
 * Binds the color configuration layout to its views. A static table gives nine view ids the slots
 * 1 to 9, mapBindings fills a ten-slot array from the inflated root, and the constructor hands the
 * typed views to the base class, with the root ConstraintLayout in slot 0. One view-model variable
 * can be set through setVariable or setViewModel. A long dirty mask tracks pending work:
 * invalidateAll marks it and calls requestRebind, and executeBindings clears it without touching
 * any view.
 */
package com.navercorp.android.videoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.videoeditor.BR;
import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.common.seekbar.VideoEditorSeekbar;
import com.navercorp.android.videoeditor.menu.text.submenu.color.TextColorViewModel;

public class LayoutColorConfigBindingImpl extends LayoutColorConfigBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots start at 1 because mapBindings puts the root in slot 0; for example,
        // R.id.colorSeekBar lands in bindings[5], and the private constructor casts it to
        // VideoEditorSeekbar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.colorTitle, 1);
        sViewsWithIds.put(R.id.diagonalLineText, 2);
        sViewsWithIds.put(R.id.color, 3);
        sViewsWithIds.put(R.id.layout_color_adjust, 4);
        sViewsWithIds.put(R.id.colorSeekBar, 5);
        sViewsWithIds.put(R.id.outLineSeekBar, 6);
        sViewsWithIds.put(R.id.colorIntensityText, 7);
        sViewsWithIds.put(R.id.colorRecyclerview, 8);
        sViewsWithIds.put(R.id.colorEditGroup, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public LayoutColorConfigBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 must cover the highest slot plus one (9 + 1), so a new view id added to the
        // table needs a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutColorConfigBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, not the order of the puts, so
        // bindings[3] (R.id.color) is passed first; the local field count of 0 means no observable
        // fields are watched.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[3]
            , (Group) bindings[9]
            , (TextView) bindings[7]
            , (RecyclerView) bindings[8]
            , (VideoEditorSeekbar) bindings[5]
            , (TextView) bindings[1]
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[4]
            , (VideoEditorSeekbar) bindings[6]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty once at construction so that a first binding pass is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set; hasPendingBindings reports true until executeBindings
                // resets the mask to 0.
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
        // Only BR.viewModel is accepted, and the cast throws ClassCastException for a non-null
        // value of another type; any other id returns false, so the result tells the caller
        // whether the id matched.
        if (BR.viewModel == variableId) {
            setViewModel((TextColorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TextColorViewModel ViewModel) {
        // Only stores the reference; no dirty bit is set and no rebind is requested here.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the same lock that invalidateAll uses keeps the mask consistent
            // across threads; no view is updated in this pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
