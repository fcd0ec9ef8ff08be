/*
 * Connects the GIF picker screen layout to its views and to one click handler. The static tables
 * tell mapBindings which of 11 view slots hold the two included child layouts and which hold plain
 * views found by id. The constructor casts those slots into the parent's fields, and invalidateAll
 * queues the first bind. Dirty bits record what changed; executeBindings takes and clears them
 * under the object lock, attaches the click listener only on the initial bind, and then runs both
 * child bindings. A click on the title container reaches whatever handler is set at that moment.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smarteditor.commons.gnb.SEGnb;
import com.navercorp.android.smarteditor.commons.view.SELoadingContainerView;
import com.navercorp.smarteditor.gallerypicker.ui.BR;
import com.navercorp.smarteditor.gallerypicker.ui.R;
import com.navercorp.smarteditor.gallerypicker.ui.generated.callback.OnClickListener;
import com.navercorp.smarteditor.gallerypicker.ui.gif.GifPickerActivity;

/**
 * Implements OnClickListener.Listener so the listener built in the constructor can call back into
 * _internalCallbackOnClick with its source id.
 */
public class SeGpActivityGifPickerBindingImpl extends SeGpActivityGifPickerBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final View.OnClickListener mCallback1;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView1;

    // flag 0 (0x1L): buckets, flag 1 (0x2L): titleLayout, flag 2 (0x4L): clickHandler, flag 3 (0x8L): initial bind
    private long dirtyFlags = -1L;

    static {
        // Slot 1, the title container, hosts se_gp_gif_gnb_title, whose binding lands in slot 3.
        // Slot 2, the bucket container, hosts the bucket list, whose binding lands in slot 4. The
        // size 11 matches the slot count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, new String[] {"se_gp_gif_gnb_title"}, new int[] {3}, new int[] {R.layout.se_gp_gif_gnb_title});
        sIncludes.setIncludes(2, new String[] {"se_gp_gif_bucket_list"}, new int[] {4}, new int[] {R.layout.se_gp_gif_bucket_list});
        // Views reached only by id go to slots 5 to 10; slot 0 is the root ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gnb, 5);
        sViewsWithIds.put(R.id.items, 6);
        sViewsWithIds.put(R.id.loading_view, 7);
        sViewsWithIds.put(R.id.top_shadow, 8);
        sViewsWithIds.put(R.id.bottom_buttons_container, 9);
        sViewsWithIds.put(R.id.preview_container, 10);
    }

    public SeGpActivityGifPickerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private SeGpActivityGifPickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: index 0 is the bucket list binding and
        // index 1 the title binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (FrameLayout) bindings[9]
            , (SeGpGifBucketListBinding) bindings[4]
            , (FrameLayout) bindings[2]
            , (SEGnb) bindings[5]
            , (RecyclerView) bindings[6]
            , (SELoadingContainerView) bindings[7]
            , (FrameLayout) bindings[10]
            , (SeGpGifGnbTitleBinding) bindings[3]
            , (View) bindings[8]
            );
        // Registers the included bucket list binding as a child of this one, so changes it reports
        // arrive in onFieldChange.
        setContainedBinding(this.buckets);
        // Clears the tag left on the view from layout mapping; the root and the title container
        // get the same treatment below.
        this.bucketsContainer.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Queues the first bind: invalidateAll replaces the starting value -1 with the
        // initial-bind bit 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR, so any earlier bits are dropped; 0x8 alone makes the
                // next executeBindings attach the click listener again.
                dirtyFlags = 0x8L;
        }
        // The children are invalidated too, so a full rebind also covers the included title and
        // bucket layouts.
        titleLayout.invalidateAll();
        buckets.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included layout counts as pending for the whole screen.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        if (buckets.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.clickHandler == variableId) {
            setClickHandler((GifPickerActivity.ClickHandler) variable);
        }
        else {
            // Unknown variable ids are left alone and reported with false, telling the caller the
            // variable does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onBucketsChanged((SeGpGifBucketListBinding) object, fieldId);
            case 1 :
                return onTitleLayoutChanged((SeGpGifGnbTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onBucketsChanged(SeGpGifBucketListBinding Buckets, int fieldId) {
        // Only a whole-object change, BR._all, sets bit 0x1 and returns true; other field ids are
        // ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleLayoutChanged(SeGpGifGnbTitleBinding TitleLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded to both included bindings so they observe under the same owner as this one.
        titleLayout.setLifecycleOwner(lifecycleOwner);
        buckets.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setClickHandler(@Nullable GifPickerActivity.ClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x4 is never tested in executeBindings. The listener reads mClickHandler at
            // click time, so the bit only marks the binding as pending.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared inside the lock, so a change made while binding is
            // kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The listener is attached only on the initial bind. It can stay in place afterwards
        // because it looks up the handler on each click.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
        }
        // Runs the included layouts' pending bindings after this layout's own.
        executeBindingsOn(titleLayout);
        executeBindingsOn(buckets);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // The field is copied once, so a concurrent setClickHandler(null) cannot slip in between
        // the check and the call; with no handler, a click does nothing.
        GifPickerActivity.ClickHandler clickHandler = mClickHandler;
        // localize variables for thread safety
    
        boolean clickHandlerJavaLangObjectNull = false;
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {
            clickHandler.onClickBucketName();
        }
    }
}
