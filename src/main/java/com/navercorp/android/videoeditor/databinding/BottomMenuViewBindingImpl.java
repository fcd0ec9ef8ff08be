/*
 * Concrete binding for the bottom menu that routes close and confirm button clicks to the
 * MenuBaseViewModel's cancel and confirm. The constructor maps the three views, creates two click
 * callbacks with source ids 1 and 2, and calls invalidateAll, whose dirty flag makes the first
 * executeBindings pass attach those callbacks to the buttons. Setting the view model only stores
 * it and marks flag 0x1; each click reads mViewModel at that moment.
 */
package com.navercorp.android.videoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.videoeditor.BR;
import com.navercorp.android.videoeditor.generated.callback.OnClickListener;
import com.navercorp.android.videoeditor.menu.MenuBaseViewModel;

public class BottomMenuViewBindingImpl extends BottomMenuViewBinding implements OnClickListener.Listener {

    /**
     * Both are null: the layout has no included layouts and no views found only by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    private final View.OnClickListener mCallback14;
    @Nullable
    private final View.OnClickListener mCallback15;

    public BottomMenuViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // mapBindings collects 3 tagged views into the bindings array: index 0 is closeBtn, 1
        // centerText and 2 confirmBtn, matching the casts below.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }
    private BottomMenuViewBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Passes 0 observable fields, so onFieldChange never has a case to handle.
        super(bindingComponent, roots[0], 0
            , (TextView) bindings[1]
            , (ImageButton) bindings[0]
            , (ImageButton) bindings[2]
            );
        // Clears the tags the binding used to locate the views.
        this.centerText.setTag(null);
        this.closeBtn.setTag(null);
        this.confirmBtn.setTag(null);
        setRootTag(roots);
        // listeners
        mCallback14 = new OnClickListener(this, 1);
        // The second argument is the source id that _internalCallbackOnClick switches on: 1 for
        // close, 2 for confirm.
        mCallback15 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any pending flags, including the all-ones
                // initial value, with 0x2 alone.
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
        // viewModel (BR id 28) is the only variable accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((MenuBaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MenuBaseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x1 requests a rebind, but executeBindings acts only on 0x2, so a new view
            // model changes nothing on screen; the click handlers pick it up when they run.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock so a change made during this pass marks a
            // new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.closeBtn.setOnClickListener(mCallback14);
            this.confirmBtn.setOnClickListener(mCallback15);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // close button
                MenuBaseViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                // A click before any view model is set, or after it is set to null, is ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.cancel();
                }
                break;
            }
            case 2: {
                // confirm button
                MenuBaseViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.confirm();
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
