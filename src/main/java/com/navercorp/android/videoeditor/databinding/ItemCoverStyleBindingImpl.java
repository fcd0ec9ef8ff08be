/*
 * Binds a cover style item to its layout: the item's text resource and image go to the label and
 * thumbnail, and its observable selected flag shows or hides the border. Setters and observable
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock and pushes only the values whose bits are set. Bit 0x1 marks a
 * change of the selected flag, 0x2 a new item and 0x8 a full invalidation.
 */
package com.navercorp.android.videoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.navercorp.android.videoeditor.BR;
import com.navercorp.android.videoeditor.menu.covermenu.style.CoverStyleItem;
import com.navercorp.android.videoeditor.menu.covermenu.style.CoverStyleViewModel;

public class ItemCoverStyleBindingImpl extends ItemCoverStyleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Starts at all ones, but the constructor's invalidateAll replaces that with 0x8 before any
   * binding runs.
   */
  private long mDirtyFlags = -1L;

  public ItemCoverStyleBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings collects the four tagged views into an array indexed as the private constructor
    // expects: 0 the root layout, 1 the thumbnail, 2 the border and 3 the text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemCoverStyleBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 reserves one observable slot, id 0, which executeBindings uses for the item's selected
    // flag.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.view.View) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (com.navercorp.android.videoeditor.common.customview.RoundCornerImageView) bindings[1]
        );
    // Clears the binding tags left on the views by mapping, then tags the root with this binding
    // so later bind calls on the same view find it.
    this.layoutCoverStyleItem.setTag(null);
    this.styleItemBorder.setTag(null);
    this.styleItemText.setTag(null);
    this.styleItemThumbnail.setTag(null);
    setRootTag(root);
    // Makes the first executeBindings write every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 falls inside both masks 0xb and 0xa, so the next pass refreshes the border, the text
      // and the thumbnail.
      mDirtyFlags = 8L;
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

  /**
   * Returns false for ids other than item and viewModel; a value of the wrong type for a known id
   * throws ClassCastException at the cast.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.item == variableId) {
      setItem((com.navercorp.android.videoeditor.menu.covermenu.style.CoverStyleItem) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((com.navercorp.android.videoeditor.menu.covermenu.style.CoverStyleViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable CoverStyleItem Item) {
    this.mItem = Item;
    synchronized(this) {
      // Bit 0x2 makes the next pass reread text, image and selection and re-register the new
      // item's selected flag.
      mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable CoverStyleViewModel ViewModel) {
    // Only stores the view model; no dirty bit is set and no rebind is requested here.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only observable slot registered, in executeBindings.
    switch (localFieldId) {
      case 0 :
        return onSelectedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onSelectedChanged(androidx.databinding.ObservableBoolean Selected, int fieldId) {
    // Only a whole-object change counts; returning true tells the base class to schedule a rebind.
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
      // Copying and clearing under the lock means changes that arrive during the pass set fresh
      // bits and cause another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int itemTextResId = 0;
    com.navercorp.android.videoeditor.menu.covermenu.style.CoverStyleItem item = mItem;
    androidx.databinding.ObservableBoolean itemSelected = null;
    int itemSelectedViewGONEViewVISIBLE = 0;
    android.graphics.drawable.Drawable itemImage = null;

    // Example: a toggled selected flag leaves only 0x1. Since 0x1 & 0xb is nonzero the border is
    // updated, while 0x1 & 0xa is zero, so the text and thumbnail are left alone.
    if ((dirtyFlags & 0xbL) != 0) {



          // read item != null
          boolean itemNotNull = false;
          // read item != null ? item.getSelected() : null
          itemSelected = null;
          // read item.getSelected().get()
          boolean itemSelectedGet = false;


          itemNotNull = item != null;
      // Text and image are read only for a new item or a full invalidation; with a null item they
      // stay 0 and null.
      if ((dirtyFlags & 0xaL) != 0) {

                if (itemNotNull) {
                    // read item.getTextResId()
                    itemTextResId = item.getTextResId();
                    // read item.getImage()
                    itemImage = item.getImage();
                }
      }
      if (itemNotNull) {
        // read item.getSelected()
        itemSelected = item.getSelected();
      }


      // Points slot 0 at the current item's selected flag, replacing the previous item's; with
      // null the slot is left empty, so toggles on a dropped item no longer reach this binding.
      updateRegistration(0, itemSelected);


      // A null item or null flag counts as not selected, which hides the border.
      if (itemSelected != null) {
        // read item.getSelected().get()
        itemSelectedGet = itemSelected.get();
      }
      if((dirtyFlags & 0xbL) != 0) {
        if(itemSelectedGet) {
                dirtyFlags |= 0x20L;
        }
        else {
                dirtyFlags |= 0x10L;
        }
      }
            // read androidx.databinding.ViewDataBinding.safeUnbox(item.getSelected().get())
            itemSelectedGet = androidx.databinding.ViewDataBinding.safeUnbox(itemSelectedGet);
            // read androidx.databinding.ViewDataBinding.safeUnbox(item.getSelected().get()) ? android.view.View.VISIBLE : android.view.View.GONE
            itemSelectedViewGONEViewVISIBLE = ((itemSelectedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0xbL) != 0) {

      this.styleItemBorder.setVisibility(itemSelectedViewGONEViewVISIBLE);
    }
    if ((dirtyFlags & 0xaL) != 0) {

      // Receives resource id 0 when there is no item, and the thumbnail gets a null drawable in
      // that case.
      com.navercorp.smarteditor.gifeditor.editor.options.GifOptionKt.setText(this.styleItemText, itemTextResId);
      ImageViewBindingAdapter.setImageDrawable(this.styleItemThumbnail, itemImage);
    }
  }
}
