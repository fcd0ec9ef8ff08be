/*
 * Binds the bucket-list fragment layout to a Param and a ClickHandler. The sets that Param returns
 * decide which of the four external-picker buttons, the time and location cluster entries, and
 * their dividers are shown. Six click listeners route taps by source id to the ClickHandler.
 * Setters store a value, set a bit in mDirtyFlags and request a rebind, and executeBindings later
 * takes and clears those bits and does only the work they select. Six included item bindings get
 * fixed ExternalPicker or Cluster values on a full rebind, and invalidation, pending checks,
 * lifecycle owner and execution are passed on to them.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.smarteditor.gallerypicker.ui.BR;

/**
 * Implementing the Listener interface lets each of the six OnClickListener instances call back
 * into _internalCallbackOnClick with its own source id.
 */
public class SeGpFragmentBucketListBindingImpl extends SeGpFragmentBucketListBinding implements com.navercorp.smarteditor.gallerypicker.ui.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The binding array has 21 slots, indexes 0 to 20, and mapBindings in the constructor
        // fills them.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        // Each setIncludes call names a container slot and the slot its included item binding
        // lands in: containers 2, 3, 4 and 5 hold external items at slots 11 to 14, and containers
        // 7 and 9 hold cluster items at slots 15 and 16.
        sIncludes.setIncludes(2, 
            new String[] {"se_gp_bucket_external_item"},
            new int[] {11},
            new int[] { com.navercorp.smarteditor.gallerypicker.ui.R.layout.se_gp_bucket_external_item});
        sIncludes.setIncludes(3, 
            new String[] {"se_gp_bucket_external_item"},
            new int[] {12},
            new int[] { com.navercorp.smarteditor.gallerypicker.ui.R.layout.se_gp_bucket_external_item});
        sIncludes.setIncludes(4, 
            new String[] {"se_gp_bucket_external_item"},
            new int[] {13},
            new int[] { com.navercorp.smarteditor.gallerypicker.ui.R.layout.se_gp_bucket_external_item});
        sIncludes.setIncludes(5, 
            new String[] {"se_gp_bucket_external_item"},
            new int[] {14},
            new int[] { com.navercorp.smarteditor.gallerypicker.ui.R.layout.se_gp_bucket_external_item});
        sIncludes.setIncludes(9, 
            new String[] {"se_gp_bucket_cluster_item"},
            new int[] {16},
            new int[] { com.navercorp.smarteditor.gallerypicker.ui.R.layout.se_gp_bucket_cluster_item});
        sIncludes.setIncludes(7, 
            new String[] {"se_gp_bucket_cluster_item"},
            new int[] {15},
            new int[] { com.navercorp.smarteditor.gallerypicker.ui.R.layout.se_gp_bucket_cluster_item});
        // Views that have an id but no expressions get slots 17 to 20, which the constructor hands
        // to the base class as the Flow, the RecyclerView, the loading container and the top
        // divider.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.navercorp.smarteditor.gallerypicker.ui.R.id.external_pickers, 17);
        sViewsWithIds.put(com.navercorp.smarteditor.gallerypicker.ui.R.id.items, 18);
        sViewsWithIds.put(com.navercorp.smarteditor.gallerypicker.ui.R.id.loading_view, 19);
        sViewsWithIds.put(com.navercorp.smarteditor.gallerypicker.ui.R.id.top_divider, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Fields named mboundViewN hold the view or included binding found at slot N of the layout;
     * mboundView71 and mboundView91 are the cluster item bindings inside FrameLayouts 7 and 9.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final android.view.View mboundView10;
    @Nullable
    private final com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpBucketExternalItemBinding mboundView2;
    @Nullable
    private final com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpBucketExternalItemBinding mboundView3;
    @Nullable
    private final com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpBucketExternalItemBinding mboundView4;
    @Nullable
    private final com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpBucketExternalItemBinding mboundView5;
    @NonNull
    private final android.view.View mboundView6;
    @NonNull
    private final android.widget.FrameLayout mboundView7;
    @Nullable
    private final com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpBucketClusterItemBinding mboundView71;
    @NonNull
    private final android.view.View mboundView8;
    @NonNull
    private final android.widget.FrameLayout mboundView9;
    @Nullable
    private final com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpBucketClusterItemBinding mboundView91;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Each mCallbackN is built with source id N minus 1, so mCallback2 reports id 1 and mCallback7
     * reports id 6.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public SeGpFragmentBucketListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns an array of 21 entries, indexed as
        // set up in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private SeGpFragmentBucketListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 4, 5, 2 and 3 are the FrameLayouts holding the included external items, passed in
        // the order the base constructor takes them.
        super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[4], (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[2], (android.widget.FrameLayout) bindings[3]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[17], (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (com.navercorp.android.smarteditor.commons.view.SELoadingContainerView) bindings[19], (android.view.View) bindings[20]
            );
        // Clears the tag that mapBindings used to locate the view, so the tag is free for other
        // use.
        this.externalFacebook.setTag(null);
        this.externalInstagram.setTag(null);
        this.externalMyboxPhoto.setTag(null);
        this.externalMyboxVideo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.view.View) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpBucketExternalItemBinding) bindings[11];
        // Registers the included binding as a child of this one, so that its rebinds run as part
        // of this binding.
        setContainedBinding(this.mboundView2);
        this.mboundView3 = (com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpBucketExternalItemBinding) bindings[12];
        setContainedBinding(this.mboundView3);
        this.mboundView4 = (com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpBucketExternalItemBinding) bindings[13];
        setContainedBinding(this.mboundView4);
        this.mboundView5 = (com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpBucketExternalItemBinding) bindings[14];
        setContainedBinding(this.mboundView5);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView71 = (com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpBucketClusterItemBinding) bindings[15];
        setContainedBinding(this.mboundView71);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.FrameLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView91 = (com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpBucketClusterItemBinding) bindings[16];
        setContainedBinding(this.mboundView91);
        // Stores this binding on the root view so it can be looked up again from the view.
        setRootTag(root);
        // listeners
        mCallback6 = new com.navercorp.smarteditor.gallerypicker.ui.generated.callback.OnClickListener(this, 5);
        // Source ids 1 to 4 are the MYBOX_PHOTO, MYBOX_VIDEO, FACEBOOK and INSTAGRAM buttons, and
        // 5 and 6 are the TIME and LOCATION entries, as decoded in _internalCallbackOnClick.
        mCallback2 = new com.navercorp.smarteditor.gallerypicker.ui.generated.callback.OnClickListener(this, 1);
        mCallback5 = new com.navercorp.smarteditor.gallerypicker.ui.generated.callback.OnClickListener(this, 4);
        mCallback4 = new com.navercorp.smarteditor.gallerypicker.ui.generated.callback.OnClickListener(this, 3);
        mCallback7 = new com.navercorp.smarteditor.gallerypicker.ui.generated.callback.OnClickListener(this, 6);
        mCallback3 = new com.navercorp.smarteditor.gallerypicker.ui.generated.callback.OnClickListener(this, 2);
        // Sets the full-rebind bit, so the first executeBindings pass assigns the fixed item
        // values, attaches the listeners and computes visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only the full-rebind bit 0x4; executeBindings
                // tests 0x5 for visibility, so this still recomputes everything.
                mDirtyFlags = 0x4L;
        }
        // Included bindings are invalidated as well, because they keep their own dirty flags.
        mboundView2.invalidateAll();
        mboundView3.invalidateAll();
        mboundView4.invalidateAll();
        mboundView5.invalidateAll();
        mboundView71.invalidateAll();
        mboundView91.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding has any dirty bit or any of the six included
            // bindings has pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        if (mboundView71.hasPendingBindings()) {
            return true;
        }
        if (mboundView91.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for a variable id this layout does not declare. A value of the wrong type
        // fails on the cast here.
        if (BR.param == variableId) {
            setParam((com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerResultContract.Param) variable);
        }
        else if (BR.clickHandler == variableId) {
            setClickHandler((com.navercorp.smarteditor.gallerypicker.ui.bucket.BucketListFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setParam(@Nullable com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerResultContract.Param Param) {
        this.mParam = Param;
        synchronized(this) {
            // Bit 0x1 makes the next pass re-read the external picker and cluster sets and
            // recompute visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.param);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable com.navercorp.smarteditor.gallerypicker.ui.bucket.BucketListFragment.ClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x2 selects no work in executeBindings, because mClickHandler is read at click
            // time in _internalCallbackOnClick, so a new handler applies from the next click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The lifecycle owner is passed on to each included binding so that they share it.
        mboundView2.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
        mboundView5.setLifecycleOwner(lifecycleOwner);
        mboundView71.setLifecycleOwner(lifecycleOwner);
        mboundView91.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This layout observes no fields, so no field change ever causes a rebind.
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock; a setter that runs during this pass sets bits
        // for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // param
        com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerResultContract.Param param = mParam;
        // param.getExternalPickers()
        java.util.Set<com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker> externalPickers = null;
        // param.getClusters()
        java.util.Set<com.navercorp.smarteditor.gallerypicker.ui.configs.model.Cluster> clusters = null;
        // externalPickers.contains(ExternalPicker.FACEBOOK)
        boolean externalPickersContainsExternalPickerFACEBOOK = false;
        // externalPickers.contains(ExternalPicker.INSTAGRAM)
        boolean externalPickersContainsExternalPickerINSTAGRAM = false;
        // externalPickers.contains(ExternalPicker.MYBOX_VIDEO)
        boolean externalPickersContainsExternalPickerMYBOX_VIDEO = false;
        // externalPickers.contains(ExternalPicker.MYBOX_PHOTO)
        boolean externalPickersContainsExternalPickerMYBOX_PHOTO = false;
        // externalPickers.isEmpty()
        boolean externalPickersEmpty = false;
        // view visibility
        int externalPickersContainsExternalPickerFACEBOOKExternalPicker_FACEBOOKViewGONEViewVISIBLE = 0;
        int externalPickersContainsExternalPickerINSTAGRAMExternalPicker_INSTAGRAMViewGONEViewVISIBLE = 0;
        int externalPickersContainsExternalPickerMYBOX_VIDEOExternalPicker_MYBOX_VIDEOViewGONEViewVISIBLE = 0;
        int externalPickersContainsExternalPickerMYBOX_PHOTOExternalPicker_MYBOX_PHOTOViewGONEViewVISIBLE = 0;
        int externalPickersEmptyViewGONEViewVISIBLE = 0;

        // clusters.contains(Cluster.TIME)
        boolean clustersContainsClusterTIME = false;
        // clusters.isEmpty()
        boolean clustersEmpty = false;
        // clusters.contains(Cluster.LOCATION)
        boolean clustersContainsClusterLOCATION = false;
        // clusters.size()
        int clustersSize = 0;
        // clusters.size() > 1
        boolean clustersSizeIntGt1 = false;

        // Bit 0x4 comes only from invalidateAll, so the fixed ExternalPicker and Cluster values
        // are set once per full rebind and never follow Param.
        if ((dirtyFlags & 0x4L) != 0) {
            mboundView2.setExternalPicker(com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker.MYBOX_PHOTO);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            mboundView3.setExternalPicker(com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker.MYBOX_VIDEO);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            mboundView4.setExternalPicker(com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker.FACEBOOK);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            mboundView5.setExternalPicker(com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker.INSTAGRAM);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            mboundView71.setCluster(com.navercorp.smarteditor.gallerypicker.ui.configs.model.Cluster.TIME);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            mboundView91.setCluster(com.navercorp.smarteditor.gallerypicker.ui.configs.model.Cluster.LOCATION);
        }

        // The mask 0x5 matches a Param change (0x1) or a full rebind (0x4). For example, after
        // only setParam the flags are 0x1, so visibility is recomputed while the fixed values and
        // listeners are skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null Param both sets stay null and every contains and isEmpty result stays
            // false: all buttons and cluster entries become GONE, while mboundView1, mboundView6
            // and mboundView10 stay VISIBLE.
            if (param != null) {
                // read param.getExternalPickers()
                externalPickers = param.getExternalPickers();
                // read param.getClusters()
                clusters = param.getClusters();
            }

            if (externalPickers != null) {
                externalPickersContainsExternalPickerFACEBOOK = externalPickers.contains(com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker.FACEBOOK);
                externalPickersContainsExternalPickerINSTAGRAM = externalPickers.contains(com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker.INSTAGRAM);
                externalPickersContainsExternalPickerMYBOX_VIDEO = externalPickers.contains(com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker.MYBOX_VIDEO);
                externalPickersContainsExternalPickerMYBOX_PHOTO = externalPickers.contains(com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker.MYBOX_PHOTO);
                externalPickersEmpty = externalPickers.isEmpty();
            }
            // record which branch each condition took in the local dirty flags
            dirtyFlags |= externalPickersContainsExternalPickerFACEBOOK ? 0x1000L : 0x800L;
            dirtyFlags |= externalPickersContainsExternalPickerINSTAGRAM ? 0x100000L : 0x80000L;
            dirtyFlags |= externalPickersContainsExternalPickerMYBOX_VIDEO ? 0x40L : 0x20L;
            dirtyFlags |= externalPickersContainsExternalPickerMYBOX_PHOTO ? 0x40000L : 0x20000L;
            dirtyFlags |= externalPickersEmpty ? 0x10000L : 0x8000L;

            if (clusters != null) {
                clustersContainsClusterTIME = clusters.contains(com.navercorp.smarteditor.gallerypicker.ui.configs.model.Cluster.TIME);
                clustersEmpty = clusters.isEmpty();
                clustersSize = clusters.size();
                clustersContainsClusterLOCATION = clusters.contains(com.navercorp.smarteditor.gallerypicker.ui.configs.model.Cluster.LOCATION);
            }
            dirtyFlags |= clustersContainsClusterTIME ? 0x100L : 0x80L;
            dirtyFlags |= clustersEmpty ? 0x400L : 0x200L;
            dirtyFlags |= clustersContainsClusterLOCATION ? 0x10L : 0x8L;

            externalPickersContainsExternalPickerFACEBOOKExternalPicker_FACEBOOKViewGONEViewVISIBLE = externalPickersContainsExternalPickerFACEBOOK ? View.VISIBLE : View.GONE;
            externalPickersContainsExternalPickerINSTAGRAMExternalPicker_INSTAGRAMViewGONEViewVISIBLE = externalPickersContainsExternalPickerINSTAGRAM ? View.VISIBLE : View.GONE;
            externalPickersContainsExternalPickerMYBOX_VIDEOExternalPicker_MYBOX_VIDEOViewGONEViewVISIBLE = externalPickersContainsExternalPickerMYBOX_VIDEO ? View.VISIBLE : View.GONE;
            externalPickersContainsExternalPickerMYBOX_PHOTOExternalPicker_MYBOX_PHOTOViewGONEViewVISIBLE = externalPickersContainsExternalPickerMYBOX_PHOTO ? View.VISIBLE : View.GONE;
            // The sense is inverted here: an empty picker set hides the row, and a non-empty or
            // absent set shows it.
            externalPickersEmptyViewGONEViewVISIBLE = externalPickersEmpty ? View.GONE : View.VISIBLE;

            // For clusters of TIME and LOCATION the size is 2, so the divider mboundView8 is
            // shown; with a single cluster it is hidden.
            clustersSizeIntGt1 = clustersSize > 1;
            dirtyFlags |= clustersSizeIntGt1 ? 0x4000L : 0x2000L;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.externalFacebook.setVisibility(externalPickersContainsExternalPickerFACEBOOKExternalPicker_FACEBOOKViewGONEViewVISIBLE);
            this.externalInstagram.setVisibility(externalPickersContainsExternalPickerINSTAGRAMExternalPicker_INSTAGRAMViewGONEViewVISIBLE);
            this.externalMyboxPhoto.setVisibility(externalPickersContainsExternalPickerMYBOX_PHOTOExternalPicker_MYBOX_PHOTOViewGONEViewVISIBLE);
            this.externalMyboxVideo.setVisibility(externalPickersContainsExternalPickerMYBOX_VIDEOExternalPicker_MYBOX_VIDEOViewGONEViewVISIBLE);
            this.mboundView1.setVisibility(externalPickersEmptyViewGONEViewVISIBLE);
            // clustersEmpty can only be true for a non-null, empty set, so a null set leaves this
            // divider visible.
            this.mboundView10.setVisibility(clustersEmpty ? View.GONE : View.VISIBLE);
            this.mboundView6.setVisibility(externalPickersEmptyViewGONEViewVISIBLE);
            this.mboundView7.setVisibility(clustersContainsClusterTIME ? View.VISIBLE : View.GONE);
            this.mboundView8.setVisibility(clustersSizeIntGt1 ? View.VISIBLE : View.GONE);
            this.mboundView9.setVisibility(clustersContainsClusterLOCATION ? View.VISIBLE : View.GONE);
        }
        // The listeners never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.externalFacebook.setOnClickListener(mCallback4);
            this.externalInstagram.setOnClickListener(mCallback5);
            this.externalMyboxPhoto.setOnClickListener(mCallback2);
            this.externalMyboxVideo.setOnClickListener(mCallback3);
            this.mboundView7.setOnClickListener(mCallback6);
            this.mboundView9.setOnClickListener(mCallback7);
        }
        // Runs the included bindings after their variables were set above, so they show the values
        // from this pass.
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView3);
        executeBindingsOn(mboundView4);
        executeBindingsOn(mboundView5);
        executeBindingsOn(mboundView71);
        executeBindingsOn(mboundView91);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler
        com.navercorp.smarteditor.gallerypicker.ui.bucket.BucketListFragment.ClickHandler clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerBoolean = false;

        // Each case reads the handler captured above; a null handler makes the click do nothing.
        // Ids 1 to 4 open an external picker and ids 5 and 6 switch the cluster.
        switch(sourceId) {
            case 6: {
                clickHandlerBoolean = (clickHandler) != (null);
                if (clickHandlerBoolean) {
                    clickHandler.onChangeCluster(com.navercorp.smarteditor.gallerypicker.ui.configs.model.Cluster.LOCATION);
                }
                break;
            }
            case 1: {
                clickHandlerBoolean = (clickHandler) != (null);
                if (clickHandlerBoolean) {
                    clickHandler.onOpenExternalPicker(com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker.MYBOX_PHOTO);
                }
                break;
            }
            case 5: {
                clickHandlerBoolean = (clickHandler) != (null);
                if (clickHandlerBoolean) {
                    clickHandler.onChangeCluster(com.navercorp.smarteditor.gallerypicker.ui.configs.model.Cluster.TIME);
                }
                break;
            }
            case 4: {
                clickHandlerBoolean = (clickHandler) != (null);
                if (clickHandlerBoolean) {
                    clickHandler.onOpenExternalPicker(com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker.INSTAGRAM);
                }
                break;
            }
            case 3: {
                clickHandlerBoolean = (clickHandler) != (null);
                if (clickHandlerBoolean) {
                    clickHandler.onOpenExternalPicker(com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker.FACEBOOK);
                }
                break;
            }
            case 2: {
                clickHandlerBoolean = (clickHandler) != (null);
                if (clickHandlerBoolean) {
                    clickHandler.onOpenExternalPicker(com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker.MYBOX_VIDEO);
                }
                break;
            }
        }
    }
    // dirty flag: 0x1L param, 0x2L clickHandler, 0x4L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
