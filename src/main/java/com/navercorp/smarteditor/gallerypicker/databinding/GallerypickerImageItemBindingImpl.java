/*
 * Implements the image item binding: it maps the layout's views, including an embedded media-base
 * item binding, and copies a GalleryViewItem's generation format and selection count onto them.
 * Setters and observable changes only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock and updates only the
 * views those bits affect. The item's selectedNum observable is watched as local field 0, so a
 * change to it alone refreshes the selection view without touching the others.
 */
package com.navercorp.smarteditor.gallerypicker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.navercorp.smarteditor.gallerypicker.BR;
import com.navercorp.smarteditor.gallerypicker.R;
import com.navercorp.smarteditor.gallerypicker.model.GalleryViewItem;
import com.navercorp.smarteditor.gallerypicker.ui.gallery.viewholders.FormatDialogFragment;

public class GallerypickerImageItemBindingImpl extends GallerypickerImageItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Five binding slots; the root in slot 0 includes a gallerypicker_media_base_item layout whose
    // binding is stored in slot 4.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0, 
    new String[] {"gallerypicker_media_base_item"},
    new int[] {4},
    new int[] {R.layout.gallerypicker_media_base_item});
    sViewsWithIds = null;
  }

  // dirty flags: bit 0 = item.selectedNum, bit 1 = item, bit 2 = full rebind
  private long mDirtyFlags = 0xffffffffffffffffL;

  /**
   * Binding of the included layout; it receives the same item and lifecycle owner and runs at the
   * end of executeBindings.
   */
  @Nullable
  private final GallerypickerMediaBaseItemBinding mboundView0;
  @NonNull
  private final ConstraintLayout mboundView01;
  @NonNull
  private final ImageView mboundView1;
  @NonNull
  private final ImageView mboundView2;
  @NonNull
  private final View mboundView3;

  public GallerypickerImageItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // mapBindings fills a five-entry array from the view tree, and the private constructor casts
      // each slot to its view type.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private GallerypickerImageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // One local field, used for the item's selectedNum observable.
      super(bindingComponent, root, 1
        );
    this.mboundView0 = (GallerypickerMediaBaseItemBinding) bindings[4];
    // Registers the included binding as a child so it rebinds along with this one.
    setContainedBinding(this.mboundView0);
    this.mboundView01 = (ConstraintLayout) bindings[0];
    this.mboundView01.setTag(null);
    this.mboundView1 = (ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (ImageView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (View) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    // Forces a first full bind so the views reflect a null item even if setItem is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs; bit 2 alone matches both the 0x7 and 0x6 masks in
        // executeBindings, so every view is refreshed.
        mDirtyFlags = 4;
    }
    // The included binding is invalidated too, so its views are refreshed in the same pass.
    mboundView0.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Work pending only in the included binding still counts as pending here.
    if (mboundView0.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Local field 0 is the selectedNum observable registered in executeBindings.
            return onSelectedNumChanged((ObservableField<Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onSelectedNumChanged(ObservableField<Integer> selectedNum, int fieldId) {
    // Only a whole-object change reported as BR._all marks bit 0; any other field id returns false
    // and leaves the flags untouched.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the included binding observes with the same owner.
    mboundView0.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the item variable is accepted; any other id returns false so the caller knows it was
    // not applied here.
    if (BR.item == variableId) {
      setItem((GalleryViewItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable GalleryViewItem Item) {
    this.mItem = Item;
    synchronized(this) {
        // Bit 1 makes the next executeBindings refresh the format views, the included item and the
        // selection view.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Flags are swapped out under the lock, so a change that arrives during binding sets fresh
        // bits and triggers another pass rather than being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    GalleryViewItem Item = mItem;
    boolean generationFormatIsOne = false;
    boolean generationFormatIsTwo = false;
    boolean hasSelection = false;

    // Example: a selectedNum-only change gives dirtyFlags 0x1, so this block runs but the 0x6
    // block below is skipped and only mboundView3 is updated.
    if ((dirtyFlags & 0x7L) != 0) {
        if ((dirtyFlags & 0x6L) != 0) {
            int generationFormat = 0;
            if (Item != null) {
                // A null item leaves the format at 0, so neither the format-one nor the format-two
                // view receives true.
                generationFormat = Item.getGenerationFormat();
            }
            generationFormatIsOne = generationFormat == 1;
            generationFormatIsTwo = generationFormat == 2;
        }

        ObservableField<Integer> Item_selectedNum = null;
        if (Item != null) {
            Item_selectedNum = Item.getSelectedNum();
        }
        // Re-points local field 0 at the current item's selectedNum, so later changes to that
        // observable arrive through onFieldChange.
        updateRegistration(0, Item_selectedNum);

        Integer Item_selectedNumGetValue = null;
        if (Item_selectedNum != null) {
            Item_selectedNumGetValue = Item_selectedNum.get();
        }
        // safeUnbox turns a missing count into 0, so a null item or null value gives false, and
        // any count of 1 or more gives true.
        hasSelection = ViewDataBinding.safeUnbox(Item_selectedNumGetValue) >= 1;
    }

    if ((dirtyFlags & 0x6L) != 0) {
        // Example: generationFormat 2 passes false for mboundView1 and true for mboundView2; any
        // value other than 1 or 2 passes false to both.
        this.mboundView0.setItem(Item);
        FormatDialogFragment.setVisibility(this.mboundView1, generationFormatIsOne);
        FormatDialogFragment.setVisibility(this.mboundView2, generationFormatIsTwo);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        FormatDialogFragment.setVisibility(this.mboundView3, hasSelection);
    }
    // Runs the included binding's pending work after its item has been set above.
    executeBindingsOn(mboundView0);
  }
}
