/*
 * Wires the text-edit screen's align, bold, close and confirm buttons to a TextEditViewModel
 * through the AndroidX Data Binding runtime. The public constructor maps the inflated views into a
 * 12-slot array, hands them to the parent class, and creates one click listener per button, each
 * carrying a source id. A two-bit dirtyFlags field is shared under a lock by invalidateAll,
 * setViewModel, hasPendingBindings and executeBindings. The listeners are attached only on a full
 * invalidation. Clicks come back through _internalCallbackOnClick, which reads the view model at
 * click time and calls the matching handler.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.videoeditor.BR;
import com.navercorp.android.videoeditor.R;

public class FragmentTextEditBindingImpl extends FragmentTextEditBinding implements com.navercorp.android.videoeditor.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout includes no other binding layouts, so mapBindings has no included
     * sub-bindings to build.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view's resource id to its slot in the bindings array, so editorPreviewLayout
        // lands in slot 5 and editorGroup in slot 11; slots 0 to 4 are absent here and hold the
        // root and the four buttons whose tags the private constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.editorPreviewLayout, 5);
        sViewsWithIds.put(R.id.backgroundImage, 6);
        sViewsWithIds.put(R.id.textLayerLayout, 7);
        sViewsWithIds.put(R.id.editorTools, 8);
        sViewsWithIds.put(R.id.editorBottom, 9);
        sViewsWithIds.put(R.id.editorText, 10);
        sViewsWithIds.put(R.id.editorGroup, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener closeListener;
    /**
     * Each listener forwards its click to _internalCallbackOnClick with a fixed source id, so the
     * ids here must match the cases of that switch.
     */
    @Nullable
    private final android.view.View.OnClickListener confirmListener;
    @Nullable
    private final android.view.View.OnClickListener alignListener;
    @Nullable
    private final android.view.View.OnClickListener boldListener;

    public FragmentTextEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 12 covers indexes 0 to 11, the highest being editorGroup's 11 from the
        // id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentTextEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero is the count of observed local fields, which matches onFieldChange always
        // returning false; slots 1 to 4 are the align, bold, close and confirm buttons.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.navercorp.android.videoeditor.menu.text.VideoEditorEditText) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.navercorp.android.videoeditor.menu.text.TextLayerLayout) bindings[7]
            );
        // Clearing the tags after mapping leaves these views with no tag value of their own.
        this.alignButton.setTag(null);
        this.boldButton.setTag(null);
        this.closeBtn.setTag(null);
        this.confirmBtn.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.closeListener = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 3);
        // Source ids are close 3, confirm 4, align 1 and bold 2, matching cases 3, 4, 1 and 2
        // below.
        this.confirmListener = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 4);
        this.alignListener = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 1);
        this.boldListener = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 2);
        // Runs last so that the first executeBindings pass sees bit 0x2 and attaches the four
        // listeners created above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending 0x1 bit is dropped and only the
                // full-rebind bit remains.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable id is accepted; any other id returns false and leaves state
        // unchanged, and a value of the wrong type fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.videoeditor.menu.text.edit.TextEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.videoeditor.menu.text.edit.TextEditViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets only bit 0x1, which executeBindings ignores here, so a new view model attaches
            // nothing; the listeners see it because they read mViewModel when clicked.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // The source id comes from the listener that fired, so align is 1, bold 2, close 3 and
        // confirm 4.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.navercorp.android.videoeditor.menu.text.edit.TextEditViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // With no view model set, the click is silently dropped.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {





                    viewModel.onClickAlign();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.navercorp.android.videoeditor.menu.text.edit.TextEditViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {





                    viewModel.onClickBold();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.navercorp.android.videoeditor.menu.text.edit.TextEditViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {





                    viewModel.onClickClose();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.navercorp.android.videoeditor.menu.text.edit.TextEditViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {





                    viewModel.onClickConfirm();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a flag set during the pass below
            // triggers another rebind instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only a full invalidation attaches listeners; for example flags of 0x1 from setViewModel
        // give 0x1 & 0x2 = 0 and nothing runs.
        if ((dirtyFlags & 0x2L) != 0) {

            this.alignButton.setOnClickListener(alignListener);
            this.boldButton.setOnClickListener(boldListener);
            this.closeBtn.setOnClickListener(closeListener);
            this.confirmBtn.setOnClickListener(confirmListener);
        }
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
