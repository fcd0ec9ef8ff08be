/*
 * Keeps the check mark of a transparent-color row in step with TransparentColorItem.selected.
 * setItem, and changes to the observed ObservableBoolean, set bits in dirtyFlags and request a
 * rebind. executeBindings takes and clears those bits under the lock and sets the check image's
 * visibility. textColor is located but never updated by this binding.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.videoeditor.BR;
import com.navercorp.android.videoeditor.R;

public class ItemTextTransparentColorBindingImpl extends ItemTextTransparentColorBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // textColor has no binding tag, so it is found by ID and placed at index 2 of the bindings
        // array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textColor, 2);
    }
    // views
    @NonNull
    private final FrameLayout layoutRoot;

    public ItemTextTransparentColorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The three slots are: index 0 the root FrameLayout, index 1 the check image (found by
        // tag) and index 2 textColor (from the ID table).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemTextTransparentColorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass order (textColor, then transparentImageCheck). The
        // single local field slot is used to watch item.selected.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.layoutRoot = (FrameLayout) bindings[0];
        // Only views that were found by tag have their tags cleared; textColor was found by ID.
        this.layoutRoot.setTag(null);
        this.transparentImageCheck.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-invalidation bit. 0x4 & 0x7 is nonzero, so the next pass
                // recomputes the check visibility.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true while any flag bit has not yet been consumed by executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // BR.item is the only variable in this layout; any other ID returns false and leaves the
        // binding untouched.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.navercorp.android.videoeditor.menu.text.submenu.color.TransparentColorItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.navercorp.android.videoeditor.menu.text.submenu.color.TransparentColorItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 is inside the 0x7 mask, so a new item, even a null one, recomputes the check
            // visibility.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, item.selected, is watched; other slots report no change.
        switch (localFieldId) {
            case 0 :
                return onSelectedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onSelectedChanged(androidx.databinding.ObservableBoolean Selected, int fieldId) {
        // ObservableBoolean.set reports BR._all, which marks bit 0x1 and makes the base class
        // schedule a rebind.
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
        // The flags are copied and cleared under the lock, so a change that lands during binding
        // triggers a further pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.navercorp.android.videoeditor.menu.text.submenu.color.TransparentColorItem item = mItem;
        androidx.databinding.ObservableBoolean selected = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxItemSelected = false;
        int itemSelectedViewVISIBLEViewGONE = 0;

        // Mask 0x7 covers selected (0x1), item (0x2) and full invalidation (0x4), so every trigger
        // reaches this block. For example, a flipped flag gives 0x1 & 0x7 = 0x1.
        if ((dirtyFlags & 0x7L) != 0) {



                if (item != null) {
                    // read item.selected
                    selected = item.getSelected();
                }
                // The observer moves to the current item's selected object, so a flag on a
                // replaced item no longer triggers rebinds.
                updateRegistration(0, selected);


                // A null item or a null selected leaves the flag false, so the check image becomes
                // GONE.
                if (selected != null) {
                    // read item.selected.get()
                    androidxDatabindingViewDataBindingSafeUnboxItemSelected = selected.get();
                }
            // Bits 0x8 and 0x10 go only into the local copy, and nothing afterwards tests them.
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxItemSelected) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read item.selected.get() ? View.VISIBLE : View.GONE
                itemSelectedViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxItemSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.transparentImageCheck.setVisibility(itemSelectedViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.selected
        flag 1 (0x2L): item
        flag 2 (0x4L): null
        flag 3 (0x8L): item.selected ? View.VISIBLE : View.GONE
        flag 4 (0x10L): item.selected ? View.VISIBLE : View.GONE
    flag mapping end*/
}
