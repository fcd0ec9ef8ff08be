/*
 * Connects the text-color layout's close and confirm buttons to a TextColorViewModel. The
 * constructor locates ten views with mapBindings, clears the binding tags on the root and both
 * buttons, creates two click wrappers with source ids 1 and 2, and marks the binding dirty. The
 * first binding pass attaches the wrappers. Each click then comes back through
 * _internalCallbackOnClick, which calls cancel or onClickConfirm on whichever view model is set at
 * that moment.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.videoeditor.BR;
import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.generated.callback.OnClickListener;

public class FragmentTextColorBindingImpl extends FragmentTextColorBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 3 to 9 of the bindings array come from these ids, and slots 0 to 2 (root,
        // closeBtn, confirmBtn) come from binding tags. That is why mapBindings is asked for 10
        // slots.
        sViewsWithIds.put(R.id.playingImage, 3);
        sViewsWithIds.put(R.id.textLayerLayout, 4);
        sViewsWithIds.put(R.id.layoutTextColorConfig, 5);
        sViewsWithIds.put(R.id.layoutBgColorConfig, 6);
        sViewsWithIds.put(R.id.layoutOutlineColorConfig, 7);
        sViewsWithIds.put(R.id.text_color_bottom_layout, 8);
        sViewsWithIds.put(R.id.centerText, 9);
    }
    // dirty flags; all set until the first binding pass
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback25;

    public FragmentTextColorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentTextColorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass parameter order. For example, bindings[9] becomes
        // centerText and bindings[1] becomes closeBtn.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (com.navercorp.android.videoeditor.menu.text.submenu.color.TextColorConfigLayout) bindings[6]
            , (com.navercorp.android.videoeditor.menu.text.submenu.color.TextColorConfigLayout) bindings[7]
            , (com.navercorp.android.videoeditor.menu.text.submenu.color.TextColorConfigLayout) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.navercorp.android.videoeditor.menu.text.TextLayerLayout) bindings[4]
            );
        this.closeBtn.setTag(null);
        this.confirmBtn.setTag(null);
        androidx.constraintlayout.widget.ConstraintLayout _old_mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0 = _old_mboundView0;
        _old_mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback24 = new OnClickListener(this, 1);
        mCallback25 = new OnClickListener(this, 2);
        invalidateAll();
    }

    /**
     * Overwrites the dirty bits with 0x2, the only bit executeBindings acts on, then schedules a
     * binding pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.videoeditor.menu.text.submenu.color.TextColorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1 and schedules a pass, but listeners are not rewired for it. Clicks read
     * mViewModel at the moment they happen, so the new view model is used from the next click on.
     */
    @Override
    public void setViewModel(@Nullable com.navercorp.android.videoeditor.menu.text.submenu.color.TextColorViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The bits are read and cleared under the lock so that a concurrent setViewModel is not lost.
     * Only bit 0x2 triggers work, and that work is attaching the two click listeners.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.closeBtn.setOnClickListener(mCallback24);
            this.confirmBtn.setOnClickListener(mCallback25);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.videoeditor.menu.text.submenu.color.TextColorViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Id 1 calls cancel and id 2 calls onClickConfirm. While no view model is set, clicks are
        // dropped.
        switch(sourceId) {
            case 1: {
                // viewModel.cancel()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.cancel();
                }
                break;
            }
            case 2: {
                // viewModel.onClickConfirm()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClickConfirm();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
