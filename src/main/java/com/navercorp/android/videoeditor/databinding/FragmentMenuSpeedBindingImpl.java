/*
 * Wires the speed menu layout to a SpeedMenuViewModel: the bottom menu view receives the model,
 * and the speed seek bar forwards progress changes and the end of a drag to it. Pending work is
 * kept as bits in mDirtyFlags, where 0x1 means a new view model and 0x2 means a full rebuild. The
 * bits are set under the instance lock and consumed by executeBindings, which requestRebind
 * schedules. Both seek-bar listeners are made once in the constructor and attached only on a full
 * rebuild.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.videoeditor.BR;
import com.navercorp.android.videoeditor.R;

public class FragmentMenuSpeedBindingImpl extends FragmentMenuSpeedBinding implements com.navercorp.android.videoeditor.generated.callback.OnProgressChanged.Listener, com.navercorp.android.videoeditor.generated.callback.OnStopTrackingTouch.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the speed text is located by id, at index 3; indices 0 to 2 are found by their
        // binding tags.
        sViewsWithIds.put(R.id.speedText, 3);
    }
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged mCallback52;
    @Nullable
    private final androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch mCallback53;

    public FragmentMenuSpeedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array, covering indices 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentMenuSpeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 2 holds the bottom menu, 1 the seek bar and 3 the text, matching the order of the
        // base constructor's parameters.
        super(bindingComponent, root, 0
            , (com.navercorp.android.videoeditor.menu.BottomMenuView) bindings[2]
            , (com.navercorp.android.videoeditor.common.seekbar.VideoEditorSeekbar) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.layoutBottom.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.speedSeekbar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback52 = new com.navercorp.android.videoeditor.generated.callback.OnProgressChanged(this, 1);
        mCallback53 = new com.navercorp.android.videoeditor.generated.callback.OnStopTrackingTouch(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, and since executeBindings tests both 0x3 and
                // 0x2, a full rebuild runs both branches.
                mDirtyFlags = 0x2L;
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
        if (BR.viewModel == variableId) {
            // Any other id returns false, telling the caller this layout has no such variable.
            setViewModel((com.navercorp.android.videoeditor.menu.speed.SpeedMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.videoeditor.menu.speed.SpeedMenuViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // For example, from flags 0 this leaves 0x1; 0x1 & 0x3 is nonzero, so the bottom view
            // updates, while 0x1 & 0x2 is zero, so the listeners are not reattached.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing observable is registered, so this never has work
        // to do.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setter running during this pass sets bits for
            // another pass rather than having them wiped.
            mDirtyFlags = 0;
        }
        com.navercorp.android.videoeditor.menu.speed.SpeedMenuViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x3L) != 0) {
            this.layoutBottom.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The arguments are, in order, no start-tracking listener, the stop-tracking listener,
            // the progress listener, and no inverse-binding listener.
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.speedSeekbar, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null, this.mCallback53, this.mCallback52, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnProgressChanged(int sourceId , android.widget.SeekBar callbackArg_0, int callbackArg_1, boolean callbackArg_2) {
        com.navercorp.android.videoeditor.menu.speed.SpeedMenuViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Progress events that arrive before a view model is set are dropped.
        if (viewModelJavaLangObjectNull) {





            // Only the progress value is forwarded; the SeekBar and the fromUser flag are not
            // passed on.
            viewModel.setSpeedFromProgress(callbackArg_1);
        }
    }
    @Override
    public final void _internalCallbackOnStopTrackingTouch(int sourceId , android.widget.SeekBar callbackArg_0) {
        com.navercorp.android.videoeditor.menu.speed.SpeedMenuViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // Called when a drag ends, and skipped when no view model is set.
            viewModel.handleNClicksAfterSpeedChanged();
        }
    }
}
