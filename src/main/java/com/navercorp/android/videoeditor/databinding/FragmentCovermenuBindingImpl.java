/*
 * Connects the cover menu's five buttons to CoverMenuViewModel, so a tap on a button asks the view
 * model to switch to its cover sub-menu. The constructor takes the views found by mapBindings and
 * clears their binding tags. It then creates one click callback per button, each with a numeric
 * source id, and marks a full rebind. The first executeBindings pass attaches those callbacks.
 * Taps then return through _internalCallbackOnClick, which reads mViewModel when it fires and maps
 * the source id to a BottomMenu value. Dirty flags, guarded by synchronized(this), carry pending
 * work from the setters to executeBindings.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.videoeditor.BR;

public class FragmentCovermenuBindingImpl extends FragmentCovermenuBinding implements com.navercorp.android.videoeditor.generated.callback.OnClickListener.Listener {

    /**
     * Both are null because the layout has no included layouts and no id-only views, so
     * mapBindings fills the array from tagged views alone.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback38;
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    @Nullable
    private final android.view.View.OnClickListener mCallback41;
    @Nullable
    private final android.view.View.OnClickListener mCallback42;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;

    /**
     * mapBindings returns 6 slots: index 0 is the root ConstraintLayout and 1 to 5 are the
     * buttons, in the order the casts below use.
     */
    public FragmentCovermenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 local fields because nothing observable is tracked, and onFieldChange therefore
     * returns false.
     */
    private FragmentCovermenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            );
        // Clears the layout's binding markers from the views; setRootTag then records this binding
        // on root so a later bind on the same view finds it.
        this.btnBgClip.setTag(null);
        this.btnBgColor.setTag(null);
        this.btnDelete.setTag(null);
        this.btnStyle.setTag(null);
        this.btnText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback38 = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 1);
        // A callback's source id equals the bindings index of the button it is attached to:
        // btnStyle 1, btnText 2, btnBgColor 3, btnBgClip 4, btnDelete 5.
        mCallback39 = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 2);
        mCallback41 = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 4);
        mCallback42 = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 5);
        mCallback40 = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 3);
        // Runs after every callback exists, because the pass it schedules attaches them.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, so the all-ones starting value from the field initializer becomes
     * just 0x2, the bit that attaches listeners.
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

    /**
     * Only BR.viewModel is accepted, and the value is cast to CoverMenuViewModel; any other id
     * returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.videoeditor.menu.covermenu.CoverMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, which executeBindings does not test, so no views are touched; the callbacks
     * still use the new model because they read mViewModel on every tap.
     */
    @Override
    public void setViewModel(@Nullable com.navercorp.android.videoeditor.menu.covermenu.CoverMenuViewModel ViewModel) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a setter running during this pass
        // leaves its bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The callbacks are final, so attaching them once on the full-rebind pass lasts for the
        // life of the binding.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnBgClip.setOnClickListener(mCallback41);
            this.btnBgColor.setOnClickListener(mCallback40);
            this.btnDelete.setOnClickListener(mCallback42);
            this.btnStyle.setOnClickListener(mCallback38);
            this.btnText.setOnClickListener(mCallback39);
        }
    }

    /**
     * Example: tapping btnBgColor fires mCallback40 with id 3, which calls
     * setCoverMenu(COVER_BG_COLOR). While no view model is set the tap is ignored, and an id
     * outside 1 to 5 matches no case.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.navercorp.android.videoeditor.menu.covermenu.CoverMenuViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            switch(sourceId) {
                case 1: {
                    com.navercorp.android.videoeditor.menu.covermenu.CoverMenuViewModel viewModel1 = mViewModel;
                    viewModel1.setCoverMenu(com.navercorp.android.videoeditor.menu.BottomMenu.COVER_STYLE);
                    break;
                }
                case 2: {
                    com.navercorp.android.videoeditor.menu.covermenu.CoverMenuViewModel viewModel2 = mViewModel;
                    viewModel2.setCoverMenu(com.navercorp.android.videoeditor.menu.BottomMenu.COVER_TEXT);
                    break;
                }
                case 3: {
                    com.navercorp.android.videoeditor.menu.covermenu.CoverMenuViewModel viewModel3 = mViewModel;
                    viewModel3.setCoverMenu(com.navercorp.android.videoeditor.menu.BottomMenu.COVER_BG_COLOR);
                    break;
                }
                case 4: {
                    com.navercorp.android.videoeditor.menu.covermenu.CoverMenuViewModel viewModel4 = mViewModel;
                    viewModel4.setCoverMenu(com.navercorp.android.videoeditor.menu.BottomMenu.COVER_BG_CLIP);
                    break;
                }
                case 5: {
                    com.navercorp.android.videoeditor.menu.covermenu.CoverMenuViewModel viewModel5 = mViewModel;
                    viewModel5.setCoverMenu(com.navercorp.android.videoeditor.menu.BottomMenu.COVER_DELETE);
                    break;
                }
            }
        }
    }
    // dirty flags: 0x1L viewModel changed, 0x2L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
