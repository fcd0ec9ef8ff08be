/*
 * Binds a text-layer layout to a TextLayerLayoutViewModel. It shows autoSizeText while the view
 * model's showTextLayer LiveData holds true and hides it otherwise. It uses INVISIBLE to hide the
 * view, so the view keeps its space. Setters and LiveData change callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes those bits under the object lock,
 * clears them, re-reads the view model and applies the visibility. Bit 0x1 marks a showTextLayer
 * change, 0x2 a new view model and 0x4 a full invalidation, and any of the three recomputes the
 * same single visibility value.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.videoeditor.BR;
import com.navercorp.android.videoeditor.utils.LiveData2;

public class LayoutTextLayerBindingImpl extends LayoutTextLayerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // field id values
    private static final int sLocalFieldId_viewModel_showTextLayer = 0;

    /**
     * mapBindings walks the inflated tree and fills a two-slot array: slot 0 is the root
     * ConstraintLayout and slot 1 the autoSizeText view. Both lookup tables passed are null, so no
     * included layouts or id-only views are collected.
     */
    public LayoutTextLayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutTextLayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, matching the single showTextLayer LiveData
        // at field id 0.
        super(bindingComponent, root, 1
            , (com.navercorp.android.videoeditor.common.textview.VideoEditorTextView) bindings[1]
            );
        // initialize
        this.autoSizeText.setTag(null);
        // The binding tags written into the layout are only needed by mapBindings, so they are
        // cleared once the views are captured.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Field initializers have already set mDirtyFlags to all ones; invalidateAll narrows it to
        // 0x4 and schedules the first executeBindings, which applies the initial visibility even
        // before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: a full invalidation replaces any pending partial
                // bits, since 0x4 alone already forces every binding below.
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
        // Only BR.viewModel is accepted; any other id returns false and leaves the binding
        // untouched, so callers can tell whether this layout declares that variable.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.videoeditor.menu.text.TextLayerLayoutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.videoeditor.menu.text.TextLayerLayoutViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks the view model as changed; its showTextLayer LiveData is read only later, in
            // executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the only observed field, the showTextLayer LiveData registered in
        // executeBindings; other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowTextLayer((com.navercorp.android.videoeditor.utils.LiveData2<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowTextLayer(LiveData2<Boolean> ViewModelShowTextLayer, int fieldId) {
        // LiveData changes arrive as BR._all, which marks showTextLayer dirty, and returning true
        // lets the base class schedule a rebind; other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Dirty bits are taken and cleared in one locked step, so a change arriving while bindings
        // run sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelShowTextLayerViewINVISIBLEViewVISIBLE = 0;
        com.navercorp.android.videoeditor.utils.LiveData2<java.lang.Boolean> viewModelShowTextLayer = null;
        com.navercorp.android.videoeditor.menu.text.TextLayerLayoutViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowTextLayerGetValue = false;
        java.lang.Boolean viewModelShowTextLayerGetValue = null;

        // 0x7 covers the three input bits; the view model and its LiveData are re-read for any of
        // them.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showTextLayer
                    viewModelShowTextLayer = viewModel.getShowTextLayer();
                }
                // Ties field id 0 to the current LiveData, replacing the one from an earlier view
                // model; a null here drops the earlier registration.
                updateLiveDataRegistration(sLocalFieldId_viewModel_showTextLayer, viewModelShowTextLayer);


                if (viewModelShowTextLayer != null) {
                    // read viewModel.showTextLayer.getValue()
                    viewModelShowTextLayerGetValue = viewModelShowTextLayer.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showTextLayer.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelShowTextLayerGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowTextLayerGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowTextLayerGetValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showTextLayer.getValue()) ? View.VISIBLE : View.INVISIBLE
                viewModelShowTextLayerViewINVISIBLEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelShowTextLayerGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: a missing view model, a missing LiveData or a null value all unbox to
            // false, giving View.INVISIBLE; only Boolean.TRUE gives View.VISIBLE.
            this.autoSizeText.setVisibility(viewModelShowTextLayerViewINVISIBLEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showTextLayer
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showTextLayer.getValue()) ? View.VISIBLE : View.INVISIBLE (false)
        flag 4 (0x10L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showTextLayer.getValue()) ? View.VISIBLE : View.INVISIBLE (true)
    flag mapping end*/
}
