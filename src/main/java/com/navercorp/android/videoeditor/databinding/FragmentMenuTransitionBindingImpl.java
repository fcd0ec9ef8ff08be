/*
 * Binds the fragment_menu_transition views to a TransitionMenuViewModel and forwards seekbar,
 * radio group and wipe button events to it. Pending work is kept as bits in mDirtyFlags:
 * setViewModel sets 0x1 and invalidateAll sets 0x2. executeBindings copies and clears those bits
 * under this object's lock before acting on them. Either bit pushes the model into layoutBottom,
 * but only 0x2 attaches the three listeners, so changing the model does not reinstall them. Each
 * callback reads mViewModel into a local and drops the event when no model is set.
 */
package com.navercorp.android.videoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.videoeditor.BR;
import com.navercorp.android.videoeditor.R;

/**
 * Implementing the three listener interfaces lets the callback objects built in the constructor
 * call back into the _internalCallback methods below.
 */
@SuppressWarnings("unused")
public class FragmentMenuTransitionBindingImpl extends FragmentMenuTransitionBinding implements com.navercorp.android.videoeditor.generated.callback.OnClickListener.Listener, com.navercorp.android.videoeditor.generated.callback.OnProgressChanged.Listener, com.navercorp.android.videoeditor.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views registered here are found by id and stored at the given index of the bindings
        // array; indices 0 to 4 are the views whose tags the constructor later clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_seekbar, 5);
        sViewsWithIds.put(R.id.durationText, 6);
        sViewsWithIds.put(R.id.noneBtn, 7);
        sViewsWithIds.put(R.id.fadeBtn, 8);
        sViewsWithIds.put(R.id.dissolveBtn, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.RadioGroup mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged mCallback23;
    @Nullable
    private final android.widget.RadioGroup.OnCheckedChangeListener mCallback24;

    public FragmentMenuTransitionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the length of the bindings array, one slot for each index from 0 to 9 read by the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentMenuTransitionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 local fields means no observable is watched, which is why onFieldChange simply
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[9]
            , (com.navercorp.android.videoeditor.common.seekbar.VideoEditorSeekbar) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RadioButton) bindings[8]
            , (com.navercorp.android.videoeditor.menu.BottomMenuView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[3]
            );
        this.durationSeekbar.setTag(null);
        this.layoutBottom.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.RadioGroup) bindings[2];
        this.mboundView2.setTag(null);
        this.wipeBtn.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it again from that
        // view.
        setRootTag(root);
        // listeners
        mCallback25 = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 3);
        mCallback23 = new com.navercorp.android.videoeditor.generated.callback.OnProgressChanged(this, 1);
        mCallback24 = new com.navercorp.android.videoeditor.generated.callback.OnCheckedChangeListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so the all-ones starting value of mDirtyFlags becomes
                // exactly 0x2 on the first call from the constructor.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any variable id other than BR.viewModel, so the caller can tell the
        // variable was not taken.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.videoeditor.menu.transition.TransitionMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.navercorp.android.videoeditor.menu.transition.TransitionMenuViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending 0x2 bit; calling this right after construction leaves 0x3, so the
            // next pass also attaches the listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a change arriving while bindings run sets fresh bits
            // for the following pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.navercorp.android.videoeditor.menu.transition.TransitionMenuViewModel viewModel = mViewModel;
        // Example: setViewModel alone leaves 0x1, which passes this mask but fails the 0x2 check
        // below, so only layoutBottom is updated.
        if ((dirtyFlags & 0x3L) != 0) {

            this.layoutBottom.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Only the progress-changed callback is attached; the start-tracking and stop-tracking
            // callbacks are left null.
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.durationSeekbar, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)null, this.mCallback23, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.mboundView2, this.mCallback24, (androidx.databinding.InverseBindingListener)null);
            this.wipeBtn.setOnClickListener(this.mCallback25);
        }
    }
    // callback impls
    public final void _internalCallbackOnProgressChanged(int sourceId , android.widget.SeekBar callbackArg_0, int callbackArg_1, boolean callbackArg_2) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.videoeditor.menu.transition.TransitionMenuViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Only the new progress value is forwarded; the seekbar and fromUser arguments are
            // ignored, so changes made in code reach the model too.
            viewModel.setDurationFromProgress(callbackArg_1);
        }
    }
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.RadioGroup callbackArg_0, int callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.videoeditor.menu.transition.TransitionMenuViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // callbackArg_1 is the checked RadioButton id reported by RadioGroup, passed on
            // unchanged; when the check is cleared, RadioGroup reports -1.
            viewModel.onClickTransition(callbackArg_1);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.videoeditor.menu.transition.TransitionMenuViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Of the transition buttons, only the wipe button gets a click listener, so each tap
            // on it is forwarded here.
            viewModel.onClickWipeTransition();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
