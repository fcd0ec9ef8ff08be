/*
 * Connects the preview screen's views to two view models, a global editor model and a preview
 * model. Setting either model, or a change in one of three observed boolean LiveData2 values, sets
 * bits in dirtyFlags and asks for a rebind. executeBindings then takes and clears that mask and
 * refreshes only the groups whose bits are set: the visibility of the control and header bars, of
 * the cover preview and of the transform guide text. The nine click listeners are attached once.
 * Each one carries a numeric id that _internalCallbackOnClick turns into the matching
 * PreviewViewModel call, and a click does nothing while no preview model is set.
 */
package com.navercorp.android.videoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.videoeditor.BR;
import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so each of the nine listener objects below can call back
 * into this instance with its own source id.
 */
public class FragmentPreviewBindingImpl extends FragmentPreviewBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because the layout has no included sub-layouts for mapBindings to resolve.
        sIncludes = null;
        // Maps the ids of views that have no binding expressions to array slots 14 to 21. Slots 0
        // to 13 hold the bound views, which mapBindings finds by their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playerLayout, 14);
        sViewsWithIds.put(R.id.playerView, 15);
        sViewsWithIds.put(R.id.textLayerLayout, 16);
        sViewsWithIds.put(R.id.previewView, 17);
        sViewsWithIds.put(R.id.fullScreenControlLayout, 18);
        sViewsWithIds.put(R.id.currentTimeText, 19);
        sViewsWithIds.put(R.id.playSeekbar, 20);
        sViewsWithIds.put(R.id.totalTimeText, 21);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener undoClickCallback;
    /**
     * Each listener is final and is built once in the constructor. It reads mViewModel only when
     * clicked, so replacing the view model never requires a new listener.
     */
    @Nullable
    private final android.view.View.OnClickListener closeEditCallback;
    @Nullable
    private final android.view.View.OnClickListener fullScreenPlayToggleCallback;
    @Nullable
    private final android.view.View.OnClickListener redoClickCallback;
    @Nullable
    private final android.view.View.OnClickListener settingClickCallback;
    @Nullable
    private final android.view.View.OnClickListener normalScreenCallback;
    @Nullable
    private final android.view.View.OnClickListener fullScreenToggleCallback;
    @Nullable
    private final android.view.View.OnClickListener saveEditCallback;
    @Nullable
    private final android.view.View.OnClickListener playPauseCallback;
    // dirty flag
    private long dirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): globalViewModel.textClipSlideMode
        flag 1 (0x2L): viewModel.isVisibleTransformGuideText
        flag 2 (0x4L): viewModel.showCoverPreview
        flag 3 (0x8L): globalViewModel
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.showCoverPreview.getValue()
        flag 7 (0x80L): viewModel.showCoverPreview.getValue()
        flag 8 (0x100L): globalViewModel.textClipSlideMode.getValue()
        flag 9 (0x200L): globalViewModel.textClipSlideMode.getValue()
        flag 10 (0x400L): viewModel.isVisibleTransformGuideText.getValue()
        flag 11 (0x800L): viewModel.isVisibleTransformGuideText.getValue()
    flag mapping end*/
    public FragmentPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the size of the bindings array, for slots 0 to 21, and must match the highest
        // index cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed LiveData slots, ids 0 to 2. It must agree with the ids used
        // by updateLiveDataRegistration and handled in onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewLayout) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageButton) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageButton) bindings[8]
            , (com.navercorp.android.videoeditor.common.seekbar.VideoEditorSeekbar) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (com.navercorp.android.videosdklib.player.PlayerTextureView) bindings[15]
            , (com.navercorp.android.videoeditor.preview.PreviewLayout) bindings[0]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageButton) bindings[10]
            , (com.navercorp.android.videoeditor.menu.text.TextLayerLayout) bindings[16]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageButton) bindings[9]
            );
        // mapBindings located these views through their tags. The tags are cleared afterwards so
        // the views keep no lookup tag.
        this.controlLayout.setTag(null);
        this.coverPreview.setTag(null);
        this.fullScreenBtn.setTag(null);
        this.fullScreenPlayBtn.setTag(null);
        this.headerCancelBtn.setTag(null);
        this.headerDoneBtn.setTag(null);
        this.headerLayout.setTag(null);
        this.headerSettingBtn.setTag(null);
        this.minimizeBtn.setTag(null);
        this.playBtn.setTag(null);
        this.previewLayout.setTag(null);
        this.redoBtn.setTag(null);
        this.transformGuideText.setTag(null);
        this.undoBtn.setTag(null);
        // Ties this binding to the root view so that a later lookup from that view finds this
        // instance.
        setRootTag(root);
        // listeners
        undoClickCallback = new OnClickListener(this, 5);
        // Source ids 1 to 9 each select one case in _internalCallbackOnClick. Undo is 5, close is
        // 1, full-screen play is 8 and redo is 6. Settings is 2, minimize is 9, full-screen toggle
        // is 7, save is 3 and play is 4. The listeners are created before invalidateAll so the
        // first binding pass has them ready to attach.
        closeEditCallback = new OnClickListener(this, 1);
        fullScreenPlayToggleCallback = new OnClickListener(this, 8);
        redoClickCallback = new OnClickListener(this, 6);
        settingClickCallback = new OnClickListener(this, 2);
        normalScreenCallback = new OnClickListener(this, 9);
        fullScreenToggleCallback = new OnClickListener(this, 7);
        saveEditCallback = new OnClickListener(this, 3);
        playPauseCallback = new OnClickListener(this, 4);
        // Sets only the 0x20 bit. Every update mask below contains 0x20, so the first
        // executeBindings reads all three values and also attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the field's initial -1 with just the catch-all 0x20 bit, discarding
                // any earlier pending bits; 0x20 alone still drives every update group.
                dirtyFlags = 0x20L;
        }
        // Schedules executeBindings. The flag is written under the lock before the request so the
        // scheduled pass sees it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has not yet been applied. executeBindings sets this field
            // to zero, so this returns false right after a pass.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Dispatches on the BR id. An unknown id leaves the state unchanged and returns false.
            // A value of the wrong type makes the cast throw ClassCastException.
            if (BR.globalViewModel == variableId) {
                setGlobalViewModel((com.navercorp.android.videoeditor.VideoEditorViewModel) variable);
            }
            else if (BR.viewModel == variableId) {
                setViewModel((com.navercorp.android.videoeditor.preview.PreviewViewModel) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGlobalViewModel(@Nullable com.navercorp.android.videoeditor.VideoEditorViewModel GlobalViewModel) {
        // The model is stored before the bit is set, so the rebind that follows reads the new
        // instance.
        this.mGlobalViewModel = GlobalViewModel;
        synchronized(this) {
            // 0x8 belongs only to the 0x29 group, so replacing the global model re-reads just the
            // text-clip-slide-mode visibility.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.globalViewModel);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.navercorp.android.videoeditor.preview.PreviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 belongs to both the 0x32 and 0x34 groups, so replacing this model re-reads both
            // the guide text and the cover preview values.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Slot 0 is
        // textClipSlideMode, slot 1 is isVisibleTransformGuideText and slot 2 is showCoverPreview.
        switch (localFieldId) {
            case 0 :
                return markMutableDirty0((com.navercorp.android.videoeditor.utils.MutableLiveData2<java.lang.Boolean>) object, fieldId);
            case 1 :
                return markMutableDirty1((com.navercorp.android.videoeditor.utils.MutableLiveData2<java.lang.Boolean>) object, fieldId);
            case 2 :
                return markLiveDirty2((com.navercorp.android.videoeditor.utils.LiveData2<java.lang.Boolean>) object, fieldId);
        }
        // Slots other than 0 to 2 do not dirty anything, so no rebind follows.
        return false;
    }
    private boolean markMutableDirty0(com.navercorp.android.videoeditor.utils.MutableLiveData2<java.lang.Boolean> object, int fieldId) {
        // Only a whole-value change (BR._all) counts. Returning true lets the caller request a
        // rebind; returning false ignores the event.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean markMutableDirty1(com.navercorp.android.videoeditor.utils.MutableLiveData2<java.lang.Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean markLiveDirty2(com.navercorp.android.videoeditor.utils.LiveData2<java.lang.Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied into a local and cleared under the lock. A change that arrives during
        // this pass sets fresh bits and triggers another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelIsVisibleTransformGuideTextViewVISIBLEViewGONE = 0;
        com.navercorp.android.videoeditor.utils.LiveData2<java.lang.Boolean> viewModelShowCoverPreview = null;
        com.navercorp.android.videoeditor.utils.LiveData2<java.lang.Boolean> viewModelIsVisibleTransformGuideText = null;
        java.lang.Boolean viewModelShowCoverPreviewGetValue = null;
        int textClipSlideModeViewINVISIBLEViewVISIBLE = 0;
        com.navercorp.android.videoeditor.utils.LiveData2<java.lang.Boolean> textClipSlideMode = null;
        java.lang.Boolean viewModelIsVisibleTransformGuideTextViewModelGetValue = null;
        // Both models are read once into locals so that every read in this pass uses the same
        // instances.
        com.navercorp.android.videoeditor.VideoEditorViewModel globalViewModel = mGlobalViewModel;
        com.navercorp.android.videoeditor.preview.PreviewViewModel viewModel = mViewModel;
        int viewModelShowCoverPreviewViewVISIBLEViewINVISIBLE = 0;
        java.lang.Boolean textClipSlideModeGetValue = null;
        boolean textClipSlideModeGetValueBoxBoolean = false;
        boolean viewModelShowCoverPreviewGetValueBoxBoolean = false;
        boolean viewModelIsVisibleTransformGuideTextViewModelGetValueBoxBoolean = false;

        // 0x29 is 0x1 (value changed), 0x8 (global model replaced) and 0x20 (full invalidate)
        // combined.
        if ((dirtyFlags & 0x29L) != 0) {
                // read globalViewModel.textClipSlideMode
                textClipSlideMode = null;
            if (globalViewModel != null) {
                // read globalViewModel.textClipSlideMode
                textClipSlideMode = globalViewModel.getTextClipSlideMode();
            }
            // Points observer slot 0 at the current LiveData2, or clears it when the model is
            // null. Later value changes then reach onFieldChange through slot 0.
            updateLiveDataRegistration(0, textClipSlideMode);


                if (textClipSlideMode != null) {
                    // read globalViewModel.textClipSlideMode.getValue()
                    textClipSlideModeGetValue = textClipSlideMode.getValue();
                }


                // read globalViewModel.textClipSlideMode.getValue().booleanValue()
                textClipSlideModeGetValueBoxBoolean = androidx.databinding.ViewDataBinding.safeUnbox(textClipSlideModeGetValue);
            // The 0x100 and 0x200 bits go only into the local copy. Nothing later in this method
            // reads them.
            if((dirtyFlags & 0x29L) != 0) {
                // A null model or a null value unboxes to false, which gives VISIBLE. For example,
                // slide mode true makes both bars INVISIBLE, so they keep their layout space.
                if(textClipSlideModeGetValueBoxBoolean) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read globalViewModel.textClipSlideMode.getValue().booleanValue() ? View.INVISIBLE : View.VISIBLE
                textClipSlideModeViewINVISIBLEViewVISIBLE = ((textClipSlideModeGetValueBoxBoolean) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // 0x36 covers 0x2, 0x4, 0x10 and 0x20. Either watched preview value, a new preview model
        // or a full invalidate enters this block.
        if ((dirtyFlags & 0x36L) != 0) {


            // 0x32 is 0x2 (guide text value), 0x10 (model replaced) and 0x20 combined.
            if ((dirtyFlags & 0x32L) != 0) {

                    // read viewModel.isVisibleTransformGuideText
                    viewModelIsVisibleTransformGuideText = null;
                if (viewModel != null) {
                    // read viewModel.isVisibleTransformGuideText
                    viewModelIsVisibleTransformGuideText = viewModel.isVisibleTransformGuideText();
                }
                // Slot 1 is rebound to the current guide-text LiveData2, or cleared when the model
                // is null.
                updateLiveDataRegistration(1, viewModelIsVisibleTransformGuideText);


                    if (viewModelIsVisibleTransformGuideText != null) {
                        // read viewModel.isVisibleTransformGuideText.getValue()
                        viewModelIsVisibleTransformGuideTextViewModelGetValue = viewModelIsVisibleTransformGuideText.getValue();
                    }


                    // read viewModel.isVisibleTransformGuideText.getValue().booleanValue()
                    viewModelIsVisibleTransformGuideTextViewModelGetValueBoxBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsVisibleTransformGuideTextViewModelGetValue);
                if((dirtyFlags & 0x32L) != 0) {
                    // A true value gives VISIBLE. False or null gives GONE, so the text takes no
                    // space; a null model likewise hides it.
                    if(viewModelIsVisibleTransformGuideTextViewModelGetValueBoxBoolean) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.isVisibleTransformGuideText.getValue().booleanValue() ? View.VISIBLE : View.GONE
                    viewModelIsVisibleTransformGuideTextViewVISIBLEViewGONE = ((viewModelIsVisibleTransformGuideTextViewModelGetValueBoxBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x34 is 0x4 (cover preview value), 0x10 and 0x20 combined. A change to only the
            // guide text (0x2) skips this block.
            if ((dirtyFlags & 0x34L) != 0) {

                    // read viewModel.showCoverPreview
                    viewModelShowCoverPreview = null;
                if (viewModel != null) {
                    // read viewModel.showCoverPreview
                    viewModelShowCoverPreview = viewModel.getShowCoverPreview();
                }
                // Slot 2 is rebound to the current cover-preview LiveData2, or cleared when the
                // model is null.
                updateLiveDataRegistration(2, viewModelShowCoverPreview);


                    if (viewModelShowCoverPreview != null) {
                        // read viewModel.showCoverPreview.getValue()
                        viewModelShowCoverPreviewGetValue = viewModelShowCoverPreview.getValue();
                    }


                    // read viewModel.showCoverPreview.getValue().booleanValue()
                    viewModelShowCoverPreviewGetValueBoxBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowCoverPreviewGetValue);
                if((dirtyFlags & 0x34L) != 0) {
                    // A true value shows the cover preview. False or null makes it INVISIBLE, so
                    // it keeps its space.
                    if(viewModelShowCoverPreviewGetValueBoxBoolean) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.showCoverPreview.getValue().booleanValue() ? View.VISIBLE : View.INVISIBLE
                    viewModelShowCoverPreviewViewVISIBLEViewINVISIBLE = ((viewModelShowCoverPreviewGetValueBoxBoolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        // Views are written only when their group was dirty. Otherwise the locals still hold
        // defaults of 0 (VISIBLE) that must not be applied.
        if ((dirtyFlags & 0x29L) != 0) {

            this.controlLayout.setVisibility(textClipSlideModeViewINVISIBLEViewVISIBLE);
            this.headerLayout.setVisibility(textClipSlideModeViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.coverPreview.setVisibility(viewModelShowCoverPreviewViewVISIBLEViewINVISIBLE);
        }
        // Runs only after invalidateAll. The listeners never change, and because they read
        // mViewModel at click time, replacing a model does not require setting them again.
        if ((dirtyFlags & 0x20L) != 0) {

            this.fullScreenBtn.setOnClickListener(fullScreenToggleCallback);
            this.fullScreenPlayBtn.setOnClickListener(fullScreenPlayToggleCallback);
            this.headerCancelBtn.setOnClickListener(closeEditCallback);
            this.headerDoneBtn.setOnClickListener(saveEditCallback);
            this.headerSettingBtn.setOnClickListener(settingClickCallback);
            this.minimizeBtn.setOnClickListener(normalScreenCallback);
            this.playBtn.setOnClickListener(playPauseCallback);
            this.redoBtn.setOnClickListener(redoClickCallback);
            this.undoBtn.setOnClickListener(undoClickCallback);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // GONE here removes the guide text from layout, unlike the INVISIBLE used for the bars
            // and the cover preview.
            this.transformGuideText.setVisibility(viewModelIsVisibleTransformGuideTextViewVISIBLEViewGONE);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // sourceId is the id given to each listener in the constructor. Each case copies
        // mViewModel into a local, so the null check and the call see the same instance even if
        // setViewModel runs in between.
        switch(sourceId) {
            case 5: {
                // localize variables for thread safety
                // viewModel
                com.navercorp.android.videoeditor.preview.PreviewViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.undo();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.navercorp.android.videoeditor.preview.PreviewViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.closeEdit();
                }
                break;
            }
            // The full-screen play button acts on its own activated state. When activated it
            // pauses, otherwise it plays. A null view or a null model does nothing.
            case 8: {
                // localize variables for thread safety
                // viewModel
                com.navercorp.android.videoeditor.preview.PreviewViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // view.isActivated()
                boolean viewModelIsActivated = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // view.isActivated is read only when a view is present, so a null view skips both
                // play and pause.
                if (view != null) {




                    viewModelIsActivated = view.isActivated();
                    if (viewModelIsActivated) {
                        if (viewModelJavaLangObjectNull) {
                            viewModel.pause();
                        }
                    } else if (viewModelJavaLangObjectNull) {
                        viewModel.play();
                    }
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel
                com.navercorp.android.videoeditor.preview.PreviewViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.redo();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.navercorp.android.videoeditor.preview.PreviewViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickSetting();
                }
                break;
            }
            // The minimize button always returns to normal screen, with no activated-state check.
            case 9: {
                // localize variables for thread safety
                // viewModel
                com.navercorp.android.videoeditor.preview.PreviewViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.normalScreen();
                }
                break;
            }
            // The full-screen toggle checks its activated state. Activated returns to normal
            // screen and not activated enters full screen. It does nothing without a view or a
            // model.
            case 7: {
                // localize variables for thread safety
                // viewModel
                com.navercorp.android.videoeditor.preview.PreviewViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // view.isActivated()
                boolean viewModelIsActivated = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (view != null) {




                    viewModelIsActivated = view.isActivated();
                    if (viewModelIsActivated) {
                        if (viewModelJavaLangObjectNull) {
                            viewModel.normalScreen();
                        }
                    } else if (viewModelJavaLangObjectNull) {
                        viewModel.fullScreen();
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.navercorp.android.videoeditor.preview.PreviewViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.saveEdit();
                }
                break;
            }
            // The play button uses the same activated-state rule as case 8. Activated pauses and
            // not activated plays.
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.navercorp.android.videoeditor.preview.PreviewViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // view.isActivated()
                boolean viewModelIsActivated = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (view != null) {
                    // read view.isActivated()
                    viewModelIsActivated = view.isActivated();


                    if (viewModelIsActivated) {
                        if (viewModelJavaLangObjectNull) {
                            viewModel.pause();
                        }
                    } else if (viewModelJavaLangObjectNull) {
                        viewModel.play();
                    }
                }
                break;
            }
        }
    }
}
