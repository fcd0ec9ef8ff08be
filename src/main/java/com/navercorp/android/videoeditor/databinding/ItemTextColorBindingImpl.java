/*
 * Binds a TextColorItem to one row of the color list. The item's color resource fills the swatch
 * image, and its observable selected flag shows or hides the check image. Setters and field-change
 * callbacks record what changed as bits in dirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits under the object lock and pushes only the affected values into the
 * views. The item.selected ObservableBoolean is watched through local field slot 0, so flipping it
 * alone triggers another pass. The view model is stored but is never read while binding.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.videoeditor.BR;

public class ItemTextColorBindingImpl extends ItemTextColorBinding {

    /**
     * Both tables are null, so mapBindings looks for no included layouts and no views by ID; all
     * three views are located through their binding tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;

    public ItemTextColorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array that the private constructor unpacks; slot 0 is the
        // root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemTextColorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved so that item.selected can be observed as field 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // The tags were needed only to locate the views during mapping, so they are reset to null
        // afterwards.
        this.imageCheck.setTag(null);
        this.imageColor.setTag(null);
        this.layoutRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // The first pass must bind everything, because no setter has run yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full-invalidation bit. 0x8 & 0xb and 0x8 & 0xa are both nonzero,
                // so the next pass sets both the check visibility and the swatch color.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true while any bit set by a setter, a field change or invalidateAll has not
            // yet been consumed by executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the item and viewModel IDs are accepted. Any other ID changes nothing and returns
        // false.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.navercorp.android.videoeditor.menu.text.submenu.color.TextColorItem) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.videoeditor.menu.text.submenu.color.TextColorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.navercorp.android.videoeditor.menu.text.submenu.color.TextColorItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 lies inside both masks, 0xb and 0xa, so a new item recomputes the check
            // visibility and reapplies the swatch color.
            dirtyFlags |= 0x2L;
        }
        // Observers of the @Bindable item property are told about the new value.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.navercorp.android.videoeditor.menu.text.submenu.color.TextColorViewModel ViewModel) {
        // No dirty bit is set and no rebind is requested, so setting the view model alone never
        // refreshes the views.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, item.selected, is observed; a notification for any other slot is reported
        // as no change.
        switch (localFieldId) {
            case 0 :
                return onSelectedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onSelectedChanged(androidx.databinding.ObservableBoolean Selected, int fieldId) {
        // ObservableBoolean.set reports BR._all, which marks bit 0x1. Returning true makes the
        // base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while binding
        // sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.navercorp.android.videoeditor.menu.text.submenu.color.TextColorItem item = mItem;
        int itemColorResId = 0;
        androidx.databinding.ObservableBoolean selected = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxItemSelected = false;
        int itemSelectedViewVISIBLEViewGONE = 0;

        // Mask 0xb combines selected (0x1), item (0x2) and full invalidation (0x8). If only
        // selected flips, 0x1 & 0xb = 0x1, so the visibility is recomputed.
        if ((dirtyFlags & 0xbL) != 0) {



                if (item != null) {
                    // read item.colorResId
                    itemColorResId = item.getColorResId();
                    // read item.selected
                    selected = item.getSelected();
                }
                // Slot 0 is moved to the current selected object, which drops the listener on a
                // previous item's flag. A null value simply leaves the slot unobserved.
                updateRegistration(0, selected);


                // A null item or a null selected leaves the flag false, so the check image becomes
                // GONE.
                if (selected != null) {
                    // read item.selected.get()
                    androidxDatabindingViewDataBindingSafeUnboxItemSelected = selected.get();
                }
            // Bits 0x10 and 0x20 are set only in the local copy, and no later test reads them.
            if((dirtyFlags & 0xbL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxItemSelected) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read item.selected.get() ? View.VISIBLE : View.GONE
                itemSelectedViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxItemSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.imageCheck.setVisibility(itemSelectedViewVISIBLEViewGONE);
        }
        // Mask 0xa leaves out 0x1. A selected-only change gives 0x1 & 0xa = 0, so the color is not
        // reapplied. A null item passes resource id 0 to setShapeColor.
        if ((dirtyFlags & 0xaL) != 0) {

            com.navercorp.android.videoeditor.utils.BindingAdapters.setShapeColor(this.imageColor, itemColorResId);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.selected
        flag 1 (0x2L): item
        flag 3 (0x8L): null
        flag 4 (0x10L): item.selected ? View.VISIBLE : View.GONE
        flag 5 (0x20L): item.selected ? View.VISIBLE : View.GONE
    flag mapping end*/
}
