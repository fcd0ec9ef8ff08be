/*
 * Binds one GIF picker grid cell: an included media-item binding (base), a GIF badge image and a
 * selection overlay view under a ConstraintLayout root. Setting item or viewModel, or an emission
 * from the view model's selectedItemIds or uiState StateFlows, ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits and recomputes only the
 * values whose masks match. The item's position in the selected-id list drives base's selected
 * number and the overlay's visibility, uiState's attachable count drives base's selectable count,
 * and item.isGif drives the badge.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import com.navercorp.smarteditor.gallerypicker.ui.BR;
import com.navercorp.smarteditor.gallerypicker.ui.R;

public class SeGpGifImageItemBindingImpl extends SeGpGifImageItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Four binding slots: index 0 is the root, 1 and 2 are the bound views, and 3 holds the
        // binding of the se_gp_media_item layout included under the root.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"se_gp_media_item"},
                new int[]{3}, new int[]{R.layout.se_gp_media_item});
        // Null, so mapBindings fills all four slots without an id lookup table.
        sViewsWithIds = null;
    }

    /**
     * Bit set of pending changes: 0x1 selectedItemIds emitted, 0x2 uiState emitted, 0x4 base
     * changed, 0x8 item set, 0x10 viewModel set, 0x20 full invalidate. The constructor's
     * invalidateAll replaces the initial -1 with 0x20.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final View mboundView2;

    public SeGpGifImageItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the four-element array that the
        // private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SeGpGifImageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local observable slots: 0 for selectedItemIds, 1 for uiState and 2 for base,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 3
                , (SeGpMediaItemBinding) bindings[3]
        );
        // Marks base as contained in this binding, so this binding can drive and track the
        // included layout.
        setContainedBinding(base);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings read to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Forces a complete first bind once every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x20 alone matches every mask in executeBindings
            // and any earlier bits add nothing.
            mDirtyFlags = 0x20L;
        }
        // The included layout keeps its own flags, so it has to be invalidated separately.
        base.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in base also counts, since executeBindings ends by running base's bindings.
        if (base.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.smarteditor.gallerypicker.ui.gif.GifPickerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem Item) {
        // The field is written before the dirty bit, so the next executeBindings reads the new
        // item.
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        // notifyPropertyChanged tells observers of this binding, and requestRebind schedules
        // executeBindings.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.smarteditor.gallerypicker.ui.gif.GifPickerViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // base gets the same owner, because StateFlow observation through
        // updateStateFlowRegistration depends on the lifecycle owner set here.
        base.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot numbers 0 and 1 passed to updateStateFlowRegistration,
        // with slot 2 for base. A true result means a rebind is needed, and unknown slots return
        // false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelSelectedItemIds((kotlinx.coroutines.flow.StateFlow<java.util.List<java.lang.Long>>) object, fieldId);
            case 1:
                return onChangeViewModelUiState((kotlinx.coroutines.flow.StateFlow<com.navercorp.smarteditor.gallerypicker.ui.gif.GifPickerViewModel.UiState>) object, fieldId);
            case 2:
                return onChangeBase((com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpMediaItemBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelSelectedItemIds(kotlinx.coroutines.flow.StateFlow<java.util.List<java.lang.Long>> ViewModelSelectedItemIds, int fieldId) {
        // Only a whole-object change (BR._all) marks the list dirty; any other field id is
        // ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelUiState(kotlinx.coroutines.flow.StateFlow<com.navercorp.smarteditor.gallerypicker.ui.gif.GifPickerViewModel.UiState> ViewModelUiState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBase(com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpMediaItemBinding Base, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and cleared under the lock, so a change that arrives mid-bind sets
            // fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals, so one pass works on a single item and view model even if a
        // setter runs meanwhile.
        com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem item = mItem;
        int itemIsGifViewVISIBLEViewGONE = 0;
        int viewModelUiStateValueAttachableCount = 0;
        kotlinx.coroutines.flow.StateFlow<java.util.List<java.lang.Long>> viewModelSelectedItemIds = null;
        com.navercorp.smarteditor.gallerypicker.ui.gif.GifPickerViewModel viewModel = mViewModel;
        java.util.List<java.lang.Long> viewModelSelectedItemIdsGetValue = null;
        boolean itemIsGif = false;
        boolean viewModelSelectedItemIdsContainsItemId = false;
        com.navercorp.smarteditor.gallerypicker.ui.gif.GifPickerViewModel.UiState viewModelUiStateValue = null;
        int viewModelSelectedItemIdsGetValueJavaUtilListIndexOfItemId = 0;
        int javaLangStringViewModelSelectedItemIdsGetValueJavaUtilListIndexOfItemIdInt0 = 0;
        kotlinx.coroutines.flow.StateFlow<com.navercorp.smarteditor.gallerypicker.ui.gif.GifPickerViewModel.UiState> viewModelUiState = null;
        long item_Id = 0;
        int viewModelSelectedItemIdsGetValueJavaUtilListIndexOfItemIdInt0ViewModelSelectedItemIdsGetValueJavaUtilListIndexOfItemIdInt01 = 0;

        // 0x39 covers item, viewModel, selectedItemIds and full invalidate, the changes that feed
        // the selection lookup that needs the id.
        if ((dirtyFlags & 0x39L) != 0) {
            if (item != null) {
                // read item.id
                item_Id = item.getId();
            }
        }
        if ((dirtyFlags & 0x3bL) != 0) {
            // 0x32 covers a new view model, a uiState emission or full invalidate, the inputs of
            // the selectable count.
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getUiState()
                    viewModelUiState = viewModel.getUiState();
                }

                // Re-points observation slot 1 at the current flow, so replacing the view model
                // moves updates to the new model's flow.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelUiState);


                if (viewModelUiState != null) {
                    // read viewModel.getUiState().getValue()
                    viewModelUiStateValue = viewModelUiState.getValue();
                }


                if (viewModelUiStateValue != null) {
                    // read viewModel.getUiState().getValue().getAttachableCount()
                    viewModelUiStateValueAttachableCount = viewModelUiStateValue.getAttachableCount();
                }
            }
            if ((dirtyFlags & 0x39L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getSelectedItemIds()
                    viewModelSelectedItemIds = viewModel.getSelectedItemIds();
                }

                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelSelectedItemIds);


                if (viewModelSelectedItemIds != null) {
                    // read viewModel.getSelectedItemIds().getValue()
                    viewModelSelectedItemIdsGetValue = viewModelSelectedItemIds.getValue();
                }


                // Example: selected ids [5, 9, 2] with item id 9 give index 1, so base shows
                // number 2 and the overlay is VISIBLE. An id absent from the list gives -1, number
                // 0 and GONE.
                if (viewModelSelectedItemIdsGetValue != null) {
                    // read viewModel.getSelectedItemIds().getValue().indexOf(item.id)
                    viewModelSelectedItemIdsGetValueJavaUtilListIndexOfItemId = viewModelSelectedItemIdsGetValue.indexOf(item_Id);
                }

                // read viewModel.getSelectedItemIds().getValue().indexOf(item.id) + 1
                viewModelSelectedItemIdsGetValueJavaUtilListIndexOfItemIdInt0ViewModelSelectedItemIdsGetValueJavaUtilListIndexOfItemIdInt01 = viewModelSelectedItemIdsGetValueJavaUtilListIndexOfItemId + 1;
                // read viewModel.getSelectedItemIds().getValue().indexOf(item.id) != -1
                viewModelSelectedItemIdsContainsItemId = (viewModelSelectedItemIdsGetValueJavaUtilListIndexOfItemId) != (-1);
                if ((dirtyFlags & 0x39L) != 0) {
                    if (viewModelSelectedItemIdsContainsItemId) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                // read viewModel.getSelectedItemIds().getValue().indexOf(item.id) != -1 ? View.VISIBLE : View.GONE
                javaLangStringViewModelSelectedItemIdsGetValueJavaUtilListIndexOfItemIdInt0 = (viewModelSelectedItemIdsContainsItemId) ? View.VISIBLE : View.GONE;
            }
        }
        // 0x28 means only an item change or a full invalidate can change the GIF badge.
        if ((dirtyFlags & 0x28L) != 0) {
            if (item != null) {
                // read item.isGif
                itemIsGif = item.isGif();
            }
            if ((dirtyFlags & 0x28L) != 0) {
                if (itemIsGif) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // read item.isGif ? View.VISIBLE : View.GONE
            itemIsGifViewVISIBLEViewGONE = ((itemIsGif) ? View.VISIBLE : View.GONE);
        }
        // Each view setter runs only when its own mask matched, so views whose inputs did not
        // change are not reassigned.
        if ((dirtyFlags & 0x32L) != 0) {

            base.setSelectableCount(viewModelUiStateValueAttachableCount);
        }
        if ((dirtyFlags & 0x39L) != 0) {

            base.setSelectedNumber(viewModelSelectedItemIdsGetValueJavaUtilListIndexOfItemIdInt0ViewModelSelectedItemIdsGetValueJavaUtilListIndexOfItemIdInt01);
            this.mboundView2.setVisibility(javaLangStringViewModelSelectedItemIdsGetValueJavaUtilListIndexOfItemIdInt0);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            this.mboundView1.setVisibility(itemIsGifViewVISIBLEViewGONE);
        }
        // Runs base's pending bindings last, after setSelectableCount and setSelectedNumber have
        // given it new values.
        executeBindingsOn(base);
    }

}
