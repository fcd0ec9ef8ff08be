/*
 * Binds the video part selector screen to a VideoPartSelectorViewModel. Three view model values
 * drive the views: the short-video flag, the preview-generation flag and the bitmap-generation
 * StateFlow. They set the visibility of the guide, the selection controls and the two included
 * loading spinners, and the alpha and clickability of the next button. Observable changes and
 * setViewModel set bits in mDirtyFlags under the object lock, and requestRebind schedules
 * executeBindings. That pass takes a copy of the bits, clears them, recomputes only the
 * expressions whose inputs changed and re-registers the observables it read. Both included
 * SeGifLoadingLayoutBinding instances are invalidated, given the lifecycle owner and executed
 * along with this binding.
 */
package com.navercorp.smarteditor.gifeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.smarteditor.gifeditor.BR;

public class SeGifFragmentVideoPartSelectorBindingImpl extends SeGifFragmentVideoPartSelectorBinding  {

    /**
     * Slot 1 (preview container) and slot 5 (loading background) each host an
     * se_gif_loading_layout include, which mapBindings stores at slots 6 and 7. The 15 is the
     * total number of binding slots.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, 
            new String[] {"se_gif_loading_layout"},
            new int[] {6},
            new int[] {com.navercorp.smarteditor.gifeditor.R.layout.se_gif_loading_layout});
        sIncludes.setIncludes(5, 
            new String[] {"se_gif_loading_layout"},
            new int[] {7},
            new int[] {com.navercorp.smarteditor.gifeditor.R.layout.se_gif_loading_layout});
        // These views have ids but no binding expressions. They take slots 8 to 14, after the
        // tagged views at 0 to 5 and the two includes at 6 and 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.navercorp.smarteditor.gifeditor.R.id.preview, 8);
        sViewsWithIds.put(com.navercorp.smarteditor.gifeditor.R.id.selectionControlFrames, 9);
        sViewsWithIds.put(com.navercorp.smarteditor.gifeditor.R.id.notSelectedAreaLeft, 10);
        sViewsWithIds.put(com.navercorp.smarteditor.gifeditor.R.id.selectionChanger, 11);
        sViewsWithIds.put(com.navercorp.smarteditor.gifeditor.R.id.notSelectedAreaRight, 12);
        sViewsWithIds.put(com.navercorp.smarteditor.gifeditor.R.id.bottomNavigationControls, 13);
        sViewsWithIds.put(com.navercorp.smarteditor.gifeditor.R.id.backBtn, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SeGifFragmentVideoPartSelectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 15-slot array from the view tags
        // and the two static tables. The private constructor then casts each slot to its view
        // type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SeGifFragmentVideoPartSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of local observable fields and matches cases 0 to 6 of
        // onFieldChange. The slot indices below must stay in step with the static tables, or a
        // cast fails or the wrong view is taken.
        super(bindingComponent, root, 7
            , (android.widget.ImageButton) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (com.navercorp.smarteditor.gifeditor.databinding.SeGifLoadingLayoutBinding) bindings[7]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageButton) bindings[4]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[12]
            , (android.view.TextureView) bindings[8]
            , (android.widget.FrameLayout) bindings[1]
            , (com.navercorp.smarteditor.gifeditor.databinding.SeGifLoadingLayoutBinding) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[2]
            );
        // The binding tags are no longer needed once the views are held in fields, so each tagged
        // view is reset to null.
        this.guide.setTag(null);
        // Marks the include as contained by this binding, so its rebind requests go through this
        // binding instead of running on their own.
        setContainedBinding(this.loadingLayout);
        this.loadingLayoutBackground.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nextBtn.setTag(null);
        this.previewContainer.setTag(null);
        setContainedBinding(this.previewLoadingLayout);
        this.selectionControls.setTag(null);
        // setRootTag links the root view to this binding so DataBindingUtil can find the binding
        // from the root. invalidateAll then forces the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x100 is the invalidate-all bit and is part of every mask tested in executeBindings, so the
     * next pass recomputes and reapplies every expression. Assigning instead of OR-ing is enough
     * because 0x100 already covers the other bits. Both includes are invalidated too, and one
     * rebind is then scheduled.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        previewLoadingLayout.invalidateAll();
        loadingLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or either include still has pending
     * bindings. The includes are asked outside the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (previewLoadingLayout.hasPendingBindings()) {
            return true;
        }
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted. Any other id leaves state untouched and returns false,
     * telling the caller the variable is not part of this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.smarteditor.gifeditor.videopartselector.VideoPartSelectorViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The view model is stored before bit 0x80 is set, and 0x80 is in every mask, so all
     * expressions re-read from the new instance. A null view model leaves every flag false, so the
     * guide shows and the next button is at alpha 1f and clickable.
     */
    @Override
    public void setViewModel(@Nullable com.navercorp.smarteditor.gifeditor.videopartselector.VideoPartSelectorViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Hands the same owner to both includes so they stay consistent with this binding. The
     * StateFlow registrations in executeBindings depend on a lifecycle owner to collect values.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        previewLoadingLayout.setLifecycleOwner(lifecycleOwner);
        loadingLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches on the local field id given at registration. Ids 0 and 5 are two registrations of
     * isGeneratingPreviews, 2 and 3 two of isGeneratingBitmaps, 6 is isShortVideo, and 1 and 4 are
     * the includes. A true result asks the base class to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onGeneratingPreviewsChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onPreviewLoadingLayoutChanged((com.navercorp.smarteditor.gifeditor.databinding.SeGifLoadingLayoutBinding) object, fieldId);
            case 2 :
                return onGeneratingBitmapsChanged((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onGeneratingBitmapsFlowChanged((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onLoadingLayoutChanged((com.navercorp.smarteditor.gifeditor.databinding.SeGifLoadingLayoutBinding) object, fieldId);
            case 5 :
                return onGeneratingPreviewsStateChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onShortVideoChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to BR._all, a whole-object change, by OR-ing its bit into
     * mDirtyFlags and returning true. Any other property id returns false and schedules nothing.
     * Bit 0x10 is outside every expression mask, so it only causes a pass in which the include is
     * executed.
     */
    private boolean onLoadingLayoutChanged(com.navercorp.smarteditor.gifeditor.databinding.SeGifLoadingLayoutBinding LoadingLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is likewise outside every expression mask. It only leads to executeBindingsOn for
     * the preview spinner's include.
     */
    private boolean onPreviewLoadingLayoutChanged(com.navercorp.smarteditor.gifeditor.databinding.SeGifLoadingLayoutBinding PreviewLoadingLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds only the loading background's visibility, which is tested with mask 0x184.
     */
    private boolean onGeneratingBitmapsChanged(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> GeneratingBitmaps, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 belongs to the second registration of isGeneratingBitmaps and is used only by the
     * next button's clickability (mask 0x1a8).
     */
    private boolean onGeneratingBitmapsFlowChanged(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> GeneratingBitmaps, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1 drives only the preview spinner's visibility (mask 0x181).
     */
    private boolean onGeneratingPreviewsChanged(androidx.databinding.ObservableBoolean GeneratingPreviews, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 drives the next button's alpha (0x1a0) and clickability (0x1a8).
     */
    private boolean onGeneratingPreviewsStateChanged(androidx.databinding.ObservableBoolean GeneratingPreviewsState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onShortVideoChanged(androidx.databinding.ObservableBoolean ShortVideo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock. Changes that arrive during the pass set
        // bits in mDirtyFlags again and cause another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.navercorp.smarteditor.gifeditor.videopartselector.VideoPartSelectorViewModel viewModel = mViewModel;
        // viewModel.isGeneratingPreviews, registered as fields 0 and 5
        androidx.databinding.ObservableBoolean viewModelIsGeneratingPreviews = null;
        boolean viewModelIsGeneratingPreviewsGet = false;
        boolean viewModelIsGeneratingPreviewsGet1 = false;
        boolean notViewModelIsGeneratingPreviewsGet = false;
        float viewModelIsGeneratingPreviewsGetFloat05Float10 = 0f;
        // viewModel.isGeneratingBitmaps, registered as fields 2 and 3
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelIsGeneratingBitmaps1 = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelIsGeneratingBitmaps = null;
        java.lang.Boolean viewModelIsGeneratingBitmapsGetValue = null;
        java.lang.Boolean viewModelIsGeneratingBitmapsGetValue1 = null;
        boolean safeUnboxViewModelIsGeneratingBitmapsGetValue = false;
        boolean notViewModelIsGeneratingBitmapsGetValue = false;
        // viewModel.isShortVideo
        androidx.databinding.ObservableBoolean viewModelIsShortVideo = null;
        boolean viewModelIsShortVideoGet = false;
        int viewModelIsShortVideoViewINVISIBLEViewVISIBLE = 0;
        // !viewModel.isGeneratingPreviews.get() && !viewModel.isGeneratingBitmaps.getValue()
        boolean viewModelIsGeneratingPreviewsGetViewModelIsGeneratingBitmapsGetValueViewModelIsGeneratingPreviewsGet = false;

        // 0x1ed covers every input bit except the include bits 0x2 and 0x10, which need no
        // expression work here.
        if ((dirtyFlags & 0x1edL) != 0) {


            // Preview spinner inputs. updateRegistration(0, …) moves the observer to whichever
            // ObservableBoolean is current. A null view model or null field leaves the value
            // false.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read com.navercorp.smarteditor.gifeditor.videopartselector.VideoPartSelectorViewModel.isGeneratingPreviews
                        viewModelIsGeneratingPreviews = viewModel.isGeneratingPreviews();
                    }
                    updateRegistration(0, viewModelIsGeneratingPreviews);


                    if (viewModelIsGeneratingPreviews != null) {
                        // read com.navercorp.smarteditor.gifeditor.videopartselector.VideoPartSelectorViewModel.isGeneratingPreviews.get()
                        viewModelIsGeneratingPreviewsGet = viewModelIsGeneratingPreviews.get();
                    }
            }
            // Loading background inputs. safeUnbox turns a missing view model, a missing flow or a
            // null value into false.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read com.navercorp.smarteditor.gifeditor.videopartselector.VideoPartSelectorViewModel.isGeneratingBitmaps
                        viewModelIsGeneratingBitmaps1 = viewModel.isGeneratingBitmaps();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelIsGeneratingBitmaps1);


                    // read com.navercorp.smarteditor.gifeditor.videopartselector.VideoPartSelectorViewModel.isGeneratingBitmaps.getValue()
                    viewModelIsGeneratingBitmapsGetValue = ((viewModelIsGeneratingBitmaps1   != null) ? (viewModelIsGeneratingBitmaps1 .getValue()) : (null));

                safeUnboxViewModelIsGeneratingBitmapsGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsGeneratingBitmapsGetValue);
            }
            // Next button inputs. The same isGeneratingPreviews object is registered a second time
            // as field 5, so alpha and clickability have their own dirty bit.
            if ((dirtyFlags & 0x1a8L) != 0) {

                    if (viewModel != null) {
                        // read com.navercorp.smarteditor.gifeditor.videopartselector.VideoPartSelectorViewModel.isGeneratingPreviews
                        viewModelIsGeneratingPreviews = viewModel.isGeneratingPreviews();
                    }
                    updateRegistration(5, viewModelIsGeneratingPreviews);


                    if (viewModelIsGeneratingPreviews != null) {
                        // read com.navercorp.smarteditor.gifeditor.videopartselector.VideoPartSelectorViewModel.isGeneratingPreviews.get()
                        viewModelIsGeneratingPreviewsGet1 = viewModelIsGeneratingPreviews.get();
                    }


                    // read !com.navercorp.smarteditor.gifeditor.videopartselector.VideoPartSelectorViewModel.isGeneratingPreviews.get()
                    notViewModelIsGeneratingPreviewsGet = !viewModelIsGeneratingPreviewsGet1;
                // Branch bits 0x800/0x1000 and 0x2000/0x4000 record which side of each ternary
                // applies. They live only in the local dirtyFlags copy and never reach
                // mDirtyFlags.
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(notViewModelIsGeneratingPreviewsGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // 0x4000 means previews are not generating, so the && must also read
                // isGeneratingBitmaps. 0x2000 means it short-circuits to false.
                if((dirtyFlags & 0x1a8L) != 0) {
                    if(notViewModelIsGeneratingPreviewsGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // Example: while previews are generating, notViewModelIsGeneratingPreviewsGet is
                // false and the alpha is 0.5f; otherwise it is 1f.
                if((dirtyFlags & 0x1a0L) != 0) {
                    // read !com.navercorp.smarteditor.gifeditor.videopartselector.VideoPartSelectorViewModel.isGeneratingPreviews.get() ? 1f : 0.5f
                    viewModelIsGeneratingPreviewsGetFloat05Float10 = notViewModelIsGeneratingPreviewsGet ? 1f : 0.5f;
                }
            }
            // Example: isShortVideo true gives View.INVISIBLE for the guide and the selection
            // controls, and false gives View.VISIBLE. INVISIBLE keeps their layout space.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read com.navercorp.smarteditor.gifeditor.videopartselector.VideoPartSelectorViewModel.isShortVideo
                        viewModelIsShortVideo = viewModel.isShortVideo();
                    }
                    updateRegistration(6, viewModelIsShortVideo);


                    if (viewModelIsShortVideo != null) {
                        // read com.navercorp.smarteditor.gifeditor.videopartselector.VideoPartSelectorViewModel.isShortVideo.get()
                        viewModelIsShortVideoGet = viewModelIsShortVideo.get();
                    }
                if((dirtyFlags & 0x1c0L) != 0) {
                    if(viewModelIsShortVideoGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // read com.navercorp.smarteditor.gifeditor.videopartselector.VideoPartSelectorViewModel.isShortVideo.get() ? View.INVISIBLE : View.VISIBLE
                viewModelIsShortVideoViewINVISIBLEViewVISIBLE = ((viewModelIsShortVideoGet) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
        }
        // This block runs only on the 0x4000 branch, matching && short-circuiting.
        // isGeneratingBitmaps is read and registered as field 3 only while previews are not being
        // generated.
        if ((dirtyFlags & 0x4000L) != 0) {

                    if (viewModel != null) {
                        // read com.navercorp.smarteditor.gifeditor.videopartselector.VideoPartSelectorViewModel.isGeneratingBitmaps
                        viewModelIsGeneratingBitmaps = viewModel.isGeneratingBitmaps();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelIsGeneratingBitmaps);


                    // read com.navercorp.smarteditor.gifeditor.videopartselector.VideoPartSelectorViewModel.isGeneratingBitmaps.getValue()
                    viewModelIsGeneratingBitmapsGetValue1 = ((viewModelIsGeneratingBitmaps   != null) ? (viewModelIsGeneratingBitmaps .getValue()) : (null));

                // read !com.navercorp.smarteditor.gifeditor.videopartselector.VideoPartSelectorViewModel.isGeneratingBitmaps.getValue()
                notViewModelIsGeneratingBitmapsGetValue = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsGeneratingBitmapsGetValue1);
        }

        // Example: previews false and bitmaps true give true ? false : false, so the button is not
        // clickable. Previews false and bitmaps false give true. Previews true always gives false.
        if ((dirtyFlags & 0x1a8L) != 0) {

                // read !com.navercorp.smarteditor.gifeditor.videopartselector.VideoPartSelectorViewModel.isGeneratingPreviews.get() && !com.navercorp.smarteditor.gifeditor.videopartselector.VideoPartSelectorViewModel.isGeneratingBitmaps.getValue()
                viewModelIsGeneratingPreviewsGetViewModelIsGeneratingBitmapsGetValueViewModelIsGeneratingPreviewsGet = ((notViewModelIsGeneratingPreviewsGet) ? (notViewModelIsGeneratingBitmapsGetValue) : (false));
        }

        // Each view update is gated by the same mask that computed its value, so expressions that
        // did not change leave their views alone.
        if ((dirtyFlags & 0x1c0L) != 0) {

            this.guide.setVisibility(viewModelIsShortVideoViewINVISIBLEViewVISIBLE);
            this.selectionControls.setVisibility(viewModelIsShortVideoViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            com.navercorp.smarteditor.gifeditor.utils.BindingAdapter.setVisibility(this.loadingLayoutBackground, safeUnboxViewModelIsGeneratingBitmapsGetValue);
        }
        // setAlpha exists from API 11, and this guard keeps the call off older platforms.
        if ((dirtyFlags & 0x1a0L) != 0) {
            // api target 11

            if(getBuildSdkInt() >= 11) { this.nextBtn.setAlpha(viewModelIsGeneratingPreviewsGetFloat05Float10); }
        }
        if ((dirtyFlags & 0x1a8L) != 0) {

            this.nextBtn.setClickable(viewModelIsGeneratingPreviewsGetViewModelIsGeneratingBitmapsGetValueViewModelIsGeneratingPreviewsGet);
        }
        // Uses the field-0 reading of isGeneratingPreviews taken under mask 0x181.
        if ((dirtyFlags & 0x181L) != 0) {

            com.navercorp.smarteditor.gifeditor.utils.BindingAdapter.setVisibility(this.previewLoadingLayout.getRoot(), viewModelIsGeneratingPreviewsGet);
        }
        // The includes are executed on every pass whatever the flags are; each one decides from
        // its own dirty bits whether anything needs doing.
        executeBindingsOn(previewLoadingLayout);
        executeBindingsOn(loadingLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.isGeneratingPreviews (field 0)
        0x2L: previewLoadingLayout
        0x4L: viewModel.isGeneratingBitmaps (field 2)
        0x8L: viewModel.isGeneratingBitmaps (field 3)
        0x10L: loadingLayout
        0x20L: viewModel.isGeneratingPreviews (field 5)
        0x40L: viewModel.isShortVideo
        0x80L: viewModel
        0x100L: invalidate all
        0x200L, 0x400L: viewModel.isShortVideo ? View.INVISIBLE : View.VISIBLE
        0x800L, 0x1000L: !viewModel.isGeneratingPreviews.get() ? 1f : 0.5f
        0x2000L, 0x4000L: !viewModel.isGeneratingPreviews.get() && !viewModel.isGeneratingBitmaps.getValue()
    */
}
