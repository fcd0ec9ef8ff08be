/*
 * Connects the filter menu layout to a FilterMenuViewModel by locating the views once, handing the
 * view model to the bottom menu view, and routing the intensity seek bar's progress and
 * stop-tracking events to the view model. Changes are recorded as bits in mDirtyFlags under the
 * instance lock, where 0x2 means the view model changed and 0x4 means a full rebuild.
 * requestRebind schedules executeBindings, which takes and clears those bits and applies only the
 * parts they mark. The two seek-bar listeners are created once in the constructor and attached
 * only on a full rebuild.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.videoeditor.BR;
import com.navercorp.android.videoeditor.R;

public class FragmentMenuFilterBindingImpl extends FragmentMenuFilterBinding implements com.navercorp.android.videoeditor.generated.callback.OnStopTrackingTouch.Listener, com.navercorp.android.videoeditor.generated.callback.OnProgressChanged.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are found by id and stored at these
        // indices of the bindings array; indices 0 to 2 are found by their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_seekbar, 3);
        sViewsWithIds.put(R.id.intensityText, 4);
        sViewsWithIds.put(R.id.filterList, 5);
    }
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.navercorp.android.videoeditor.menu.BottomMenuView mboundView2;
    // listeners
    @Nullable
    private final androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch mCallback65;
    @Nullable
    private final androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged mCallback64;

    public FragmentMenuFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array, with one slot per located view from index 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentMenuFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.navercorp.android.videoeditor.common.seekbar.VideoEditorSeekbar) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            );
        // Clearing the tags removes the binding markers once the views have been located.
        this.intensitySeekbar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.navercorp.android.videoeditor.menu.BottomMenuView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback65 = new com.navercorp.android.videoeditor.generated.callback.OnStopTrackingTouch(this, 2);
        mCallback64 = new com.navercorp.android.videoeditor.generated.callback.OnProgressChanged(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment overwrites rather than ORs, so any pending partial bits give way
                // to the full-rebuild bit.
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
        // An unknown id falls through and returns false, while a value of the wrong type for a
        // known id throws ClassCastException at the cast.
        if (BR.filterType == variableId) {
            setFilterType((com.navercorp.android.videoeditor.model.type.FilterType) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.videoeditor.menu.filter.FilterMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFilterType(@Nullable com.navercorp.android.videoeditor.model.type.FilterType FilterType) {
        // Only the field is stored: no dirty bit is set and executeBindings never reads
        // mFilterType, so no view changes as a result.
        this.mFilterType = FilterType;
    }
    @Override
    public void setViewModel(@Nullable com.navercorp.android.videoeditor.menu.filter.FilterMenuViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // For example, starting from flags 0 this leaves 0x2, so the next pass updates the
            // bottom view but does not reattach the seek-bar listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable field is registered, so there is never a
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a setter that runs during this
            // pass queues another pass instead of having its bit wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.navercorp.android.videoeditor.menu.filter.FilterMenuViewModel viewModel = mViewModel;
        // This branch runs on a full rebuild only, because the listener objects never change. The
        // arguments are, in order, no start-tracking listener, the stop-tracking listener, the
        // progress listener, and no inverse-binding listener.
        if ((dirtyFlags & 0x4L) != 0) {
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.intensitySeekbar, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null, this.mCallback65, this.mCallback64, (androidx.databinding.InverseBindingListener)null);
        }
        // The mask 0x6 covers both bits; for example, flags 0x2 after setViewModel give 0x2 & 0x6
        // = 0x2, so the bottom view receives the new model, even when it is null.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView2.setViewModel(viewModel);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnProgressChanged(int sourceId , android.widget.SeekBar callbackArg_0, int callbackArg_1, boolean callbackArg_2) {
        com.navercorp.android.videoeditor.menu.filter.FilterMenuViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Seek-bar movement before a view model is set is ignored.
        if (viewModelJavaLangObjectNull) {




            // Forwards the new progress and whether the user caused it; the SeekBar argument is
            // not used.
            viewModel.setIntensityFromSeekbar(callbackArg_1, callbackArg_2);
        }
    }
    @Override
    public final void _internalCallbackOnStopTrackingTouch(int sourceId , android.widget.SeekBar callbackArg_0) {
        com.navercorp.android.videoeditor.menu.filter.FilterMenuViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // Called when the user lifts off the seek bar, after the progress events for that
            // drag.
            viewModel.handleNClicksAboutFilterIntensityChanged();
        }
    }
}
