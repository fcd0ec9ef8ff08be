/*
 * Wires the adjust menu to AdjustMenuViewModel. The five radio buttons switch the adjustment type,
 * both sliders push their progress into the view model and report when a drag ends, and the bottom
 * menu view receives the current view model. The constructor takes twelve views from mapBindings,
 * creates nine callbacks with numeric source ids and calls invalidateAll. executeBindings attaches
 * the listeners on a full rebind and re-sends the view model to mboundView8 when it or everything
 * changes. Input returns through the three _internalCallback methods; each reads mViewModel when
 * it fires, does nothing while it is null, and switches on the source id.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.videoeditor.BR;
import com.navercorp.android.videoeditor.R;

public class FragmentMenuAdjustBindingImpl extends FragmentMenuAdjustBinding implements com.navercorp.android.videoeditor.generated.callback.OnClickListener.Listener, com.navercorp.android.videoeditor.generated.callback.OnStopTrackingTouch.Listener, com.navercorp.android.videoeditor.generated.callback.OnProgressChanged.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have ids but no bindings, so mapBindings places them by R.id into slots 9 to
        // 11, after the tagged views 0 to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_seekbar, 9);
        sViewsWithIds.put(R.id.intensityText, 10);
        sViewsWithIds.put(R.id.adjustBtnGroup, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.navercorp.android.videoeditor.menu.BottomMenuView mboundView8;
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch mCallback8;
    @Nullable
    private final androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged mCallback7;
    @Nullable
    private final androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged mCallback5;

    public FragmentMenuAdjustBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 12 slots: 0 is the root, 1 and 2 the seek bars, 3 to 7 the radio buttons,
        // 8 the BottomMenuView, and 9 to 11 the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentMenuAdjustBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RadioGroup) bindings[11]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[4]
            , (com.navercorp.android.videoeditor.common.seekbar.VideoEditorSeekbar) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.RadioButton) bindings[5]
            , (com.navercorp.android.videoeditor.common.seekbar.VideoEditorSeekbar) bindings[2]
            , (android.widget.RadioButton) bindings[6]
            );
        // Tags are cleared only on views that carry binding tags; adjustBtnGroup, intensityText
        // and layoutSeekbar are found by id and left as they are.
        this.brightBtn.setTag(null);
        this.colorTemperBtn.setTag(null);
        this.contrastBtn.setTag(null);
        this.intensitySeekBar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (com.navercorp.android.videoeditor.menu.BottomMenuView) bindings[8];
        this.mboundView8.setTag(null);
        this.saturationBtn.setTag(null);
        this.sharpIntensitySeekBar.setTag(null);
        this.sharpnessBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 9);
        // Source ids: intensitySeekBar progress 1 and stop 2, sharpIntensitySeekBar progress 3 and
        // stop 4, brightBtn 5, contrastBtn 6, saturationBtn 7, sharpnessBtn 8, colorTemperBtn 9.
        mCallback11 = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 7);
        mCallback8 = new com.navercorp.android.videoeditor.generated.callback.OnStopTrackingTouch(this, 4);
        mCallback6 = new com.navercorp.android.videoeditor.generated.callback.OnStopTrackingTouch(this, 2);
        mCallback12 = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 8);
        mCallback10 = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 6);
        mCallback9 = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 5);
        mCallback7 = new com.navercorp.android.videoeditor.generated.callback.OnProgressChanged(this, 3);
        mCallback5 = new com.navercorp.android.videoeditor.generated.callback.OnProgressChanged(this, 1);
        // Comes last so the pass it schedules finds all nine callbacks already created.
        invalidateAll();
    }

    /**
     * 0x4 is the full-rebind bit. It is also inside the 0x6 mask, so the first pass attaches the
     * listeners and hands mViewModel to mboundView8.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Matches BR.menuType first, then BR.viewModel, casting to the matching type; any other id
     * returns false and leaves both fields alone.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.menuType == variableId) {
            setMenuType((com.navercorp.android.videoeditor.model.type.AdjustType) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.videoeditor.menu.adjust.AdjustMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMenuType(@Nullable com.navercorp.android.videoeditor.model.type.AdjustType MenuType) {
        // The field is written before the flag and the rebind request, so the scheduled pass reads
        // the new value.
        this.mMenuType = MenuType;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.menuType);
        super.requestRebind();
    }
    /**
     * Sets 0x2, which falls inside the 0x6 mask, so the next pass re-sends this view model, null
     * included, to mboundView8 without reattaching listeners.
     */
    @Override
    public void setViewModel(@Nullable com.navercorp.android.videoeditor.menu.adjust.AdjustMenuViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
            mDirtyFlags = 0;
        }
        com.navercorp.android.videoeditor.menu.adjust.AdjustMenuViewModel viewModel = mViewModel;
        // Example: after setViewModel alone the flags are 0x2, and 0x2 & 0x4 is 0, so the
        // listeners stay as they are.
        if ((dirtyFlags & 0x4L) != 0) {
            this.brightBtn.setOnClickListener(mCallback9);
            this.colorTemperBtn.setOnClickListener(mCallback13);
            this.contrastBtn.setOnClickListener(mCallback10);
            // After the view, the adapter takes start-tracking, stop-tracking, progress-changed
            // and two-way attribute listeners; only stop and progress are given, so the start of a
            // touch is not reported.
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.intensitySeekBar, null, mCallback6, mCallback5, null);
            this.saturationBtn.setOnClickListener(mCallback11);
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.sharpIntensitySeekBar, null, mCallback8, mCallback7, null);
            this.sharpnessBtn.setOnClickListener(mCallback12);
        }
        // 0x6 is the viewModel bit 0x2 plus the full-rebind bit 0x4, so either one pushes the view
        // model to the bottom menu.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView8.setViewModel(viewModel);
        }
    }

    /**
     * Example: tapping saturationBtn fires mCallback11 with id 7, which calls
     * changeMenu(SATURATION). Ids outside 5 to 9 match no case, and taps while mViewModel is null
     * are dropped.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.navercorp.android.videoeditor.menu.adjust.AdjustMenuViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            switch(sourceId) {
                case 7: {
                    com.navercorp.android.videoeditor.menu.adjust.AdjustMenuViewModel viewModel1 = mViewModel;
                    viewModel1.changeMenu(com.navercorp.android.videoeditor.model.type.AdjustType.SATURATION);
                    break;
                }
                case 9: {
                    com.navercorp.android.videoeditor.menu.adjust.AdjustMenuViewModel viewModel2 = mViewModel;
                    viewModel2.changeMenu(com.navercorp.android.videoeditor.model.type.AdjustType.COLOR_TEMPER);
                    break;
                }
                case 6: {
                    com.navercorp.android.videoeditor.menu.adjust.AdjustMenuViewModel viewModel3 = mViewModel;
                    viewModel3.changeMenu(com.navercorp.android.videoeditor.model.type.AdjustType.CONTRAST);
                    break;
                }
                case 8: {
                    com.navercorp.android.videoeditor.menu.adjust.AdjustMenuViewModel viewModel4 = mViewModel;
                    viewModel4.changeMenu(com.navercorp.android.videoeditor.model.type.AdjustType.SHARPNESS);
                    break;
                }
                case 5: {
                    com.navercorp.android.videoeditor.menu.adjust.AdjustMenuViewModel viewModel5 = mViewModel;
                    viewModel5.changeMenu(com.navercorp.android.videoeditor.model.type.AdjustType.BRIGHTNESS);
                    break;
                }
            }
        }
    }

    /**
     * Ids 2 and 4 both call handleNClicksAboutIntensityChanged with no argument, so this call does
     * not tell the view model which slider was released.
     */
    @Override
    public final void _internalCallbackOnStopTrackingTouch(int sourceId , android.widget.SeekBar callbackArg_0) {
        com.navercorp.android.videoeditor.menu.adjust.AdjustMenuViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            switch(sourceId) {
                case 4: {
                    com.navercorp.android.videoeditor.menu.adjust.AdjustMenuViewModel viewModel1 = mViewModel;
                    viewModel1.handleNClicksAboutIntensityChanged();
                    break;
                }
                case 2: {
                    com.navercorp.android.videoeditor.menu.adjust.AdjustMenuViewModel viewModel2 = mViewModel;
                    viewModel2.handleNClicksAboutIntensityChanged();
                    break;
                }
            }
        }
    }

    /**
     * Both sliders send the raw progress to the same setIntensity. callbackArg_2, the fromUser
     * flag, is not checked, so progress set from code is forwarded as well.
     */
    @Override
    public final void _internalCallbackOnProgressChanged(int sourceId , android.widget.SeekBar callbackArg_0, int callbackArg_1, boolean callbackArg_2) {
        com.navercorp.android.videoeditor.menu.adjust.AdjustMenuViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            switch(sourceId) {
                case 1: {
                    com.navercorp.android.videoeditor.menu.adjust.AdjustMenuViewModel viewModel1 = mViewModel;
                    // callbackArg_1 is the seek bar progress
                    viewModel1.setIntensity(callbackArg_1);
                    break;
                }
                case 3: {
                    com.navercorp.android.videoeditor.menu.adjust.AdjustMenuViewModel viewModel2 = mViewModel;
                    viewModel2.setIntensity(callbackArg_1);
                    break;
                }
            }
        }
    }
    // dirty flags: 0x1L menuType changed, 0x2L viewModel changed, 0x4L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
