/*
 * Applies a CoverBgColorItem to the color item views: the item's resource id goes to the color
 * image through BindingAdapters.setShapeColor, and its selected observable shows or hides the
 * check image. Setting the item, a change in the selected field or invalidateAll set bits in
 * mDirtyFlags and request a rebind; executeBindings later takes and clears them under the lock.
 * Bit 0x1 means the selected value changed, 0x2 a new item and 0x4 a full invalidation. The color
 * is rewritten only for 0x2 and 0x4, while visibility is rewritten for any of the three.
 */
package com.navercorp.android.videoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.videoeditor.BR;

public class ItemCoverBgColorBindingImpl extends ItemCoverBgColorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, all three views, the FrameLayout root and both images, reach slots 0 to 2
     * through their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemCoverBgColorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots cover the root and the two image views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemCoverBgColorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the check image and slot 1 the color image, in the order of the base
        // constructor's parameters; the one local field is the item's selected observable.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // Clearing the tags drops the markers used to find these views; invalidateAll then
        // schedules the first pass.
        this.imageCheck.setTag(null);
        this.imageColor.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both the 0x7 and 0x6 masks, so the next pass rewrites both
                // visibility and color.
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
        if (BR.item == variableId) {
            setItem((com.navercorp.android.videoeditor.menu.covermenu.color.CoverBgColorItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The item is stored before bit 0x2 is set so the requested rebind sees it;
     * notifyPropertyChanged tells this binding's own observers that the item property changed.
     */
    @Override
    public void setItem(@Nullable com.navercorp.android.videoeditor.menu.covermenu.color.CoverBgColorItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    /**
     * Local field 0 is the selected observable registered in executeBindings; no other field is
     * watched.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onObservableChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change marks bit 0x1, which leads to a rebind of the check image's
     * visibility alone.
     */
    private boolean onObservableChanged(androidx.databinding.ObservableField<java.lang.Boolean> Observable, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags under the lock lets changes made during this pass set bits
        // for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelSelectedGet = null;
        int itemResId = 0;
        int viewModelSelectedViewVISIBLEViewGONE = 0;
        com.navercorp.android.videoeditor.menu.covermenu.color.CoverBgColorItem item = mItem;
        java.lang.Boolean safeUnboxViewModelSelectedGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelSelected = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // With a null item the observable stays null, and registering null for field 0
                // stops watching the previous item's selected field.
                if (item != null) {
                    // read item.getSelected()
                    viewModelSelected = item.getSelected();
                }
                updateRegistration(0, viewModelSelected);


                // A null observable or a null value unboxes to false, which hides the check image.
                if (viewModelSelected != null) {
                    // read item.getSelected().get()
                    viewModelSelectedGet = viewModelSelected.get();
                }


                // read safeUnbox(item.getSelected().get())
                safeUnboxViewModelSelectedGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectedGet);
            if((dirtyFlags & 0x7L) != 0) {
                if(safeUnboxViewModelSelectedGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // Only a new item or a full invalidation rereads the resource id; with a null item it
            // stays 0, and 0 is what reaches setShapeColor.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (item != null) {
                        // read item.getResId()
                        itemResId = item.getResId();
                    }
            }


                // read safeUnbox(item.getSelected().get()) ? View.VISIBLE : View.GONE
                viewModelSelectedViewVISIBLEViewGONE = ((safeUnboxViewModelSelectedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: setting an item whose selected value is true marks 0x2, so the check is shown
        // and the color is set. A later selected.set(false) raises only 0x1, so the check becomes
        // GONE and setShapeColor is not called again.
        if ((dirtyFlags & 0x7L) != 0) {

            this.imageCheck.setVisibility(viewModelSelectedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.navercorp.android.videoeditor.utils.BindingAdapters.setShapeColor(this.imageColor, itemResId);
        }
    }
    /**
     * Begins with every bit set until the constructor's invalidateAll replaces it with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
