/*
 * Concrete binding for the bucket list. It maps the root, the items container, three included
 * bucket item bindings and the loading view into a six-slot array, then keeps the nested bindings
 * in step with itself. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each forward to allMedia, images and videos, so rebinding this object refreshes every row. A
 * change a nested binding reports under BR._all sets one bit per child in mDirtyFlags.
 * executeBindings clears those bits before running the children.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.smarteditor.gallerypicker.ui.BR;
import com.navercorp.smarteditor.gallerypicker.ui.R;

public class SeGpGifBucketListBindingImpl extends SeGpGifBucketListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots in total. Slot 1, the items container, holds three includes of
        // se_gp_gif_bucket_item whose bindings go to slots 2, 3 and 4; slot 0 is the root.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"se_gp_gif_bucket_item","se_gp_gif_bucket_item","se_gp_gif_bucket_item"},
            new int[] {2,3,4},
            new int[] {com.navercorp.smarteditor.gallerypicker.ui.R.layout.se_gp_gif_bucket_item,com.navercorp.smarteditor.gallerypicker.ui.R.layout.se_gp_gif_bucket_item,com.navercorp.smarteditor.gallerypicker.ui.R.layout.se_gp_gif_bucket_item});
        sViewsWithIds = new android.util.SparseIntArray();
        // The loading view is found by R.id.loading_view and stored in slot 5.
        sViewsWithIds.put(R.id.loading_view, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SeGpGifBucketListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SeGpGifBucketListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot mapping: bindings[2] becomes allMedia, [3] becomes images, [4] becomes videos, [1]
        // becomes itemsContainer and [5] becomes loadingView. The argument order follows the
        // parent constructor, not the slot numbers.
        super(bindingComponent, root, 3
            , (com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpGifBucketItemBinding) bindings[2]
            , (com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpGifBucketItemBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (com.navercorp.android.smarteditor.commons.view.SELoadingContainerView) bindings[5]
            , (com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpGifBucketItemBinding) bindings[4]
            );
        // Records this binding as the container of each nested one, so a rebind requested by a
        // child is forwarded up to this binding.
        setContainedBinding(this.allMedia);
        setContainedBinding(this.images);
        this.itemsContainer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.videos);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit; the three lower bits belong to the nested bindings.
                mDirtyFlags = 0x8L;
        }
        // The children are invalidated too, so a full rebind of the list also rewrites the text of
        // every row.
        allMedia.invalidateAll();
        images.invalidateAll();
        videos.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The list is pending if it or any of its three children has unapplied changes. Children
        // are checked in the order allMedia, images, videos, and the first one found pending
        // returns true.
        if (allMedia.hasPendingBindings()) {
            return true;
        }
        if (images.hasPendingBindings()) {
            return true;
        }
        if (videos.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so that all three nested bindings share the list's lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        allMedia.setLifecycleOwner(lifecycleOwner);
        images.setLifecycleOwner(lifecycleOwner);
        videos.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0, 1 and 2 stand for allMedia, images and videos; any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeAllMedia((com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpGifBucketItemBinding) object, fieldId);
            case 1 :
                return onChangeImages((com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpGifBucketItemBinding) object, fieldId);
            case 2 :
                return onChangeVideos((com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpGifBucketItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAllMedia(com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpGifBucketItemBinding AllMedia, int fieldId) {
        // Only a change reported under BR._all counts. It sets bit 0x1 and returns true so a
        // rebind is requested; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImages(com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpGifBucketItemBinding Images, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Same rule as for allMedia, but it sets bit 0x2 for the images row.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVideos(com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpGifBucketItemBinding Videos, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Same rule, setting bit 0x4 for the videos row.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The list's own flags are cleared first; each child's dirty state then decides what
            // that child rewrites, in the fixed order allMedia, images, videos.
            mDirtyFlags = 0;
        }
        executeBindingsOn(allMedia);
        executeBindingsOn(images);
        executeBindingsOn(videos);
    }
    /**
     * Initialized to all ones so the binding is pending until its first pass; the constructor's
     * invalidateAll then sets it to 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): allMedia
        flag 1 (0x2L): images
        flag 2 (0x4L): videos
        flag 3 (0x8L): null
    flag mapping end*/
}
