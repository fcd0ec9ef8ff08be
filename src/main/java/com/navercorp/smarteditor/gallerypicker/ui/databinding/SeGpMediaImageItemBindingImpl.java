/*
 * Binds one gallery image cell by turning the current MediaItem and GalleryPickerViewModel into
 * the visibility of a panoramic badge, a GIF badge and a selection overlay. It also feeds the
 * selection order and the attachable count into the included common media-item binding. Setters
 * and StateFlow emissions only OR bits into dirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the lock and updates only the views whose inputs changed. Bits
 * 0x1 and 0x2 mark the selected-id and panoramic-id flows, 0x4 the included binding, 0x8 the item,
 * 0x10 the view model and 0x20 a full invalidation.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import com.navercorp.smarteditor.gallerypicker.ui.BR;
import com.navercorp.smarteditor.gallerypicker.ui.R;

public class SeGpMediaImageItemBindingImpl extends SeGpMediaImageItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Five bound slots; slot 0, the root, includes se_gp_media_item, and that binding lands in
    // slot 4 of the mapped array.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0, 
        new String[] { "se_gp_media_item"},
        new int[] { 4},
        new int[] { R.layout.se_gp_media_item});
    // Every slot is found by layout tag, so no id table is needed.
    sViewsWithIds = null;
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  @NonNull
  private final ImageView mboundView1;

  @NonNull
  private final ImageView mboundView2;

  @NonNull
  private final View mboundView3;

  /**
   * Starts with every bit set; the constructor's invalidateAll replaces this with 0x20.
   */
  private long dirtyFlags = -1L;

  public SeGpMediaImageItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks root and fills an array of 5: 0 the root ConstraintLayout, 1 the panoramic
    // badge, 2 the GIF badge, 3 the selection overlay and 4 the included binding.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private SeGpMediaImageItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Three observable local fields, matching the onFieldChange cases: 0 the selected-id flow, 1
    // the panoramic-id flow and 2 the included binding.
    super(bindingComponent, root, 3
        , (SeGpMediaItemBinding) bindings[4]
        );
    // Links base to this binding so that its rebinds run as part of this binding's pass.
    setContainedBinding(this.base);

    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the layout tags that mapBindings used to locate the bound views.
    this.mboundView0.setTag(null);

    this.mboundView1 = (ImageView) bindings[1];
    this.mboundView1.setTag(null);

    this.mboundView2 = (ImageView) bindings[2];
    this.mboundView2.setTag(null);

    this.mboundView3 = (View) bindings[3];
    this.mboundView3.setTag(null);

    setRootTag(root);
    // Forces a first full bind of every view.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included binding also counts, because executeBindings finishes by
    // running it.
    if (base.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigned rather than ORed: 0x20 alone satisfies every mask tested in executeBindings, so
      // every value is recomputed.
      dirtyFlags = 0x20L;
    }
    // The included binding is reset as well, so the next pass redraws it completely too.
    base.invalidateAll();
    requestRebind();
  }

  private boolean onChangeSelectedItemIds(kotlinx.coroutines.flow.StateFlow<java.util.List<java.lang.Long>> SelectedItemIds, int fieldId) {
    // Only a BR._all notification sets the bit; any other field id returns false, so no rebind is
    // requested.
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePanoramicMediaItemIds(kotlinx.coroutines.flow.StateFlow<java.util.Set<java.lang.Long>> PanoramicMediaItemIds, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x4 is not part of any mask in executeBindings; the included binding is refreshed through
   * executeBindingsOn at the end of each pass instead.
   */
  private boolean onChangeBase(com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpMediaItemBinding Base, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for any id other than BR.item and BR.viewModel, which tells the caller that
    // the variable does not belong to this layout.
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
  public void setItem(@Nullable com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem Item) {
    // The field is stored before the bit is set, so the next executeBindings reads the new item;
    // all three badges and the selection number depend on it.
    this.mItem = Item;
    synchronized(this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerViewModel ViewModel) {
    // Bit 0x10 drives both flow registrations and the attachable count.
    this.mViewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // The included binding gets the same owner, so both bindings observe under one lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    base.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot ids match those passed to updateStateFlowRegistration and the base slot set in the
    // constructor.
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

  @Override
  protected void executeBindings() {
    // Copy and clear under the lock, so that a setter running during the pass sets fresh bits for
    // the next pass instead of losing them.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    long itemId = 0L;
    int panoramicVisibility = 0;
    int selectedVisibility = 0;
    int attachedCnt = 0;
    int selectedPos = 0;
    com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem item = mItem;
    boolean isGif = false;
    boolean isPanoramic = false;
    int isSelected = 0;
    com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerViewModel viewModel = mViewModel;
    int selectedPosPlusOne = 0;
    java.util.List<java.lang.Long> viewModelSelectedItemIds = null;
    int gifVisibility = 0;
    java.util.Set<java.lang.Long> viewModelPanoramicMediaItemIds = null;
    kotlinx.coroutines.flow.StateFlow<java.util.List<java.lang.Long>> viewModelSelectedItemIdsJavaLangObjectNull = null;
    kotlinx.coroutines.flow.StateFlow<java.util.Set<java.lang.Long>> viewModelPanoramicMediaItemIdsJavaLangObjectNull = null;
    com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerResultContract.Param viewModelParam = null;

    // 0x3b covers every input bit except the included binding's 0x4; the item id is read once here
    // and shared by the selection and panoramic checks.
    if ((dirtyFlags & 0x3bL) != 0) {

      if (item != null) {
        // read item.id
        itemId = item.getId();
      }

      // The GIF badge depends only on the item (0x8) or a full invalidation (0x20).
      if ((dirtyFlags & 0x28L) != 0) {

        if (item != null) {
          // read item.isGif
          isGif = item.isGif();
        }
        if((dirtyFlags & 0x28L) != 0) {
          if(isGif) {
            dirtyFlags |= 0x80L;
          }
          else {
            dirtyFlags |= 0x40L;
          }
        }


        // read item.isGif ? View.VISIBLE : View.GONE
        gifVisibility = ((isGif) ? (View.VISIBLE) : (View.GONE));
      }
      // Selection depends on the item, the view model and the selected-id flow.
      if ((dirtyFlags & 0x39L) != 0) {

        if (viewModel != null) {
          // read viewModel.getSelectedItemIds()
          viewModelSelectedItemIdsJavaLangObjectNull = viewModel.getSelectedItemIds();
        }
        // Re-points observation slot 0 at the current flow; passing null when there is no view
        // model drops the earlier registration, so a replaced view model stops driving this cell.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelSelectedItemIdsJavaLangObjectNull);


        if (viewModelSelectedItemIdsJavaLangObjectNull != null) {
          // read viewModel.getSelectedItemIds().getValue()
          viewModelSelectedItemIds = viewModelSelectedItemIdsJavaLangObjectNull.getValue();
        }


        // itemId is boxed to Long, so the match is by value. Example: ids [7, 3, 9] and item 9
        // give index 2, so the number is 3 and the overlay is VISIBLE; item 5 gives -1, so the
        // number is 0 and the overlay is GONE.
        if (viewModelSelectedItemIds != null) {
          // read viewModel.getSelectedItemIds().getValue().indexOf(item.id)
          selectedPos = viewModelSelectedItemIds.indexOf(itemId);
        }

        // read viewModel.getSelectedItemIds().getValue().indexOf(item.id) + 1
        selectedPosPlusOne = (selectedPos) + (1);
        // read viewModel.getSelectedItemIds().getValue().indexOf(item.id) != -1
        isSelected = (((selectedPos) != (-1))) ? 1 : 0;
        if((dirtyFlags & 0x39L) != 0) {
          if(isSelected != 0) {
            dirtyFlags |= 0x800L;
          }
          else {
            dirtyFlags |= 0x400L;
          }
        }


        // read viewModel.getSelectedItemIds().getValue().indexOf(item.id) != -1 ? View.VISIBLE : View.GONE
        selectedVisibility = ((isSelected != 0) ? (View.VISIBLE) : (View.GONE));
      }
      // The panoramic badge follows the item, the view model and the panoramic-id flow.
      if ((dirtyFlags & 0x3aL) != 0) {

        if (viewModel != null) {
          // read viewModel.getPanoramicMediaItemIds()
          viewModelPanoramicMediaItemIdsJavaLangObjectNull = viewModel.getPanoramicMediaItemIds();
        }
        // Same registration as slot 0, for the panoramic-id flow in slot 1.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelPanoramicMediaItemIdsJavaLangObjectNull);


        if (viewModelPanoramicMediaItemIdsJavaLangObjectNull != null) {
          // read viewModel.getPanoramicMediaItemIds().getValue()
          viewModelPanoramicMediaItemIds = viewModelPanoramicMediaItemIdsJavaLangObjectNull.getValue();
        }


        if (viewModelPanoramicMediaItemIds != null) {
          // read viewModel.getPanoramicMediaItemIds().getValue().contains(item.id)
          isPanoramic = viewModelPanoramicMediaItemIds.contains(itemId);
        }
        if((dirtyFlags & 0x3aL) != 0) {
          if(isPanoramic) {
            dirtyFlags |= 0x200L;
          }
          else {
            dirtyFlags |= 0x100L;
          }
        }


        // read viewModel.getPanoramicMediaItemIds().getValue().contains(item.id) ? View.VISIBLE : View.GONE
        panoramicVisibility = ((isPanoramic) ? (View.VISIBLE) : (View.GONE));
      }
      // The attachable count depends only on the view model; a null view model or param leaves it
      // at 0.
      if ((dirtyFlags & 0x30L) != 0) {

        // read viewModel.param
        if (viewModel != null) {
          viewModelParam = viewModel.getParam();
        }

        if (viewModelParam != null) {
          // read viewModel.param.attachableCount
          attachedCnt = viewModelParam.getAttachableCount();
        }
      }
    }
    if ((dirtyFlags & 0x30L) != 0) {

      // The included binding uses this count to decide between the order number and the checkbox
      // icon.
      this.base.setSelectableCount(attachedCnt);
    }
    if ((dirtyFlags & 0x39L) != 0) {

      // An unselected item passes 0, which the included binding treats as not selected.
      this.base.setSelectedNumber(selectedPosPlusOne);
      this.mboundView3.setVisibility(selectedVisibility);
    }

    if ((dirtyFlags & 0x3aL) != 0) {

      this.mboundView1.setVisibility(panoramicVisibility);
    }
    if ((dirtyFlags & 0x28L) != 0) {

      this.mboundView2.setVisibility(gifVisibility);
    }
    // Runs the included binding after the values above have been set on it, so it renders them in
    // this same pass.
    executeBindingsOn(base);
  }
}
