/*
 * Implements the video cell binding with a long dirty bit mask, so executeBindings applies only
 * the affected view updates. Setting the item or view model, a change in either view model
 * StateFlow, or invalidateAll sets bits and requests a rebind. executeBindings then looks up the
 * item's id in the selected id list and the panoramic id set. It sets the duration text, the
 * selection overlay, the video badge to show, and the base binding's selected number and
 * attachable count. The included base binding is invalidated, observed and executed together with
 * this one.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.navercorp.smarteditor.gallerypicker.ui.BR;
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerResultContract;
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerViewModel;
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem;

import java.util.List;
import java.util.Set;

import kotlinx.coroutines.flow.StateFlow;

public class SeGpMediaVideoItemBindingImpl extends SeGpMediaVideoItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The root, at index 0 of the tag map, includes the shared media item layout; its binding
    // lands at index 5 of the bindings array.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0, 
        new String[] {"se_gp_media_item"},
        new int[] {5},
        new int[] {com.navercorp.smarteditor.gallerypicker.ui.R.layout.se_gp_media_item});
    // No view is looked up by id alone; every bound view comes from the layout tags.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView3;
  @NonNull
  private final android.view.View mboundView4;

  public SeGpMediaVideoItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Maps the six tagged views (root, both icons, duration text, overlay and included binding)
    // into an array that the private constructor then unpacks.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private SeGpMediaVideoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are three observable local fields: 0 is the selected id flow, 1 the panoramic id flow
    // and 2 the included base binding. Index 1 is videoIcon and index 2 is video360Icon.
    super(bindingComponent, root, 3
        , (com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpMediaItemBinding) bindings[5]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[1]
        );
    // Links the included binding so it is rebound and observed along with this one.
    setContainedBinding(this.base);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.view.View) bindings[4];
    this.mboundView4.setTag(null);
    this.video360Icon.setTag(null);
    this.videoIcon.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 is the full-refresh bit, and every view group in executeBindings tests it, so one
        // pass resets all views. The base binding is invalidated too so that its own views
        // refresh.
        mDirtyFlags = 0x20L;
    }
    base.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Bindings are pending if this cell has dirty bits or the included binding still has work.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (base.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.item == variableId) {
      setItem((com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable MediaItem Item) {
    this.mItem = Item;
    synchronized(this) {
      // Bit 0x8 marks the item; the item feeds the duration text, the selection state and the
      // badges.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable GalleryPickerViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x10 marks the view model; it feeds the selection state, the badges and the attachable
      // count.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included binding gets the same owner, so its lifecycle-bound observations follow this
    // cell.
    this.base.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(
      int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeSelectedItemIds((kotlinx.coroutines.flow.StateFlow<java.util.List<java.lang.Long>>) object, fieldId);
      case 1 :
        return onChangePanoramicMediaItemIds((kotlinx.coroutines.flow.StateFlow<java.util.Set<java.lang.Long>>) object, fieldId);
      case 2 :
        return onChangeBase((com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpMediaItemBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSelectedItemIds(kotlinx.coroutines.flow.StateFlow<java.util.List<java.lang.Long>> SelectedItemIds, int fieldId) {
    // Only a whole-value change (BR._all) sets bit 0x1 and returns true to schedule a rebind; any
    // other field id is ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePanoramicMediaItemIds(kotlinx.coroutines.flow.StateFlow<java.util.Set<java.lang.Long>> PanoramicMediaItemIds, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeBase(com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpMediaItemBinding Base, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the flags under the lock, so changes made while binding set bits for the
      // next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem item = mItem;
    java.util.Set<java.lang.Long> panoramicMediaItemIdsGetValue = null;
    java.util.List<java.lang.Long> selectedItemIdsGetValue = null;
    java.lang.String stringValueOfItemReadableDuration = null;
    int galleryPickerViewModelSelectedItemIdsIndexOfItemIdItemIdxIdxSelected = 0;
    int itemSelectedVISIBLEGONE = 0;
    int galleryPickerViewModelSelectableCountItemIdIdxInt0SelectableCountViewIntegerViewModel = 0;
    com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerViewModel viewModel = mViewModel;
    int galleryPickerViewModelPanoramicMediaItemIdsContainsItemIdVideo360IconVISIBLEGONEVideoIconVISIBLEGONE = 0;
    int galleryPickerViewModelPanoramicMediaItemIdsContainsItemIdVideo360IconVISIBLEGONEVideoIconVISIBLEGONE_1 = 0;
    long itemId = 0L;

    // 0x3b combines the full, view model, item, panoramic flow and selected flow bits; values are
    // read only when one of them is set.
    if ((dirtyFlags & 0x3bL) != 0) {

        if ((dirtyFlags & 0x28L) != 0) {
            // read "" + (item != null ? item.getReadableDuration() : null)
            stringValueOfItemReadableDuration = "" + (item != null ?
                item.getReadableDuration() : null);
        }
      // read item != null ? item.getId() : 0L
      itemId = item != null ? item.getId() : 0L;
      // read viewModel.param.attachableCount
      if ((dirtyFlags & 0x30L) != 0) {
          GalleryPickerResultContract.Param param = viewModel != null ? viewModel.getParam() : null;
          // A null view model or a null param gives an attachable count of 0.
          galleryPickerViewModelSelectableCountItemIdIdxInt0SelectableCountViewIntegerViewModel = param != null ? param.getAttachableCount() : 0;
      }
      // read viewModel.selectedItemIds.indexOf(item.id)
      if ((dirtyFlags & 0x39L) != 0) {
          StateFlow<List<Long>> selectedItemIds = viewModel != null ? viewModel.getSelectedItemIds() : null;
          // Registers the current selected id flow as local field 0, so its emissions reach
          // onChangeSelectedItemIds.
          ViewDataBindingKtx.updateStateFlowRegistration(this, 0, selectedItemIds);
          selectedItemIdsGetValue = selectedItemIds != null ? selectedItemIds.getValue() : null;
          // Example: with ids [7, 12, 3] and item id 3 the index is 2, so the number is 3 and the
          // overlay is visible. Item id 5 gives -1, so the number is 0 and the overlay is gone. A
          // null list defaults the index to 0, which counts as selected with number 1.
          int selectedIndex = selectedItemIdsGetValue != null ? selectedItemIdsGetValue.indexOf(itemId) : 0;
          boolean itemSelected = selectedIndex != -1;
          galleryPickerViewModelSelectedItemIdsIndexOfItemIdItemIdxIdxSelected = selectedIndex + 1;
          dirtyFlags |= itemSelected ? 0x800L : 0x400L;
          itemSelectedVISIBLEGONE = itemSelected ? View.VISIBLE : View.GONE;
      }
      // read (viewModel.panoramicMediaItemIds.contains(item.id))? (VISIBLE):(GONE)
      if ((dirtyFlags & 0x3aL) != 0) {
          StateFlow<Set<Long>> panoramicMediaItemIds = viewModel != null ? viewModel.getPanoramicMediaItemIds() : null;
          ViewDataBindingKtx.updateStateFlowRegistration(this, 1, panoramicMediaItemIds);
          panoramicMediaItemIdsGetValue = panoramicMediaItemIds != null ? panoramicMediaItemIds.getValue() : null;
          // A null set counts as not panoramic.
          boolean panoramic = panoramicMediaItemIdsGetValue != null ? panoramicMediaItemIdsGetValue.contains(itemId) : false;
          dirtyFlags |= panoramic ? 0x280L : 0x140L;

              // The two icons are opposites: a panoramic id shows video360Icon and hides
              // videoIcon, and any other id shows only videoIcon.
              galleryPickerViewModelPanoramicMediaItemIdsContainsItemIdVideo360IconVISIBLEGONEVideoIconVISIBLEGONE = ((panoramic) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
              galleryPickerViewModelPanoramicMediaItemIdsContainsItemIdVideo360IconVISIBLEGONEVideoIconVISIBLEGONE_1 = ((panoramic) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
      }
    }
    if ((dirtyFlags & 0x3aL) != 0) {
        this.video360Icon.setVisibility(galleryPickerViewModelPanoramicMediaItemIdsContainsItemIdVideo360IconVISIBLEGONEVideoIconVISIBLEGONE);
        this.videoIcon.setVisibility(galleryPickerViewModelPanoramicMediaItemIdsContainsItemIdVideo360IconVISIBLEGONEVideoIconVISIBLEGONE_1);
    }
    if ((dirtyFlags & 0x28L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView3, stringValueOfItemReadableDuration);
    }
    if ((dirtyFlags & 0x39L) != 0) {
        this.base.setSelectedNumber(galleryPickerViewModelSelectedItemIdsIndexOfItemIdItemIdxIdxSelected);
        this.mboundView4.setVisibility(itemSelectedVISIBLEGONE);
    }
    if ((dirtyFlags & 0x30L) != 0) {
        this.base.setSelectableCount(galleryPickerViewModelSelectableCountItemIdIdxInt0SelectableCountViewIntegerViewModel);
    }
    // Runs the included binding's pending work after its selected number and count are set above,
    // so it binds with the new values.
    executeBindingsOn(base);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
