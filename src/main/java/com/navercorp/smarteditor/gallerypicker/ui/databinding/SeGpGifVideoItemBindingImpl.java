/*
 * Binds one video cell of the GIF picker: the included media-item binding (base), a duration
 * TextView, a create button and a video icon. Setters and StateFlow emissions set bits in
 * mDirtyFlags, and executeBindings clears them and recomputes only the values whose masks match.
 * The item's position in the selected-id list sets base's selected number, uiState's attachable
 * count sets base's selectable count, the create button is shown only while no id is selected, and
 * the item's readable duration fills the text view.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.navercorp.smarteditor.gallerypicker.ui.BR;
import com.navercorp.smarteditor.gallerypicker.ui.R;

public class SeGpGifVideoItemBindingImpl extends SeGpGifVideoItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Five slots: 0 root, 1 duration text, 2 create button, 3 the included se_gp_media_item
        // binding, 4 the video icon.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"se_gp_media_item"},
                new int[]{3}, new int[]{R.layout.se_gp_media_item});
        sViewsWithIds = new android.util.SparseIntArray();
        // Nothing is bound to the video icon, so it is found by its id and placed in slot 4.
        sViewsWithIds.put(R.id.video_icon, 4);
    }

    /**
     * Bits: 0x1 selectedItemIds, 0x2 uiState, 0x4 base, 0x8 item, 0x10 viewModel, 0x20 full
     * invalidate. The constructor's invalidateAll overwrites the initial -1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public SeGpGifVideoItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SeGpGifVideoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 4 become the parent's public createBtn and videoIcon fields. The 3
        // observable slots line up with the cases in onFieldChange.
        super(bindingComponent, root, 3
                , (com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpMediaItemBinding) bindings[3]
                , (TextView) bindings[2]
                , (ImageView) bindings[4]
        );
        setContainedBinding(base);
        // createBtn has a binding expression, so its mapping tag is cleared like the private
        // views' tags.
        this.createBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 alone satisfies every mask in executeBindings, so no other bits are kept.
            mDirtyFlags = 0x20L;
        }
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
        // Pending work in base counts too, because executeBindings finishes by running it.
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
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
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
        // The owner is forwarded so base's own observations run under the same lifecycle.
        base.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 and 1 are the StateFlows registered in executeBindings and slot 2 is base. Any
        // other slot reports no change.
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
            // Flags are taken and cleared together under the lock, so updates made during binding
            // set new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem item = mItem;
        java.lang.String itemReadableDuration = null;
        java.lang.String javaLangStringItemReadableDuration = null;
        int viewModelUiStateValueAttachableCount = 0;
        kotlinx.coroutines.flow.StateFlow<java.util.List<java.lang.Long>> viewModelSelectedItemIds = null;
        com.navercorp.smarteditor.gallerypicker.ui.gif.GifPickerViewModel viewModel = mViewModel;
        java.util.List<java.lang.Long> viewModelSelectedItemIdsGetValue = null;
        com.navercorp.smarteditor.gallerypicker.ui.gif.GifPickerViewModel.UiState viewModelUiStateValue = null;
        int viewModelSelectedItemIdsGetValueJavaUtilListIndexOfItemId3 = 0;
        boolean viewModelSelectedItemIdsGetValueIsEmpty = false;
        int viewModelSelectedItemIdsGetValueJavaUtilListIndexOfItemIdInt0ViewVISIBLEViewGONE = 0;
        int viewModelSelectedItemIdsGetValueJavaUtilListIndexOfItemIdInt0 = 0;
        kotlinx.coroutines.flow.StateFlow<com.navercorp.smarteditor.gallerypicker.ui.gif.GifPickerViewModel.UiState> viewModelUiState = null;
        long item_Id = 0;

        // 0x39 groups the inputs of the selection lookup. Inside it, the duration text needs only
        // 0x28 (item set or full invalidate).
        if ((dirtyFlags & 0x39L) != 0) {
            // The duration depends only on item, so a change in selection alone does not rewrite
            // the text. The "" + concatenation gives setText a String.
            if ((dirtyFlags & 0x28L) != 0) {
                if (item != null) {
                    // read item.readableDuration
                    itemReadableDuration = item.getReadableDuration();
                }
                // read ("" + item.readableDuration)
                javaLangStringItemReadableDuration = ("" + itemReadableDuration);
            }
            if (item != null) {
                // read item.id
                item_Id = item.getId();
            }
        }
        if ((dirtyFlags & 0x3bL) != 0) {
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getUiState()
                    viewModelUiState = viewModel.getUiState();
                }

                // Moves observation slot 1 onto the current view model's uiState, so a replaced
                // view model no longer feeds this cell.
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


                // Example: ids [5, 9, 2] with item id 9 give index 1, so base's selected number is
                // 2. An item not in the list gives -1, so the number is 0. Long.valueOf boxes the
                // id so indexOf compares Long values.
                if (viewModelSelectedItemIdsGetValue != null) {
                    // read viewModel.getSelectedItemIds().getValue().indexOf(item.id)
                    viewModelSelectedItemIdsGetValueJavaUtilListIndexOfItemId3 = viewModelSelectedItemIdsGetValue.indexOf(java.lang.Long.valueOf(item_Id));
                }

                // read viewModel.getSelectedItemIds().getValue().indexOf(item.id) + 1
                viewModelSelectedItemIdsGetValueJavaUtilListIndexOfItemIdInt0 = viewModelSelectedItemIdsGetValueJavaUtilListIndexOfItemId3 + 1;
                // 0x31 leaves out item changes (0x8) because the create button depends only on
                // whether the list is empty, not on which item this cell holds. For example, an
                // empty list gives VISIBLE and [5] gives GONE.
                if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModelSelectedItemIdsGetValue != null) {
                        // read viewModel.getSelectedItemIds().getValue().isEmpty()
                        viewModelSelectedItemIdsGetValueIsEmpty = viewModelSelectedItemIdsGetValue.isEmpty();
                    }
                    if ((dirtyFlags & 0x31L) != 0) {
                        if (viewModelSelectedItemIdsGetValueIsEmpty) {
                            dirtyFlags |= 0x80L;
                        } else {
                            dirtyFlags |= 0x40L;
                        }
                    }

                    // read viewModel.getSelectedItemIds().getValue().isEmpty() ? View.VISIBLE : View.GONE
                    viewModelSelectedItemIdsGetValueJavaUtilListIndexOfItemIdInt0ViewVISIBLEViewGONE = (viewModelSelectedItemIdsGetValueIsEmpty) ? View.VISIBLE : View.GONE;
                }
            }
        }
        // Each setter below runs only when its own inputs were dirty.
        if ((dirtyFlags & 0x32L) != 0) {

            base.setSelectableCount(viewModelUiStateValueAttachableCount);
        }
        if ((dirtyFlags & 0x39L) != 0) {

            base.setSelectedNumber(viewModelSelectedItemIdsGetValueJavaUtilListIndexOfItemIdInt0);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.createBtn.setVisibility(viewModelSelectedItemIdsGetValueJavaUtilListIndexOfItemIdInt0ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the new text equals what the
            // view already shows.
            TextViewBindingAdapter.setText(this.mboundView1, javaLangStringItemReadableDuration);
        }
        // base rebinds last, so it sees the counts set just above.
        executeBindingsOn(base);
    }

}
