/*
 * Binds a cover title color item: its color resource is applied to the swatch through
 * BindingAdapters.setShapeColor, and its observable selected flag shows or hides the check mark.
 * State changes only set bits in mDirtyFlags and request a rebind. executeBindings takes and
 * clears those bits under the lock and updates just the affected views. Bit 0x1 marks a
 * selected-flag change, 0x2 a new item and 0x4 a full invalidation.
 */
package com.navercorp.android.videoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.videoeditor.BR;
import com.navercorp.android.videoeditor.menu.covermenu.text.CoverTitleColorItem;

public class ItemCoverTextColorBindingImpl extends ItemCoverTextColorBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * The root frame is kept so its binding tag can be cleared; executeBindings never writes to it.
   */
  @NonNull
  private final FrameLayout mboundView0;

  /**
   * Starts at all ones until invalidateAll in the constructor sets 0x4.
   */
  private long mDirtyFlags = -1L;

  public ItemCoverTextColorBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three mapped views: 0 is the root frame, 1 the color swatch and 2 the check mark.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemCoverTextColorBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A slot count of 1 covers the selected flag in slot 0.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[1]
        );
    // Clears the binding tags, then tags the root with this binding and schedules every view for
    // its first write.
    this.imageCheck.setTag(null);
    this.imageColor.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 falls inside both masks 0x7 and 0x6, so the next pass sets the swatch color and the
      // check visibility.
      mDirtyFlags = 4L;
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
    // Only the item variable is known here; any other id returns false.
    boolean variableSet = true;
    if (BR.item == variableId) {
      setItem((com.navercorp.android.videoeditor.menu.covermenu.text.CoverTitleColorItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable CoverTitleColorItem Item) {
    this.mItem = Item;
    synchronized(this) {
      // Bit 0x2 refreshes the swatch color and re-registers the new item's selected flag.
      mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onSelectedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onSelectedChanged(androidx.databinding.ObservableBoolean Selected, int fieldId) {
    // Reacts only to whole-object notifications; returning true asks the base class for a rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the bits under the lock keeps any bits set during the pass for the
      // next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int itemColorResId = 0;
    int itemSelectedViewGONEViewVISIBLE = 0;
    com.navercorp.android.videoeditor.menu.covermenu.text.CoverTitleColorItem item = mItem;
    androidx.databinding.ObservableBoolean itemSelected = null;

    // Example: toggling the flag sets only 0x1. Since 0x1 & 0x7 is nonzero the check mark updates,
    // and since 0x1 & 0x6 is zero setShapeColor is not called again.
    if ((dirtyFlags & 0x7L) != 0) {



          // read item != null
          boolean itemNotNull = false;
          // read item != null ? item.getSelected() : null
          itemSelected = null;
          // read item.getSelected().get()
          boolean itemSelectedGet = false;


          itemNotNull = item != null;
      if ((dirtyFlags & 0x6L) != 0) {

                if (itemNotNull) {
                    // read item.getColorResId()
                    itemColorResId = item.getColorResId();
                }
      }
      if (itemNotNull) {
        // read item.getSelected()
        itemSelected = item.getSelected();
      }


      // Moves slot 0 to the current item's flag; a null item clears the registration.
      updateRegistration(0, itemSelected);


      // Without an item or a flag the check mark stays GONE.
      if (itemSelected != null) {
        // read item.getSelected().get()
        itemSelectedGet = itemSelected.get();
      }
      if((dirtyFlags & 0x7L) != 0) {
        if(itemSelectedGet) {
                dirtyFlags |= 0x10L;
        }
        else {
                dirtyFlags |= 0x8L;
        }
      }
            // read androidx.databinding.ViewDataBinding.safeUnbox(item.getSelected().get())
            itemSelectedGet = androidx.databinding.ViewDataBinding.safeUnbox(itemSelectedGet);
            // read androidx.databinding.ViewDataBinding.safeUnbox(item.getSelected().get()) ? android.view.View.VISIBLE : android.view.View.GONE
            itemSelectedViewGONEViewVISIBLE = ((itemSelectedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x7L) != 0) {

      this.imageCheck.setVisibility(itemSelectedViewGONEViewVISIBLE);
    }
    if ((dirtyFlags & 0x6L) != 0) {

      // Receives color id 0 when the item is null.
      com.navercorp.android.videoeditor.utils.BindingAdapters.setShapeColor(this.imageColor, itemColorResId);
    }
  }
}
