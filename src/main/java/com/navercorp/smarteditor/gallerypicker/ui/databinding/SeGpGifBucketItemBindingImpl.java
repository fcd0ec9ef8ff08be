/*
 * Concrete binding that writes a Bucket's name and media count into the two text views of a bucket
 * item. setBucket stores the bucket, raises bit 0x1 and requests a rebind. executeBindings later
 * snapshots and clears the flags under the instance lock; if bit 0x1 or the full-rebind bit 0x2 is
 * set, it reads the bucket and sets both texts. The layout maps no ids, so every view is located
 * through its binding tag.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.smarteditor.gallerypicker.ui.BR;

public class SeGpGifBucketItemBindingImpl extends SeGpGifBucketItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SeGpGifBucketItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeGpGifBucketItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tag that was used to locate this view, now that mapping is done.
        this.count.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; together with 0x1 it forms the 0x3 mask checked in
                // executeBindings.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.bucket == variableId) {
            setBucket((com.navercorp.smarteditor.gallerypicker.loader.model.Bucket) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setBucket(@Nullable com.navercorp.smarteditor.gallerypicker.loader.model.Bucket Bucket) {
        this.mBucket = Bucket;
        synchronized(this) {
            // Marks the bucket bit before notifying and requesting a rebind, so the next pass sees
            // the change.
            mDirtyFlags |= 0x1L;
        }
        // Tells any property-change listeners on this binding that the bucket variable changed.
        notifyPropertyChanged(BR.bucket);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and resets the flags inside the lock. A setBucket that arrives during the
            // view updates sets a fresh bit and triggers another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bucketName = null;
        int bucketMediaCount = 0;
        java.lang.String bucketMediaCountCount = null;
        com.navercorp.smarteditor.gallerypicker.loader.model.Bucket bucket = mBucket;

        // Example: a bucket named Camera with 12 items yields bucketName "Camera" and
        // bucketMediaCountCount "12", with the int turned into a String by concatenation.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null bucket leaves the name null and the count at 0, so the count view shows
                // "0" and the name view gets null text.
                if (bucket != null) {
                    // read bucket.name
                    bucketName = bucket.getName();
                    // read bucket.mediaCount
                    bucketMediaCount = bucket.getMediaCount();
                }
                // read ("") + (bucket.mediaCount)
                bucketMediaCountCount = ("") + (bucketMediaCount);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the new text matches what the
            // view already shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.count, bucketMediaCountCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, bucketName);
        }
    }
    /**
     * Setting all bits at construction marks the binding pending until the first executeBindings
     * clears it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bucket
        flag 1 (0x2L): null
    flag mapping end*/
}
