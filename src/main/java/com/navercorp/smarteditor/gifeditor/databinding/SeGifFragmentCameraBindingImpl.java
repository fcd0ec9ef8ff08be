/*
 * Binds a camera screen layout to a CameraViewModel, pushing the view model's camera options and
 * its next-button flag onto the screen's buttons. Every change, whether from setViewModel or from
 * an observed field through onFieldChange, only sets bits in mDirtyFlags under the object lock and
 * asks for a rebind. executeBindings later takes and clears those bits and refreshes only the
 * views whose bits are set. Clicks on the flash, ratio and lens-switch buttons come back through
 * _internalCallbackOnClick, which calls the matching view model action when a view model is
 * present.
 */
package com.navercorp.smarteditor.gifeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.navercorp.smarteditor.gifeditor.BR;
import com.navercorp.smarteditor.gifeditor.R;
import com.navercorp.smarteditor.gifeditor.camera.CameraViewModel;
import com.navercorp.smarteditor.gifeditor.camera.options.CameraOptions;
import com.navercorp.smarteditor.gifeditor.editor.options.GifOptionKt;
import com.navercorp.smarteditor.gifeditor.generated.callback.OnClickListener;

public class SeGifFragmentCameraBindingImpl extends SeGifFragmentCameraBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each of these eight view ids a fixed slot, 5 through 12, in the 13-slot array that
        // mapBindings fills; the constructor then casts each slot to its view type.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topControls, 5);
        sViewsWithIds.put(R.id.closeBtn, 6);
        sViewsWithIds.put(R.id.cameraContainer, 7);
        sViewsWithIds.put(R.id.cameraPreview, 8);
        sViewsWithIds.put(R.id.blink_view, 9);
        sViewsWithIds.put(R.id.bottomControls, 10);
        sViewsWithIds.put(R.id.imageCount, 11);
        sViewsWithIds.put(R.id.shutter, 12);
    }
    /**
     * The three listeners all call back into this object, each tagged with a source id: 1 toggles
     * flash, 2 changes ratio, 3 switches lens (see the constructor and _internalCallbackOnClick).
     */
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback5;

    public SeGifFragmentCameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the length of the bindings array, one slot per view, indexes 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private SeGifFragmentCameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields: slot 0 holds the camera options and slot 1
        // holds canPressNextBtn, matching onFieldChange and the updateRegistration calls.
        super(bindingComponent, root, 2
            , (View) bindings[9]
            , (ConstraintLayout) bindings[10]
            , (ConstraintLayout) bindings[7]
            , (PreviewView) bindings[8]
            , (ImageButton) bindings[6]
            , (ImageButton) bindings[1]
            , (ProgressBar) bindings[11]
            , (ImageButton) bindings[4]
            , (ImageButton) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (ImageButton) bindings[12]
            , (ImageButton) bindings[3]
            , (ConstraintLayout) bindings[5]
            );
        this.flashBtn.setTag(null);
        this.nextBtn.setTag(null);
        this.ratioBtn.setTag(null);
        this.rootView.setTag(null);
        this.switchBtn.setTag(null);
        setRootTag(root);
        // The second argument is the source id that _internalCallbackOnClick switches on, so these
        // numbers must stay in step with its cases.
        mCallback6 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 1);
        mCallback5 = new OnClickListener(this, 2);
        // Marks everything dirty so the first executeBindings fills every view and attaches the
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the full-refresh bit; every mask tested in executeBindings (0x1ff,
                // 0x1fd, 0x106, 0x100, 0x145, 0x10d, 0x125, 0x185, 0x115) contains it, so every
                // branch runs on the next pass.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any change until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here; any other id leaves state untouched and
        // returns false.
        if (BR.viewModel == variableId) {
            setViewModel((CameraViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CameraViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 appears in every mask except 0x100, so a new view model rereads all values
            // but does not reattach the flash and switch listeners.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 for the camera options, 1 for
        // canPressNextBtn.
        switch (localFieldId) {
            case 0 :
                return onChangeCameraOptions((CameraOptions) object, fieldId);
            case 1 :
                return onChangeViewModelCanPressNextBtn((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each camera-options property to its own bit: _all 0x1, flashIcon 0x8, flashControllable
     * 0x10, ratioControllable 0x20, ratioIcon 0x40, lensIcon 0x80. For example, a flashIcon change
     * sets 0x8, which only the 0x1fd and 0x10d masks contain, so only the flash icon is refreshed.
     * Unknown properties return false and set nothing.
     */
    private boolean onChangeCameraOptions(CameraOptions cameraOptions, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.flashIcon) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.flashControllable) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.ratioControllable) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.ratioIcon) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.lensIcon) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a whole-object change of the flag counts; it sets 0x2, which only the 0x106 and 0x1ff
     * masks contain.
     */
    private boolean onChangeViewModelCanPressNextBtn(ObservableBoolean viewModelCanPressNextBtn, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears the flags under the lock, so a change that arrives
            // during this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelCameraOptionsFlashIcon = 0;
        boolean viewModelCameraOptionsFlashControllable = false;
        int viewModelCameraOptionsFlashControllableViewINVISIBLEViewVISIBLE = 0;
        boolean viewModelCanPressNextBtnGet = false;
        float nextBtnAlpha = 0f;
        ObservableBoolean viewModelCanPressNextBtn = null;
        CameraViewModel viewModel = mViewModel;
        CameraOptions viewModelCameraOptions = null;
        boolean viewModelCameraOptionsRatioControllable = false;
        int viewModelCameraOptionsRatioIcon = 0;
        int viewModelCameraOptionsLensIcon = 0;
        float ratioBtnAlpha = 0f;

        if ((dirtyFlags & 0x1ffL) != 0) {

            // 0x1fd leaves out bit 0x2, so a change to canPressNextBtn alone does not reread the
            // camera options.
            if ((dirtyFlags & 0x1fdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.cameraOptions
                    viewModelCameraOptions = viewModel.getCameraOptions();
                }
                // Moves observation of slot 0 to the current options object, or to null when there
                // is no view model, so later property changes of a replaced object are caught.
                updateRegistration(0, viewModelCameraOptions);

                if ((dirtyFlags & 0x145L) != 0) {
                    if (viewModelCameraOptions != null) {
                        // read viewModel.cameraOptions.ratioIcon
                        viewModelCameraOptionsRatioIcon = viewModelCameraOptions.getRatioIcon();
                    }
                }
                if ((dirtyFlags & 0x115L) != 0) {
                    if (viewModelCameraOptions != null) {
                        // read viewModel.cameraOptions.flashControllable
                        viewModelCameraOptionsFlashControllable = viewModelCameraOptions.isFlashControllable();
                    }

                    if((dirtyFlags & 0x115L) != 0) {
                        if(viewModelCameraOptionsFlashControllable) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }

                    // read viewModel.cameraOptions.flashControllable ? View.VISIBLE : View.INVISIBLE
                    viewModelCameraOptionsFlashControllableViewINVISIBLEViewVISIBLE = ((viewModelCameraOptionsFlashControllable) ? (View.VISIBLE) : (View.INVISIBLE));
                }
                if ((dirtyFlags & 0x125L) != 0) {
                    if (viewModelCameraOptions != null) {
                        // read viewModel.cameraOptions.ratioControllable
                        viewModelCameraOptionsRatioControllable = viewModelCameraOptions.isRatioControllable();
                    }

                    if((dirtyFlags & 0x125L) != 0) {
                        if(viewModelCameraOptionsRatioControllable) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }

                    // A ratio button that cannot be used is dimmed to 0.2 alpha; when options are
                    // null, ratioControllable stays false, so the button is dimmed.
                    ratioBtnAlpha = ((viewModelCameraOptionsRatioControllable) ? (
                            1.0f
                        ) : (
                            0.2f
                        ));
                }
                if ((dirtyFlags & 0x185L) != 0) {
                    if (viewModelCameraOptions != null) {
                        // read viewModel.cameraOptions.lensIcon
                        viewModelCameraOptionsLensIcon = viewModelCameraOptions.getLensIcon();
                    }
                }
                if ((dirtyFlags & 0x10dL) != 0) {
                    if (viewModelCameraOptions != null) {
                        // read viewModel.cameraOptions.flashIcon
                        viewModelCameraOptionsFlashIcon = viewModelCameraOptions.getFlashIcon();
                    }
                }
            }
            // 0x106 combines the next-flag bit 0x2, the view-model bit 0x4 and the full-refresh
            // bit 0x100.
            if ((dirtyFlags & 0x106L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.canPressNextBtn
                        viewModelCanPressNextBtn = viewModel.getCanPressNextBtn();
                    }
                    // Observes slot 1 so toggling the flag calls onFieldChange with id 1.
                    updateRegistration(1, viewModelCanPressNextBtn);


                    if (viewModelCanPressNextBtn != null) {
                        // read viewModel.canPressNextBtn.get()
                        viewModelCanPressNextBtnGet = viewModelCanPressNextBtn.get();
                    }
                if((dirtyFlags & 0x106L) != 0) {
                    if(viewModelCanPressNextBtnGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // With no view model or no flag, the value stays false, so the next button
                    // shows at 0.5 alpha.
                    nextBtnAlpha = viewModelCanPressNextBtnGet
                        ? 
                            1.0f
                        
                        :
                            0.5f
                        ;
            }
        }
        if ((dirtyFlags & 0x106L) != 0) {

            // View.setAlpha exists only from API 11, hence the check.
            if (getBuildSdkInt() >= 11) {

                this.nextBtn.setAlpha(nextBtnAlpha);
            }
            // Clickability follows the same flag as the alpha, so a dimmed next button also
            // ignores taps.
            this.nextBtn.setClickable(viewModelCanPressNextBtnGet);
        }
        // Only the full-refresh bit attaches these listeners, because they never change after
        // construction.
        if ((dirtyFlags & 0x100L) != 0) {

            this.flashBtn.setOnClickListener(mCallback4);
                    this.switchBtn.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x145L) != 0) {

            GifOptionKt.setImageResource(this.ratioBtn, viewModelCameraOptionsRatioIcon);
        }
        if ((dirtyFlags & 0x10dL) != 0) {

            GifOptionKt.setImageResource(this.flashBtn, viewModelCameraOptionsFlashIcon);
        }
        if ((dirtyFlags & 0x125L) != 0) {

            if (getBuildSdkInt() >= 11) {

                this.ratioBtn.setAlpha(ratioBtnAlpha);
            }
                // Sets mCallback5 on the ratio button and makes the button clickable only when
                // ratio is controllable.
                ViewBindingAdapter.setOnClick(this.ratioBtn, mCallback5, viewModelCameraOptionsRatioControllable);
        }
        if ((dirtyFlags & 0x185L) != 0) {

            GifOptionKt.setImageResource(this.switchBtn, viewModelCameraOptionsLensIcon);
        }
        if ((dirtyFlags & 0x115L) != 0) {

            // INVISIBLE, not GONE, keeps the flash button's space in the layout when flash cannot
            // be controlled.
            this.flashBtn.setVisibility(viewModelCameraOptionsFlashControllableViewINVISIBLEViewVISIBLE);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId is the id each OnClickListener was built with in the constructor.
        switch(sourceId) {
            case 3: {
                CameraViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                // A click that arrives while no view model is set does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.switchLens();
                }
                break;
            }
            case 1: {
                CameraViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.toggleFlash();
                }
                break;
            }
            case 2: {
                CameraViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.changeRatio();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
