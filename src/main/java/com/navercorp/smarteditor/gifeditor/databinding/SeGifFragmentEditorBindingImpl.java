/*
 * Binds the GIF editor screen to an EditorViewModel. Setting the model, or a change reported by an
 * observed source, sets bits in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits and pushes only the affected values into views. The observed sources are
 * showFrameControls, isCreatingGif and the speed, loop and ratio options, and onFieldChange maps
 * each of them to its own bit. Two included layouts, an option preview and a loading overlay, are
 * invalidated, given the lifecycle owner and executed together with this binding. Clicks on the
 * three option rows reach the view model through _internalCallbackOnClick.
 */
package com.navercorp.smarteditor.gifeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.navercorp.smarteditor.gifeditor.BR;
import com.navercorp.smarteditor.gifeditor.R;
import com.navercorp.smarteditor.gifeditor.generated.callback.OnClickListener;

/**
 * Implements the click-callback listener so that each numbered OnClickListener created in the
 * constructor calls back into this instance.
 */
public class SeGifFragmentEditorBindingImpl extends SeGifFragmentEditorBinding implements com.navercorp.smarteditor.gifeditor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The bindings array has 27 slots. Slot 0, the root, includes the option preview layout at
        // slot 14, and slot 13 includes the loading layout at slot 15.
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(0, 
            new String[] {"se_gif_editor_option_preview"},
            new int[] {14},
            new int[] {R.layout.se_gif_editor_option_preview});
        sIncludes.setIncludes(13, 
            new String[] {"se_gif_loading_layout"},
            new int[] {15},
            new int[] {R.layout.se_gif_loading_layout});
        // Maps view ids to bindings slots 16 to 26, so that mapBindings can place those views by
        // their id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.previewAnimationContainer, 16);
        sViewsWithIds.put(R.id.previewAnimation, 17);
        sViewsWithIds.put(R.id.frameStreamController, 18);
        sViewsWithIds.put(R.id.frameStreamPreview, 19);
        sViewsWithIds.put(R.id.notSelectedAreaLeft, 20);
        sViewsWithIds.put(R.id.notSelectedAreaRight, 21);
        sViewsWithIds.put(R.id.guide, 22);
        sViewsWithIds.put(R.id.bottomControls, 23);
        sViewsWithIds.put(R.id.backBtn, 24);
        sViewsWithIds.put(R.id.bottomEditingControls, 25);
        sViewsWithIds.put(R.id.finishBtn, 26);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * The option-row views are held only by this class. They come from slots 4 to 12 of the
     * bindings array, and the root comes from slot 0.
     */
    @NonNull
    private final android.widget.LinearLayout speedOption;
    @NonNull
    private final android.widget.ImageView speedIcon;
    @NonNull
    private final android.widget.TextView speedText;
    @NonNull
    private final android.widget.LinearLayout ratioOption;
    @NonNull
    private final android.widget.ImageView ratioIcon;
    @NonNull
    private final android.widget.TextView ratioText;
    @NonNull
    private final android.widget.LinearLayout loopOption;
    @NonNull
    private final android.widget.ImageView loopIcon;
    @NonNull
    private final android.widget.TextView loopText;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Callback ids: 1 passes ratio to changeOption, 2 passes loop and 3 passes speed.
     * _internalCallbackOnClick switches on these ids.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings walks the inflated view tree and fills a 27-slot array using sIncludes and
     * sViewsWithIds. The array is then handed to the private constructor.
     */
    public SeGifFragmentEditorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private SeGifFragmentEditorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observed slots, matching localFieldId 0 to 6 in onFieldChange.
        // The remaining arguments are the base class's view fields, each cast from its slot.
        super(bindingComponent, root, 7
            , (android.widget.ImageButton) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.ImageButton) bindings[26]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (com.navercorp.smarteditor.gifeditor.databinding.SeGifLoadingLayoutBinding) bindings[15]
            , (android.widget.FrameLayout) bindings[13]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[21]
            , (com.navercorp.smarteditor.gifeditor.databinding.SeGifEditorOptionPreviewBinding) bindings[14]
            , (android.widget.ImageView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        // Clearing the tag removes the marker that mapBindings used to find each bound view.
        this.loadingLayoutBackground.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.speedOption = (android.widget.LinearLayout) bindings[10];
        this.speedOption.setTag(null);
        this.speedIcon = (android.widget.ImageView) bindings[11];
        this.speedIcon.setTag(null);
        this.speedText = (android.widget.TextView) bindings[12];
        this.speedText.setTag(null);
        this.ratioOption = (android.widget.LinearLayout) bindings[4];
        this.ratioOption.setTag(null);
        this.ratioIcon = (android.widget.ImageView) bindings[5];
        this.ratioIcon.setTag(null);
        this.ratioText = (android.widget.TextView) bindings[6];
        this.ratioText.setTag(null);
        this.loopOption = (android.widget.LinearLayout) bindings[7];
        this.loopOption.setTag(null);
        this.loopIcon = (android.widget.ImageView) bindings[8];
        this.loopIcon.setTag(null);
        this.loopText = (android.widget.TextView) bindings[9];
        this.loopText.setTag(null);
        // Makes this binding the container of the included option preview and loading bindings.
        setContainedBinding(this.optionPreviewLayout);
        setContainedBinding(this.loadingLayout);
        this.selectedArea.setTag(null);
        this.selectionHandlerEnd.setTag(null);
        this.selectionHandlerStart.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        // Runs last, once every field and callback exists, so the first binding pass can attach
        // the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which replaces the all-ones initial value. Bit 0x4000
                // is part of every mask in executeBindings, so the next pass recomputes and
                // applies everything. It is also the only bit that attaches the click listeners.
                mDirtyFlags = 0x4000L;
        }
        // The included layouts are invalidated too, so they also refresh fully on the next pass.
        optionPreviewLayout.invalidateAll();
        loadingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means changes not yet applied here. Otherwise the included bindings
            // are asked in turn.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (optionPreviewLayout.hasPendingBindings()) {
            return true;
        }
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.viewModel, telling the caller that the variable
        // is not one this layout uses.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.smarteditor.gifeditor.editor.EditorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.smarteditor.gifeditor.editor.EditorViewModel ViewModel) {
        // Bit 0x80 is in every mask that reads a model value, so all derived values are re-read
        // from the new model. A null model is allowed, and the values then fall back to null,
        // false or 0.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Reports the change under BR.viewModel to anything observing this binding, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner on so that the included bindings observe lifecycle-aware sources
        // with it too.
        super.setLifecycleOwner(lifecycleOwner);
        optionPreviewLayout.setLifecycleOwner(lifecycleOwner);
        loadingLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given at registration: 0 showFrameControls, 2 isCreatingGif, 4
        // speed, 5 loop, 6 ratio. Slots 1 and 3 are the included bindings. Returning true means a
        // dirty bit was set, which leads to a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeShowFrameControls((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeOptionPreviewLayout((com.navercorp.smarteditor.gifeditor.databinding.SeGifEditorOptionPreviewBinding) object, fieldId);
            case 2 :
                return onChangeCreatingGif((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeLoadingLayout((com.navercorp.smarteditor.gifeditor.databinding.SeGifLoadingLayoutBinding) object, fieldId);
            case 4 :
                return onChangeSpeed((com.navercorp.smarteditor.gifeditor.editor.options.GifOption.Speed) object, fieldId);
            case 5 :
                return onChangeLoop((com.navercorp.smarteditor.gifeditor.editor.options.GifOption.Loop) object, fieldId);
            case 6 :
                return onChangeRatio((com.navercorp.smarteditor.gifeditor.editor.options.GifOption.Ratio) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShowFrameControls(androidx.databinding.ObservableField<java.lang.Boolean> ShowFrameControls, int fieldId) {
        // Only a whole-object change (BR._all) is handled. Any other fieldId returns false and
        // causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is not in any read mask. It keeps hasPendingBindings true until the next pass, and
     * the included layout applies its own values through executeBindingsOn.
     */
    private boolean onChangeOptionPreviewLayout(com.navercorp.smarteditor.gifeditor.databinding.SeGifEditorOptionPreviewBinding OptionPreviewLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCreatingGif(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> CreatingGif, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * As with the option preview: bit 0x8 only marks pending work, and the loading layout applies
     * itself.
     */
    private boolean onChangeLoadingLayout(com.navercorp.smarteditor.gifeditor.databinding.SeGifLoadingLayoutBinding LoadingLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object change sets 0x10, which lies in both the icon and text masks, so both are
     * re-read. BR.icon sets only 0x100, so only speedIcon updates. BR.text sets 0x200, so only
     * speedText updates.
     */
    private boolean onChangeSpeed(com.navercorp.smarteditor.gifeditor.editor.options.GifOption.Speed Speed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.icon) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.text) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same scheme as speed, with bits 0x20 for the whole object, 0x400 for the icon and 0x800 for
     * the text.
     */
    private boolean onChangeLoop(com.navercorp.smarteditor.gifeditor.editor.options.GifOption.Loop Loop, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.icon) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.text) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same scheme as speed, with bits 0x40 for the whole object, 0x1000 for the icon and 0x2000
     * for the text.
     */
    private boolean onChangeRatio(com.navercorp.smarteditor.gifeditor.editor.options.GifOption.Ratio Ratio, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.icon) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.text) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.navercorp.smarteditor.gifeditor.editor.EditorViewModel viewModel = mViewModel;
        java.lang.Boolean valueOfObservableValueOfIsCreatingGif = null;
        androidx.databinding.ObservableField<java.lang.Boolean> jfLocalViewModelShowFrameControls = null;
        java.lang.Boolean valueOfObservableValueOfShowFrameControls = null;
        boolean localSpeedIsVisible = false;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> jfLocalViewModelIsCreatingGif = null;
        int speedIcon_1 = 0;
        com.navercorp.smarteditor.gifeditor.editor.options.GifOption.Loop viewModelLoop = null;
        int speedText_1 = 0;
        int loopIcon_1 = 0;
        com.navercorp.smarteditor.gifeditor.editor.options.GifOption.Speed viewModelSpeed = null;
        int ratioIcon_1 = 0;
        int ratioText_1 = 0;
        com.navercorp.smarteditor.gifeditor.editor.options.GifOption.Ratio viewModelRatio = null;
        boolean unboxShowFrameControls = false;
        boolean unboxCreatingGif = false;
        int loopText_1 = 0;
        com.navercorp.smarteditor.gifeditor.editor.model.FrameStream viewModelFrameStream = null;

        // 0x7ff5 covers every bit except 0x2 and 0x8. If only the included-layout bits are set, no
        // model value is read, and only executeBindingsOn runs.
        if ((dirtyFlags & 0x7ff5L) != 0) {


            // 0x4081 is full refresh, view model or showFrameControls. updateRegistration points
            // slot 0 at the current field, and passing null drops the old listener. safeUnbox
            // turns a null Boolean into false.
            if ((dirtyFlags & 0x4081L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showFrameControls
                        jfLocalViewModelShowFrameControls = viewModel.getShowFrameControls();
                    }
                    updateRegistration(0, jfLocalViewModelShowFrameControls);
                if (jfLocalViewModelShowFrameControls != null) {
                    // read viewModel.showFrameControls.get()
                    valueOfObservableValueOfShowFrameControls = jfLocalViewModelShowFrameControls.get();
                }
                // read safeUnbox(viewModel.showFrameControls.get())
                unboxShowFrameControls = androidx.databinding.ViewDataBinding.safeUnbox(valueOfObservableValueOfShowFrameControls);
            }

            if ((dirtyFlags & 0x4084L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isCreatingGif
                        jfLocalViewModelIsCreatingGif = viewModel.isCreatingGif();
                    }
                    // Registers the current StateFlow in slot 2 so that its emissions reach
                    // onChangeCreatingGif.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 2, jfLocalViewModelIsCreatingGif);
                if (jfLocalViewModelIsCreatingGif != null) {
                    // read viewModel.isCreatingGif.getValue()
                    valueOfObservableValueOfIsCreatingGif = jfLocalViewModelIsCreatingGif.getValue();
                }
                // read safeUnbox(viewModel.isCreatingGif.getValue())
                unboxCreatingGif = androidx.databinding.ViewDataBinding.safeUnbox(valueOfObservableValueOfIsCreatingGif);
            }

            // frameStream has no registration, so it is read again only on a model change or full
            // refresh. Example: same-sized frames give true, which is inverted to false. A null
            // model or frameStream leaves false, which is inverted to true.
            if ((dirtyFlags & 0x4080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.frameStream
                        viewModelFrameStream = viewModel.getFrameStream();
                    }


                    if (viewModelFrameStream != null) {
                        // read viewModel.frameStream.isFramesSameSized()
                        localSpeedIsVisible = viewModelFrameStream.isFramesSameSized();
                    }


                    // read viewModel.frameStream.isFramesSameSized() ? false : true
                    localSpeedIsVisible = !(localSpeedIsVisible);
            }

            // 0x4390 is full refresh, speed text, speed icon, view model and speed. The nested
            // masks narrow the work. Example: flags 0x100 match 0x4390 and 0x4190 but not 0x4290,
            // so only the icon is read.
            if ((dirtyFlags & 0x4390L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.speed
                        viewModelSpeed = viewModel.getSpeed();
                    }
                    updateRegistration(4, viewModelSpeed);
                // A value left at 0 here is never applied, because the apply block for it uses
                // this same mask.
                if ((dirtyFlags & 0x4290L) != 0) {

                        if (viewModelSpeed != null) {
                            // read viewModel.speed.text
                            speedText_1 = viewModelSpeed.getText();
                        }
                }
                if ((dirtyFlags & 0x4190L) != 0) {

                        if (viewModelSpeed != null) {
                            // read viewModel.speed.icon
                            speedIcon_1 = viewModelSpeed.getIcon();
                        }
                }
            }

            // Loop follows the same pattern, with 0x44a0 for the icon and 0x48a0 for the text.
            if ((dirtyFlags & 0x4ca0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loop
                        viewModelLoop = viewModel.getLoop();
                    }
                    updateRegistration(5, viewModelLoop);
                if ((dirtyFlags & 0x44a0L) != 0) {

                        if (viewModelLoop != null) {
                            // read viewModel.loop.icon
                            loopIcon_1 = viewModelLoop.getIcon();
                        }
                }
                if ((dirtyFlags & 0x48a0L) != 0) {

                        if (viewModelLoop != null) {
                            // read viewModel.loop.text
                            loopText_1 = viewModelLoop.getText();
                        }
                }
            }

            // Ratio follows the same pattern, with 0x60c0 for the text and 0x50c0 for the icon.
            if ((dirtyFlags & 0x70c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ratio
                        viewModelRatio = viewModel.getRatio();
                    }
                    updateRegistration(6, viewModelRatio);
                if ((dirtyFlags & 0x60c0L) != 0) {

                        if (viewModelRatio != null) {
                            // read viewModel.ratio.text
                            ratioText_1 = viewModelRatio.getText();
                        }
                }
                if ((dirtyFlags & 0x50c0L) != 0) {

                        if (viewModelRatio != null) {
                            // read viewModel.ratio.icon
                            ratioIcon_1 = viewModelRatio.getIcon();
                        }
                }
            }
        }
        // Apply phase: each block tests the same mask as the read that produced its value.
        if ((dirtyFlags & 0x4084L) != 0) {

            com.navercorp.smarteditor.gifeditor.utils.BindingAdapter.setVisibility(this.loadingLayoutBackground, unboxCreatingGif);
        }
        // The listeners are attached only on a full refresh. Each listener reads mViewModel at
        // click time, so swapping the model needs no reattachment.
        if ((dirtyFlags & 0x4000L) != 0) {

            this.speedOption.setOnClickListener(mCallback3);
            this.ratioOption.setOnClickListener(mCallback1);
            this.loopOption.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x4190L) != 0) {

            com.navercorp.smarteditor.gifeditor.editor.options.GifOptionKt.setImageResource(this.speedIcon, speedIcon_1);
        }
        if ((dirtyFlags & 0x4290L) != 0) {

            com.navercorp.smarteditor.gifeditor.editor.options.GifOptionKt.setText(this.speedText, speedText_1);
        }
        // The inverted isFramesSameSized value computed above sets ratioOption's visibility.
        if ((dirtyFlags & 0x4080L) != 0) {

            com.navercorp.smarteditor.gifeditor.utils.BindingAdapter.setVisibility(this.ratioOption, localSpeedIsVisible);
        }
        if ((dirtyFlags & 0x50c0L) != 0) {

            com.navercorp.smarteditor.gifeditor.editor.options.GifOptionKt.setImageResource(this.ratioIcon, ratioIcon_1);
        }
        if ((dirtyFlags & 0x60c0L) != 0) {

            com.navercorp.smarteditor.gifeditor.editor.options.GifOptionKt.setText(this.ratioText, ratioText_1);
        }
        if ((dirtyFlags & 0x44a0L) != 0) {

            com.navercorp.smarteditor.gifeditor.editor.options.GifOptionKt.setImageResource(this.loopIcon, loopIcon_1);
        }
        if ((dirtyFlags & 0x48a0L) != 0) {

            com.navercorp.smarteditor.gifeditor.editor.options.GifOptionKt.setText(this.loopText, loopText_1);
        }
        // One value drives all three selection views.
        if ((dirtyFlags & 0x4081L) != 0) {

            com.navercorp.smarteditor.gifeditor.utils.BindingAdapter.setVisibility(this.selectedArea, unboxShowFrameControls);
            com.navercorp.smarteditor.gifeditor.utils.BindingAdapter.setVisibility(this.selectionHandlerEnd, unboxShowFrameControls);
            com.navercorp.smarteditor.gifeditor.utils.BindingAdapter.setVisibility(this.selectionHandlerStart, unboxShowFrameControls);
        }
        // The included bindings run after this binding's own views are updated, each using its own
        // dirty state.
        executeBindingsOn(optionPreviewLayout);
        executeBindingsOn(loadingLayout);
    }
    /**
     * sourceId selects which option of the current model is passed to changeOption. With a null
     * model, a click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.navercorp.smarteditor.gifeditor.editor.EditorViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            switch(sourceId) {
                case 1: {
                    viewModel.changeOption(viewModel.getRatio());
                    break;
                }
                case 2: {
                    viewModel.changeOption(viewModel.getLoop());
                    break;
                }
                case 3: {
                    viewModel.changeOption(viewModel.getSpeed());
                    break;
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
}
