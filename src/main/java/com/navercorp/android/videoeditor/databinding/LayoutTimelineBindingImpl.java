/*
 * Connects the timeline layout to a TimelineLayoutViewModel. The add-text button is shown while
 * showAddTextButton holds true and removed from layout (GONE) otherwise, and a click on it calls
 * addTextSegment on the current view model. setViewModel and LiveData change callbacks OR bits
 * into mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under
 * the lock, re-reads the view model and updates the button. The click listener is created once in
 * the constructor but attached only when the full-invalidation bit 0x4 is set, which the
 * constructor's invalidateAll provides for the first pass.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.videoeditor.BR;
import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.timeline.TimelineLayoutViewModel;
import com.navercorp.android.videoeditor.utils.LiveData2;

public class LayoutTimelineBindingImpl extends LayoutTimelineBinding implements com.navercorp.android.videoeditor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no binding expression; mapBindings puts holderText at index 6 and
     * holderImage at 7 so the base constructor receives them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.holderText, 6);
        sViewsWithIds.put(R.id.holderImage, 7);
    }
    // views
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    // field id values
    private static final int sLocalFieldId_viewModel_showAddTextButton = 0;

    /**
     * The layout is bound from an array of top-level views; mapBindings scans all of them and
     * fills an eight-slot array, indices 0 to 5 from tagged views and 6 and 7 from the id map
     * above.
     */
    public LayoutTimelineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 8, sIncludes, sViewsWithIds));
    }
    private LayoutTimelineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] becomes this binding's root view; the 1 is the single observed field,
        // showAddTextButton.
        super(bindingComponent, roots[0], 1
            , (android.widget.ImageButton) bindings[5]
            , (android.view.View) bindings[4]
            , (android.widget.Space) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.navercorp.android.videoeditor.timeline.TextTimelineView) bindings[2]
            , (com.navercorp.android.videoeditor.timeline.TimelineView) bindings[1]
            );
        // initialize
        this.btnAddText.setTag(null);
        this.currentTimeMarker.setTag(null);
        this.frameText.setTag(null);
        this.holderGroup.setTag(null);
        this.textTimeline.setTag(null);
        this.videoTimeline.setTag(null);
        // Tags every top-level view with this binding, so the binding can be found from any of
        // them.
        setRootTag(roots);
        // listeners
        mCallback2 = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 1);
        // Must run after mCallback2 is created, because the first executeBindings it schedules,
        // with bit 0x4, attaches that listener to btnAddText.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs: 0x4 alone drives both the listener and the visibility
                // updates.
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
        // Any id other than BR.viewModel returns false without touching state.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.videoeditor.timeline.TimelineLayoutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.videoeditor.timeline.TimelineLayoutViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks a new view model; its LiveData is re-read and re-observed in
            // executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowAddTextButton((com.navercorp.android.videoeditor.utils.LiveData2<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowAddTextButton(LiveData2<Boolean> ViewModelShowAddTextButton, int fieldId) {
        // LiveData changes are reported as BR._all; this sets bit 0x1, and returning true lets the
        // base class schedule a rebind.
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
        synchronized(this) {
            // Take-and-clear under the lock, so changes during the pass set fresh bits for a later
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelShowAddTextButtonViewGONEViewVISIBLE = 0;
        com.navercorp.android.videoeditor.utils.LiveData2<java.lang.Boolean> viewModelShowAddTextButton = null;
        com.navercorp.android.videoeditor.timeline.TimelineLayoutViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelShowAddTextButtonGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowAddTextButtonGetValue = false;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showAddTextButton
                    viewModelShowAddTextButton = viewModel.getShowAddTextButton();
                }
                // Ties field id 0 to the current showAddTextButton, replacing the registration
                // from any previous view model.
                updateLiveDataRegistration(sLocalFieldId_viewModel_showAddTextButton, viewModelShowAddTextButton);


                if (viewModelShowAddTextButton != null) {
                    // read viewModel.showAddTextButton.getValue()
                    viewModelShowAddTextButtonGetValue = viewModelShowAddTextButton.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showAddTextButton.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelShowAddTextButtonGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowAddTextButtonGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowAddTextButtonGetValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showAddTextButton.getValue()) ? View.VISIBLE : View.GONE
                viewModelShowAddTextButtonViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelShowAddTextButtonGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full invalidation: the listener object does not change and reads
            // mViewModel at click time, so swapping view models needs no re-attach.
            this.btnAddText.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: with no view model or a null value, safeUnbox yields false and the button
            // is GONE, freeing its space; Boolean.TRUE gives VISIBLE.
            this.btnAddText.setVisibility(viewModelShowAddTextButtonViewGONEViewVISIBLE);
        }
    }

    // the only click callback is the add text button
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // mViewModel is read when the click happens, so a later setViewModel takes effect at once;
        // with no view model set the click is ignored, and sourceId is not inspected.
        TimelineLayoutViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.addTextSegment();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showAddTextButton
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showAddTextButton.getValue()) ? View.VISIBLE : View.GONE (false)
        flag 4 (0x10L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showAddTextButton.getValue()) ? View.VISIBLE : View.GONE (true)
    flag mapping end*/
}
