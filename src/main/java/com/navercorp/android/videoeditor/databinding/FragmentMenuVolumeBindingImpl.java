/*
 * Binds the fragment_menu_volume views to a VolumeMenuViewModel and forwards mute taps and seekbar
 * events to it. setViewModel sets dirty bit 0x1 and invalidateAll sets 0x2, and executeBindings
 * takes and clears both under this object's lock. Either bit hands the model to layoutBottom,
 * while only 0x2 attaches the image click listener and the seekbar listeners. Progress changes
 * update the volume as the thumb moves, and releasing the seekbar triggers a separate model call.
 * Every callback drops the event while mViewModel is null.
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
 * The three listener interfaces let the callback objects created in the constructor call back into
 * the _internalCallback methods.
 */
@SuppressWarnings("unused")
public class FragmentMenuVolumeBindingImpl extends FragmentMenuVolumeBinding implements com.navercorp.android.videoeditor.generated.callback.OnProgressChanged.Listener, com.navercorp.android.videoeditor.generated.callback.OnStopTrackingTouch.Listener, com.navercorp.android.videoeditor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only volumeText is found by id, at slot 4; slots 0 to 3 are the views whose tags the
        // constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.volumeText, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged mCallback3;
    @Nullable
    private final androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentMenuVolumeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the length of the bindings array, covering slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentMenuVolumeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.navercorp.android.videoeditor.menu.BottomMenuView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.navercorp.android.videoeditor.common.seekbar.VideoEditorSeekbar) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.layoutBottom.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.volumeImage.setTag(null);
        this.volumeSeekbar.setTag(null);
        // Lets DataBindingUtil find this binding again from the root view.
        setRootTag(root);
        // listeners
        mCallback3 = new com.navercorp.android.videoeditor.generated.callback.OnProgressChanged(this, 2);
        mCallback4 = new com.navercorp.android.videoeditor.generated.callback.OnStopTrackingTouch(this, 3);
        mCallback2 = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value with exactly 0x2 when the constructor
                // calls this.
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
        // Any id other than BR.viewModel is refused by returning false.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.videoeditor.menu.volume.VolumeMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.navercorp.android.videoeditor.menu.volume.VolumeMenuViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps an unprocessed 0x2, so a model set before the first pass gives 0x3 and both
            // blocks in executeBindings run.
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
            // Taking and clearing the bits together under the lock leaves any change made during
            // the pass for the next one.
            mDirtyFlags = 0;
        }
        com.navercorp.android.videoeditor.menu.volume.VolumeMenuViewModel viewModel = mViewModel;
        // Example: a later setViewModel yields 0x1, which updates layoutBottom here but skips the
        // listener block below.
        if ((dirtyFlags & 0x3L) != 0) {

            this.layoutBottom.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.volumeImage.setOnClickListener(mCallback2);
            // Start tracking is left null; stop tracking goes to mCallback4 and progress changes
            // go to mCallback3.
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.volumeSeekbar, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null, this.mCallback4, this.mCallback3, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // callback impls
    public final void _internalCallbackOnProgressChanged(int sourceId , android.widget.SeekBar callbackArg_0, int callbackArg_1, boolean callbackArg_2) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.videoeditor.menu.volume.VolumeMenuViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Forwards only the progress value, ignoring the seekbar and whether the user made the
            // change.
            viewModel.setVolumeFromProgress(callbackArg_1);
        }
    }
    public final void _internalCallbackOnStopTrackingTouch(int sourceId , android.widget.SeekBar callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.videoeditor.menu.volume.VolumeMenuViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Runs when the user lifts their finger from the seekbar, after the progress updates
            // above have already been sent.
            viewModel.handleNClicksAfterVolumeChanged();
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.videoeditor.menu.volume.VolumeMenuViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Taps on volumeImage land here.
            viewModel.onClickMute();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
