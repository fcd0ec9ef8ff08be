/*
 * Connects the transform menu layout to a TransformMenuViewModel: the bottom menu view receives
 * the model, and the rotation, horizontal invert, vertical invert and fit buttons each call the
 * matching view model method when clicked. Work is recorded in mDirtyFlags under the instance
 * lock, where 0x1 means a new view model and 0x2 means a full rebuild. executeBindings, scheduled
 * by requestRebind, takes and clears those bits. All four click listeners are built once with
 * distinct source ids and funnel into _internalCallbackOnClick, which switches on that id.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.videoeditor.BR;

public class FragmentMenuTransformBindingImpl extends FragmentMenuTransformBinding implements com.navercorp.android.videoeditor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is located by id alone, so all six views are found through their binding tags.
        sViewsWithIds = null;
    }
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback63;
    @Nullable
    private final android.view.View.OnClickListener mCallback61;
    @Nullable
    private final android.view.View.OnClickListener mCallback62;
    @Nullable
    private final android.view.View.OnClickListener mCallback60;

    public FragmentMenuTransformBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array, covering indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentMenuTransformBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 holds the root layout, 1 rotation, 2 horizontal invert, 3 vertical invert, 4 fit
        // and 5 the bottom menu.
        super(bindingComponent, root, 0
            , (com.navercorp.android.videoeditor.menu.BottomMenuView) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[3]
            );
        this.bottomLayout.setTag(null);
        this.fitBtn.setTag(null);
        this.horizontalReverseBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rotationBtn.setTag(null);
        this.verticalReverseBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback63 = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 4);
        mCallback61 = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 2);
        mCallback62 = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 3);
        mCallback60 = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Drops any partial bits in favour of the full-rebuild bit, which both branches of
                // executeBindings test.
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
            // Any other id returns false, while a wrong type for viewModel throws
            // ClassCastException at the cast.
            setViewModel((com.navercorp.android.videoeditor.menu.transform.TransformMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.videoeditor.menu.transform.TransformMenuViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // For example, from flags 0 this sets 0x1; 0x1 & 0x3 updates the bottom view, while
            // 0x1 & 0x2 is zero, so the click listeners stay as they are.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so there is no field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a setter that runs mid-pass schedule another pass
            // instead of losing its bit.
            mDirtyFlags = 0;
        }
        com.navercorp.android.videoeditor.menu.transform.TransformMenuViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x3L) != 0) {
            this.bottomLayout.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Listeners are set only on a full rebuild, and because the callbacks read mViewModel
            // at click time, a later model change needs no reattachment.
            this.fitBtn.setOnClickListener(mCallback63);
            this.horizontalReverseBtn.setOnClickListener(mCallback61);
            this.rotationBtn.setOnClickListener(mCallback60);
            this.verticalReverseBtn.setOnClickListener(mCallback62);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mViewModel again and does nothing when it is null, so clicks before a
        // model is set are ignored.
        switch(sourceId) {
            // Source id 4 is the fit button.
            case 4: {
                com.navercorp.android.videoeditor.menu.transform.TransformMenuViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickFit();
                }
                break;
            }
            // Source id 2 is the horizontal invert button.
            case 2: {
                com.navercorp.android.videoeditor.menu.transform.TransformMenuViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickInvertHorizontal();
                }
                break;
            }
            // Source id 3 is the vertical invert button.
            case 3: {
                com.navercorp.android.videoeditor.menu.transform.TransformMenuViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickInvertVertical();
                }
                break;
            }
            // Source id 1 is the rotation button.
            case 1: {
                com.navercorp.android.videoeditor.menu.transform.TransformMenuViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickRotation();
                }
                break;
            }
        }
    }
}
