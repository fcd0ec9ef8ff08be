/*
 * Binds the settings layout to a SettingViewModel by turning user input into view-model calls;
 * nothing is read from the view model back into the views. The constructor looks up the views
 * through mapBindings, clears their binding tags, builds six callback wrappers that each carry a
 * numeric source id, and marks the binding dirty. The next binding pass, executeBindings, attaches
 * those wrappers to the close and confirm buttons, the ratio and transition radio groups and the
 * resolution and transition-duration seek bars. When a view fires, its wrapper calls one of the
 * three _internalCallback methods, which switch on the source id and forward the event to whatever
 * view model is set at that moment, skipping it while none is.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.videoeditor.BR;
import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.generated.callback.OnCheckedChangeListener;
import com.navercorp.android.videoeditor.generated.callback.OnClickListener;
import com.navercorp.android.videoeditor.generated.callback.OnProgressChanged;

/**
 * Implements the three callback listener interfaces so that each wrapper created in the
 * constructor can hand its event back here together with the id it was created with.
 */
public class FragmentSettingBindingImpl extends FragmentSettingBinding implements OnClickListener.Listener, OnCheckedChangeListener.Listener, OnProgressChanged.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.headerLayout, 7);
        sViewsWithIds.put(R.id.settingText, 8);
        sViewsWithIds.put(R.id.layout_ratio, 9);
        sViewsWithIds.put(R.id.layout_ratio_title, 10);
        sViewsWithIds.put(R.id.ratioText, 11);
        sViewsWithIds.put(R.id.ratio_btn_scroll_view, 12);
        sViewsWithIds.put(R.id.ratio169Btn, 13);
        sViewsWithIds.put(R.id.ratio43Btn, 14);
        sViewsWithIds.put(R.id.ratio11Btn, 15);
        sViewsWithIds.put(R.id.ratio34Btn, 16);
        sViewsWithIds.put(R.id.ratio916Btn, 17);
        sViewsWithIds.put(R.id.layout_resolution, 18);
        sViewsWithIds.put(R.id.resolutionText, 19);
        sViewsWithIds.put(R.id.layout_resolution_label, 20);
        sViewsWithIds.put(R.id.tv_resolution_360, 21);
        sViewsWithIds.put(R.id.tv_resolution_480, 22);
        sViewsWithIds.put(R.id.tv_resolution_720, 23);
        sViewsWithIds.put(R.id.tv_resolution_1080, 24);
        sViewsWithIds.put(R.id.layout_transition, 25);
        sViewsWithIds.put(R.id.layout_transition_title, 26);
        sViewsWithIds.put(R.id.transitionText, 27);
        sViewsWithIds.put(R.id.layout_transition_buttons, 28);
        sViewsWithIds.put(R.id.transitionNoneBtn, 29);
        sViewsWithIds.put(R.id.transitionFadeBtn, 30);
        sViewsWithIds.put(R.id.transitionDissolveBtn, 31);
        sViewsWithIds.put(R.id.transitionLeftBtn, 32);
        sViewsWithIds.put(R.id.transitionRightBtn, 33);
        sViewsWithIds.put(R.id.transitionUpBtn, 34);
        sViewsWithIds.put(R.id.transitionDownBtn, 35);
        sViewsWithIds.put(R.id.layout_transition_duration, 36);
        sViewsWithIds.put(R.id.transitionDurationText, 37);
        sViewsWithIds.put(R.id.tv_duration_05, 38);
        sViewsWithIds.put(R.id.tv_duration_10, 39);
        sViewsWithIds.put(R.id.tv_duration_15, 40);
        sViewsWithIds.put(R.id.tv_duration_20, 41);
        sViewsWithIds.put(R.id.tv_duration_25, 42);
        sViewsWithIds.put(R.id.tv_duration_30, 43);
    }
    // dirty flags; all set until the first binding pass
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageButton mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback42;
    /**
     * Field numbers do not match source ids: this wrapper carries id 2, mCallback43 carries 3,
     * mCallback45 4, mCallback44 5, mCallback41 1 and mCallback42 6. The switch statements below
     * must use those ids, not the field names.
     */
    @Nullable
    private final android.widget.RadioGroup.OnCheckedChangeListener mCallback47;
    @Nullable
    private final androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged mCallback43;
    @Nullable
    private final android.widget.RadioGroup.OnCheckedChangeListener mCallback45;
    @Nullable
    private final androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged mCallback44;
    @Nullable
    private final android.view.View.OnClickListener mCallback41;

    /**
     * mapBindings walks the view tree under root and returns a 44-slot array, one slot for each
     * index from 0 to 43. The private constructor then unpacks it.
     */
    public FragmentSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    /**
     * Each superclass argument is a cast of a fixed slot, so the slot numbers here must agree with
     * sViewsWithIds and with the layout's binding tags. A view of another type in a slot fails
     * with ClassCastException.
     */
    private FragmentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.HorizontalScrollView) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.HorizontalScrollView) bindings[12]
            , (android.widget.RadioGroup) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (com.navercorp.android.videoeditor.common.seekbar.VideoEditorSeekbar) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RadioButton) bindings[31]
            , (android.widget.RadioButton) bindings[35]
            , (com.navercorp.android.videoeditor.common.seekbar.VideoEditorSeekbar) bindings[5]
            , (android.widget.TextView) bindings[37]
            , (android.widget.RadioButton) bindings[30]
            , (android.widget.RadioButton) bindings[32]
            , (android.widget.RadioButton) bindings[29]
            , (android.widget.RadioGroup) bindings[4]
            , (android.widget.RadioButton) bindings[33]
            , (android.widget.TextView) bindings[27]
            , (android.widget.RadioButton) bindings[34]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            );
        // Clears the tags that mapBindings used to find the tagged views; from here on the binding
        // reaches them through its own references.
        this.confirmBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageButton) bindings[1];
        this.mboundView1.setTag(null);
        this.ratioRadioGroup.setTag(null);
        this.resolutionSeekbar.setTag(null);
        this.transitionDurationSeekbar.setTag(null);
        this.transitionRadioGroup.setTag(null);
        // Associates this binding with the root view so the root can later be mapped back to it.
        setRootTag(root);
        // listeners
        mCallback42 = new OnClickListener(this, 6);
        // Each wrapper forwards to this object along with its source id. The id, not the wrapper
        // class, decides which view-model method runs.
        mCallback47 = new OnCheckedChangeListener(this, 2);
        mCallback43 = new OnProgressChanged(this, 3);
        mCallback45 = new OnCheckedChangeListener(this, 4);
        mCallback44 = new OnProgressChanged(this, 5);
        mCallback41 = new OnClickListener(this, 1);
        // Comes last so that every listener field is assigned before the first binding pass can
        // read it.
        invalidateAll();
    }

    /**
     * Replaces the dirty bits with 0x2 rather than merging into them, then schedules a pass. Since
     * the field starts with all bits set, the call in the constructor also clears bit 0x1 until
     * setViewModel sets it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, that is, from construction or a setViewModel call
     * until the next executeBindings clears the bits.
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
     * Only the BR.viewModel id is accepted, returning true. Any other id leaves the binding
     * unchanged and returns false, and a viewModel value of another type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.videoeditor.setting.SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model, sets dirty bit 0x1, notifies observers of the viewModel property and
     * schedules a pass. executeBindings ignores bit 0x1, so listeners are not reattached. The
     * callbacks instead read mViewModel each time they fire, so a swapped or cleared view model
     * takes effect on the next event.
     */
    @Override
    public void setViewModel(@Nullable com.navercorp.android.videoeditor.setting.SettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, since the local field count given to the superclass is
     * 0, so there is never anything to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the dirty bits under the lock, so a setViewModel made on another thread
     * during the pass is kept for the next pass instead of being lost. Only bit 0x2 is then
     * tested. For example, flags 0x1 alone (a view model set after the first pass) do nothing,
     * while 0x3 attaches all six listeners.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.confirmBtn.setOnClickListener(mCallback42);
            this.mboundView1.setOnClickListener(mCallback41);
            // The inverse binding listener is null, so the checked button is not written back into
            // any two-way property; only mCallback47's forwarding runs.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.ratioRadioGroup, mCallback47, (androidx.databinding.InverseBindingListener)null);
            // Only the progress-changed slot gets a handler; the start-tracking and stop-tracking
            // handlers are null.
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.resolutionSeekbar, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)null, mCallback43, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.transitionDurationSeekbar, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)null, mCallback44, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.transitionRadioGroup, mCallback45, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.videoeditor.setting.SettingViewModel viewModel = mViewModel;



        // Source 6 comes from mCallback42 on confirmBtn and source 1 from mCallback41 on the close
        // image button. Any other id does nothing, as does either case while no view model is set.
        switch(sourceId) {
            case 6: {
                // viewModel.confirm()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.confirm();
                }
                break;
            }
            case 1: {
                // viewModel.close()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.close();
                }
                break;
            }
        }
    }
    /**
     * callbackArg_1 is the new progress and is passed through unchanged; source 3 is the
     * resolution bar and source 5 the transition-duration bar. The boolean callbackArg_2 is not
     * checked, so progress changes made from code are forwarded as well as those made by the user.
     */
    @Override
    public final void _internalCallbackOnProgressChanged(int sourceId , android.widget.SeekBar callbackArg_0, int callbackArg_1, boolean callbackArg_2) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.videoeditor.setting.SettingViewModel viewModel = mViewModel;



        switch(sourceId) {
            case 3: {
                // viewModel.setResolutionFromProgress(progress)
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.setResolutionFromProgress(callbackArg_1);
                }
                break;
            }
            case 5: {
                // viewModel.setTransitionDurationFromProgress(progress)
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.setTransitionDurationFromProgress(callbackArg_1);
                }
                break;
            }
        }
    }
    /**
     * callbackArg_1 is the checked button's view id. It is forwarded unchanged to
     * setRatioFromViewId for source 2 (the ratio group) or to setTransitionFromViewId for source 4
     * (the transition group).
     */
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.RadioGroup callbackArg_0, int callbackArg_1) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.videoeditor.setting.SettingViewModel viewModel = mViewModel;



        switch(sourceId) {
            case 2: {
                // viewModel.setRatioFromViewId(checkedId)
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.setRatioFromViewId(callbackArg_1);
                }
                break;
            }
            case 4: {
                // viewModel.setTransitionFromViewId(checkedId)
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.setTransitionFromViewId(callbackArg_1);
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
