/*
 * Implements the top bar binding by wiring click listeners on the close, bucket name and attach
 * labels to the current ClickHandler. Each listener carries a source id (1, 2 or 3) that
 * _internalCallbackOnClick switches on to call onClickCancel, onClickAlbum or onClickAttach.
 * Because the handler is read at click time, listeners are attached once on a full rebind, and a
 * later setClickHandler needs no view update.
 */
package com.navercorp.smarteditor.gallerypicker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.smarteditor.gallerypicker.BR;
import com.navercorp.smarteditor.gallerypicker.R;
import com.navercorp.smarteditor.gallerypicker.generated.callback.OnClickListener;
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerActivity;

public class GallerypickerLayoutGnbBindingImpl extends GallerypickerLayoutGnbBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the bucket arrow is located by its view id, and it lands in slot 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gallerypicker_gnb_bucket_arrow, 4);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback9;

    public GallerypickerLayoutGnbBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private GallerypickerLayoutGnbBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 1 close, 2 bucket name, 3 attach, 4 arrow; no observable local fields are
        // used.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.gallerypickerGnbAttach.setTag(null);
        this.gallerypickerGnbBucketName.setTag(null);
        this.gallerypickerGnbClose.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ids 1 to 3 must match the cases in _internalCallbackOnClick: 1 close, 2 bucket name, 3
        // attach.
        mCallback7 = new OnClickListener(this, 1);
        mCallback8 = new OnClickListener(this, 2);
        mCallback9 = new OnClickListener(this, 3);
        // Starts with a pending full rebind so the first executeBindings attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only flag executeBindings acts on.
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
        // Any other variable id is rejected with false.
        if (BR.clickHandler == variableId) {
            setClickHandler((GalleryPickerActivity.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable GalleryPickerActivity.ClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0 still causes a rebind pass, but executeBindings ignores it, because the
            // listeners read the new handler on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are snapshotted and cleared under the lock, so flags set during this pass
            // schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            // Attach gets id 3, bucket name id 2 and close id 1; swapping these would route clicks
            // to the wrong handler method.
            this.gallerypickerGnbAttach.setOnClickListener(mCallback9);
            this.gallerypickerGnbBucketName.setOnClickListener(mCallback8);
            this.gallerypickerGnbClose.setOnClickListener(mCallback7);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // copy the handler into a local so a concurrent change cannot null it between check and call
        boolean clickHandlerJavaLangObjectNull = false;
        GalleryPickerActivity.ClickHandler clickHandler = mClickHandler;

        // A click before any handler is set, or after it is set to null, passes through its case
        // without any effect.
        switch(sourceId) {
            case 1: {
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {

                    clickHandler.onClickCancel();
                }
                break;
            }
            case 2: {
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {

                    clickHandler.onClickAlbum();
                }
                break;
            }
            case 3: {
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {

                    clickHandler.onClickAttach();
                }
                break;
            }
        }
    }

    // dirty flags: bit 0 = clickHandler, bit 1 = full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
