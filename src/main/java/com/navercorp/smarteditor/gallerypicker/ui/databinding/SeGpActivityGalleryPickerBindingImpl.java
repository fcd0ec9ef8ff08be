/*
 * Resolves the gallery picker views and connects four click listeners to the click handler. It
 * also turns the picker parameters into visibility for the GIF button, the two camera buttons and
 * the menu bar. Pending work is tracked in the mDirtyFlags bit mask: setters and invalidateAll set
 * bits under this object's lock and call requestRebind, and executeBindings later takes and clears
 * the mask and touches only the views whose bits call for it. Listeners are attached when bit 0x10
 * is set, which invalidateAll does. Visibility is recomputed when 0x10 or the param bit 0x2 is
 * set. The included title binding is invalidated, checked and executed alongside this one.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.smarteditor.gallerypicker.ui.BR;

/**
 * Implementing the listener interface lets each OnClickListener created in the constructor call
 * back into _internalCallbackOnClick with its fixed source id.
 */
public class SeGpActivityGalleryPickerBindingImpl extends SeGpActivityGalleryPickerBinding implements com.navercorp.smarteditor.gallerypicker.ui.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array holds 17 slots. Slot 1, the frame mboundView1, contains an include of
        // se_gp_gnb_title whose binding goes into slot 6, which becomes titleLayout.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, 
            new String[] {"se_gp_gnb_title"},
            new int[] {6},
            new int[] {com.navercorp.smarteditor.gallerypicker.ui.R.layout.se_gp_gnb_title});
        // Views that carry no binding expression are found by resource id and placed in slots 7 to
        // 16. Slots 0 to 5 hold the views with expressions, which mapBindings locates by tag
        // instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.navercorp.smarteditor.gallerypicker.ui.R.id.gnb, 7);
        sViewsWithIds.put(com.navercorp.smarteditor.gallerypicker.ui.R.id.library, 8);
        sViewsWithIds.put(com.navercorp.smarteditor.gallerypicker.ui.R.id.menuItems, 9);
        sViewsWithIds.put(com.navercorp.smarteditor.gallerypicker.ui.R.id.items, 10);
        sViewsWithIds.put(com.navercorp.smarteditor.gallerypicker.ui.R.id.fast_scroller, 11);
        sViewsWithIds.put(com.navercorp.smarteditor.gallerypicker.ui.R.id.loading_view, 12);
        sViewsWithIds.put(com.navercorp.smarteditor.gallerypicker.ui.R.id.top_shadow, 13);
        sViewsWithIds.put(com.navercorp.smarteditor.gallerypicker.ui.R.id.bottom_buttons_container, 14);
        sViewsWithIds.put(com.navercorp.smarteditor.gallerypicker.ui.R.id.buckets_container, 15);
        sViewsWithIds.put(com.navercorp.smarteditor.gallerypicker.ui.R.id.preview_container, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Hosts the included title layout and receives the bucket-name click, callback id 1.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    /**
     * Each listener carries the source id it was built with: 1 for the title frame, 2 for the
     * image camera, 3 for the video camera and 4 for the GIF button.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;

    public SeGpActivityGalleryPickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree and fills a 17-slot array using the include and id
        // tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private SeGpActivityGalleryPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 is the single observed field, titleLayout, which onFieldChange handles as
        // local field 0. Each slot index must match the table above; for example, slot 14 is the
        // view with id bottom_buttons_container.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[15]
            , (com.navercorp.smarteditor.gallerypicker.ui.customview.FastScroller) bindings[11]
            , (android.widget.ImageButton) bindings[5]
            , (com.navercorp.android.smarteditor.commons.gnb.SEGnb) bindings[7]
            , (android.widget.ImageButton) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.ImageButton) bindings[8]
            , (com.navercorp.android.smarteditor.commons.view.SELoadingContainerView) bindings[12]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[16]
            , (com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpGnbTitleBinding) bindings[6]
            , (android.view.View) bindings[13]
            , (android.widget.ImageButton) bindings[4]
            );
        // The tags used to locate the expression views are cleared once those views are held in
        // fields.
        this.gifPicker.setTag(null);
        this.imageCamera.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.menuLayout.setTag(null);
        // Registers the title binding as contained, so a rebind it requests is routed through this
        // binding.
        setContainedBinding(this.titleLayout);
        this.videoCamera.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback13 = new com.navercorp.smarteditor.gallerypicker.ui.generated.callback.OnClickListener(this, 3);
        mCallback11 = new com.navercorp.smarteditor.gallerypicker.ui.generated.callback.OnClickListener(this, 1);
        mCallback14 = new com.navercorp.smarteditor.gallerypicker.ui.generated.callback.OnClickListener(this, 4);
        mCallback12 = new com.navercorp.smarteditor.gallerypicker.ui.generated.callback.OnClickListener(this, 2);
        // Called after the four listeners exist, so the first binding pass attaches real listeners
        // instead of nulls.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing replaces the all-ones starting value with 0x10
                // alone. That bit passes both the listener check (0x10) and the visibility check
                // (0x12 & 0x10 is nonzero), so one full pass does everything.
                mDirtyFlags = 0x10L;
        }
        // The title binding is also marked for a full rebind, since its views sit inside this
        // layout.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock matches the one the setters use, so a flag set on another thread is seen
            // here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the title binding counts as pending for this one.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids leave every field untouched and return false, so a caller can tell that this
        // layout has no such variable.
        boolean variableSet = true;
        if (BR.param == variableId) {
            setParam((com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerResultContract.Param) variable);
        }
        else if (BR.clickHandler == variableId) {
            setClickHandler((com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerActivity.ClickHandler) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setParam(@Nullable com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerResultContract.Param Param) {
        // Bit 0x2 makes the next pass recompute button and menu visibility; listeners are not
        // reattached.
        this.mParam = Param;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that param changed, then schedules a pass.
        notifyPropertyChanged(BR.param);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerActivity.ClickHandler ClickHandler) {
        // Bit 0x4 has no block of its own in executeBindings; the handler is read from the field
        // each time a view is clicked.
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerViewModel ViewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, and
        // executeBindings does not read it.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The title binding gets the same lifecycle owner, so both observe under one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is titleLayout, the only observed field counted in the constructor.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpGnbTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpGnbTitleBinding TitleLayout, int fieldId) {
        // Only a change reported as BR._all sets bit 0x1 and returns true; any other field id
        // returns false and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock, so a setter running during this pass sets
        // fresh bits and schedules another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading mParam once keeps the whole pass on one object even if setParam runs meanwhile.
        com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerResultContract.Param param = mParam;
        boolean paramGifPickerEnabled = false;
        java.util.Set<com.navercorp.smarteditor.gallerypicker.ui.configs.model.CameraOption> paramCameraOptions = null;
        boolean paramCameraOptionsContainsImage = false;
        boolean paramCameraOptionsEmpty = false;
        boolean paramCameraOptionsContainsVideo = false;
        boolean paramCameraOptionsEmptyNot = false;
        boolean menuLayoutShown = false;
        int paramGifPickerEnabledViewVISIBLEViewGONE = 0;
        int paramCameraOptionsContainsImageViewVISIBLEViewGONE = 0;
        int paramCameraOptionsContainsVideoViewVISIBLEViewGONE = 0;
        int menuLayoutShownViewVISIBLEViewGONE = 0;

        // 0x12 combines the param bit 0x2 and the full-invalidate bit 0x10.
        if ((dirtyFlags & 0x12L) != 0) {

                // With a null param, gifPickerEnabled stays false and cameraOptions stays null.
                if (param != null) {
                    // read param.gifPickerEnabled
                    paramGifPickerEnabled = param.getGifPickerEnabled();
                    // read param.cameraOptions
                    paramCameraOptions = param.getCameraOptions();
                }
            if((dirtyFlags & 0x12L) != 0) {
                if(paramGifPickerEnabled) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

                // read param.gifPickerEnabled ? View.VISIBLE : View.GONE
                paramGifPickerEnabledViewVISIBLEViewGONE = ((paramGifPickerEnabled) ? (View.VISIBLE) : (View.GONE));
                // A null set leaves isEmpty false, so its negation becomes true. A null param or
                // null cameraOptions therefore shows menuLayout while every button in it is GONE.
                if (paramCameraOptions != null) {
                    // read param.cameraOptions.contains(CameraOption.IMAGE)
                    paramCameraOptionsContainsImage = paramCameraOptions.contains(com.navercorp.smarteditor.gallerypicker.ui.configs.model.CameraOption.IMAGE);
                    // read param.cameraOptions.isEmpty()
                    paramCameraOptionsEmpty = paramCameraOptions.isEmpty();
                    // read param.cameraOptions.contains(CameraOption.VIDEO)
                    paramCameraOptionsContainsVideo = paramCameraOptions.contains(com.navercorp.smarteditor.gallerypicker.ui.configs.model.CameraOption.VIDEO);
                }
            if((dirtyFlags & 0x12L) != 0) {
                if(paramCameraOptionsContainsImage) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x12L) != 0) {
                if(paramCameraOptionsContainsVideo) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read param.cameraOptions.contains(CameraOption.IMAGE) ? View.VISIBLE : View.GONE
                paramCameraOptionsContainsImageViewVISIBLEViewGONE = ((paramCameraOptionsContainsImage) ? (View.VISIBLE) : (View.GONE));
                // read !param.cameraOptions.isEmpty()
                paramCameraOptionsEmptyNot = !paramCameraOptionsEmpty;
                // read param.cameraOptions.contains(CameraOption.VIDEO) ? View.VISIBLE : View.GONE
                paramCameraOptionsContainsVideoViewVISIBLEViewGONE = ((paramCameraOptionsContainsVideo) ? (View.VISIBLE) : (View.GONE));
            if((dirtyFlags & 0x12L) != 0) {
                if(paramCameraOptionsEmptyNot) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // batch finished

        if ((dirtyFlags & 0x12L) != 0) {

                // read !param.cameraOptions.isEmpty() ? true : param.gifPickerEnabled
                menuLayoutShown = ((paramCameraOptionsEmptyNot) ? (true) : (paramGifPickerEnabled));
            // Worked cases: with empty cameraOptions and the GIF picker enabled, !isEmpty is
            // false, so the result falls back to gifPickerEnabled, true, and the menu is VISIBLE.
            // With {IMAGE} and the GIF picker disabled, the menu is VISIBLE, imageCamera VISIBLE
            // and videoCamera GONE.
            if((dirtyFlags & 0x12L) != 0) {
                if(menuLayoutShown) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // read menuLayoutShown ? View.VISIBLE : View.GONE
                menuLayoutShownViewVISIBLEViewGONE = ((menuLayoutShown) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1

            this.gifPicker.setOnClickListener(mCallback14);
            // Listeners are reattached only on a full invalidate. The title frame takes the
            // bucket-name callback.
            this.imageCamera.setOnClickListener(mCallback12);
            this.mboundView1.setOnClickListener(mCallback11);
            this.videoCamera.setOnClickListener(mCallback13);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // api target 1

            this.gifPicker.setVisibility(paramGifPickerEnabledViewVISIBLEViewGONE);
            // All four visibilities are written together from values computed in the same pass.
            this.imageCamera.setVisibility(paramCameraOptionsContainsImageViewVISIBLEViewGONE);
            this.menuLayout.setVisibility(menuLayoutShownViewVISIBLEViewGONE);
            this.videoCamera.setVisibility(paramCameraOptionsContainsVideoViewVISIBLEViewGONE);
        }
        // Runs on every pass whatever the flags, letting the title binding apply its own pending
        // work.
        executeBindingsOn(titleLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerActivity.ClickHandler clickHandler = mClickHandler;



        // The handler was copied into a local before this switch. If it is null the click is
        // ignored, and an id outside 1 to 4 does nothing.
        switch(sourceId) {
            case 1: {
                clickHandlerJavaLangObjectNull = ((clickHandler) != (null));
                if (clickHandlerJavaLangObjectNull) {



                    // Source 1 comes from the title frame, mboundView1.
                    clickHandler.onClickBucketName();
                }
                break;
            }
            case 2: {
                clickHandlerJavaLangObjectNull = ((clickHandler) != (null));
                if (clickHandlerJavaLangObjectNull) {



                    // Source 2 comes from imageCamera.
                    clickHandler.onClickImageCamera();
                }
                break;
            }
            case 3: {
                clickHandlerJavaLangObjectNull = ((clickHandler) != (null));
                if (clickHandlerJavaLangObjectNull) {



                    // Source 3 comes from videoCamera.
                    clickHandler.onClickVideoCamera();
                }
                break;
            }
            case 4: {
                clickHandlerJavaLangObjectNull = ((clickHandler) != (null));
                if (clickHandlerJavaLangObjectNull) {



                    // Source 4 comes from gifPicker.
                    clickHandler.onClickGif();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): param
        flag 2 (0x4L): clickHandler
        flag 4 (0x10L): null
        flag 5 (0x20L): param.cameraOptions.contains(CameraOption.VIDEO) ? View.VISIBLE : View.GONE
        flag 6 (0x40L): param.cameraOptions.contains(CameraOption.VIDEO) ? View.VISIBLE : View.GONE
        flag 7 (0x80L): menuLayoutShown ? View.VISIBLE : View.GONE
        flag 8 (0x100L): menuLayoutShown ? View.VISIBLE : View.GONE
        flag 9 (0x200L): !param.cameraOptions.isEmpty() ? true : param.gifPickerEnabled
        flag 10 (0x400L): !param.cameraOptions.isEmpty() ? true : param.gifPickerEnabled
        flag 11 (0x800L): param.cameraOptions.contains(CameraOption.IMAGE) ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): param.cameraOptions.contains(CameraOption.IMAGE) ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): param.gifPickerEnabled ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): param.gifPickerEnabled ? View.VISIBLE : View.GONE
    flag mapping end*/
    //end
}
