/*
 * Binds the timeline fragment's layout to a TimelineViewModel so that the ordering layout is shown
 * or hidden from the view model's ordering-visibility live data. Setting the view model, a change
 * in that live data, or invalidateAll each set a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object's lock and applies the
 * resulting visibility. Bit 0x1 marks a live-data change, 0x2 a new view model and 0x4 a full
 * invalidation, and any of them leads to the same update.
 */
package com.navercorp.android.videoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.videoeditor.BR;
import com.navercorp.android.videoeditor.R;

public class FragmentTimelineBindingImpl extends FragmentTimelineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps the layout's view ids to slots in the bindings array; slots 0 and 1 are not listed,
        // so the root and the ordering layout reach their slots through the layout's binding tags
        // instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.timelineLayout, 2);
        sViewsWithIds.put(R.id.addMediaLayout, 3);
        sViewsWithIds.put(R.id.addMediaLinearLayout, 4);
        sViewsWithIds.put(R.id.addMediaBtn, 5);
    }

    public FragmentTimelineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are the highest index used, 5, plus one; mapBindings fills the array that the
        // private constructor then casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * The single local field given to super is the ordering-visibility live data, registered as
     * field 0 in executeBindings.
     */
    private FragmentTimelineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.navercorp.android.videoeditor.timeline.ordering.OrderingLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.navercorp.android.videoeditor.timeline.TimelineLayout) bindings[2]
            );
        // Clearing the tags removes the markers used to locate these views; invalidateAll then
        // schedules the first full pass.
        this.orderingLayout.setTag(null);
        this.timelineContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites rather than ORs the flags with 0x4, which lies inside the 0x7 mask checked in
     * executeBindings, so the next pass recomputes the visibility.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is still set; this layout has no included child
     * bindings to check as well.
     */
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
     * Only BR.viewModel is accepted; any other id changes nothing and returns false so the caller
     * can tell the variable is not used by this layout. A value of the wrong type fails the cast
     * with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.videoeditor.timeline.TimelineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The view model is stored before bit 0x2 is set, so the rebind that follows reads the new
     * value; null is allowed and ends with the ordering layout hidden.
     */
    @Override
    public void setViewModel(@Nullable com.navercorp.android.videoeditor.timeline.TimelineViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Field 0 is the live data registered in executeBindings; changes reported for any other local
     * field are ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLiveDataChanged((com.navercorp.android.videoeditor.utils.MutableLiveData2) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) marks bit 0x1 and returns true to ask for a rebind;
     * other field ids return false.
     */
    private boolean onLiveDataChanged(com.navercorp.android.videoeditor.utils.MutableLiveData2<Boolean> LiveData, int fieldId) {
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
        // Copying and clearing the flags inside the lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelOrderingLayoutVisibilityGetValue = null;
        int viewModelOrderingLayoutVisibilityVisibility = 0;
        java.lang.Boolean safeUnboxViewModelOrderingLayoutVisibilityGetValue = false;
        com.navercorp.android.videoeditor.utils.LiveData2<java.lang.Boolean> viewModelOrderingLayoutVisibility = null;
        com.navercorp.android.videoeditor.timeline.TimelineViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                // With a null view model the live data stays null, and registering null for field
                // 0 drops any earlier registration, so the old view model's live data stops
                // triggering rebinds.
                if (viewModel != null) {
                    // read viewModel.getOrderingLayoutVisibility()
                    viewModelOrderingLayoutVisibility = viewModel.getOrderingLayoutVisibility();
                }
                updateLiveDataRegistration(0, viewModelOrderingLayoutVisibility);


                // safeUnbox turns a null value into false, so a missing view model, missing live
                // data or unset value all give GONE; a value of true gives View.VISIBLE.
                if (viewModelOrderingLayoutVisibility != null) {
                    // read viewModel.getOrderingLayoutVisibility().getValue()
                    viewModelOrderingLayoutVisibilityGetValue = viewModelOrderingLayoutVisibility.getValue();
                }


                // read safeUnbox(viewModel.getOrderingLayoutVisibility().getValue())
                safeUnboxViewModelOrderingLayoutVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOrderingLayoutVisibilityGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(safeUnboxViewModelOrderingLayoutVisibilityGetValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read safeUnbox(viewModel.getOrderingLayoutVisibility().getValue()) ? View.VISIBLE : View.GONE
                viewModelOrderingLayoutVisibilityVisibility = ((safeUnboxViewModelOrderingLayoutVisibilityGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Any of the three dirty bits reapplies the visibility, so setting the same view model
        // again still writes it to the view.
        if ((dirtyFlags & 0x7L) != 0) {

            this.orderingLayout.setVisibility(viewModelOrderingLayoutVisibilityVisibility);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
