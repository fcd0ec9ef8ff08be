/*
 * Concrete binding for the option preview layout that pushes a GifOption's big icon into an
 * ImageView and its text into a TextView. setOption registers the option as observed field 0 and
 * marks it dirty, and change events from the option set finer dirty bits through onFieldChange.
 * executeBindings then takes the bits, clears them and updates only the views whose bits are set.
 * Dirty flags are read and written under the object's lock.
 */
package com.navercorp.smarteditor.gifeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.navercorp.smarteditor.gifeditor.BR;
import com.navercorp.smarteditor.gifeditor.R;

public class SeGifEditorOptionPreviewBindingImpl extends SeGifEditorOptionPreviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the preview view needs an id lookup. It lands in slot 3 of the bindings array,
        // while slots 0–2 hold the root and the two tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.preview, 3);
    }
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public SeGifEditorOptionPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-slot array that matches the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SeGifEditorOptionPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed fields, matching the single option slot used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        // Clears the tags that marked the bindable views during mapping, once the views have been
        // captured.
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.optionPreview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the invalidate-all bit is set. Both update masks include it, so the next
                // executeBindings refreshes both views.
                mDirtyFlags = 0x8L;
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
     * Returns false for any variable id other than option.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.option == variableId) {
            setOption((com.navercorp.smarteditor.gifeditor.editor.options.GifOption) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOption(@Nullable com.navercorp.smarteditor.gifeditor.editor.options.GifOption Option) {
        // Moves the change listener to the new option, or drops it for null, before storing it, so
        // later property changes reach onFieldChange.
        updateRegistration(0, Option);
        this.mOption = Option;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.option);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOption((com.navercorp.smarteditor.gifeditor.editor.options.GifOption) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOption(com.navercorp.smarteditor.gifeditor.editor.options.GifOption Option, int fieldId) {
        // BR._all means the whole object changed and is handled like replacing the option. Any
        // field id other than the three checked returns false and marks nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.bigIcon) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.text) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int optionBigIcon = 0;
        com.navercorp.smarteditor.gifeditor.editor.options.GifOption option = mOption;
        int optionText = 0;

        if ((dirtyFlags & 0xfL) != 0) {


                // 0xb is option|bigIcon|invalidate-all, so a text-only change (0x4) skips this
                // block. 0xd likewise covers option|text|invalidate-all.
                if ((dirtyFlags & 0xbL) != 0) {

                        // With a null option, the zero defaults are passed to the setters below.
                        if (option != null) {
                            // read option.bigIcon
                            optionBigIcon = option.getBigIcon();
                        }
                }
                if ((dirtyFlags & 0xdL) != 0) {

                        if (option != null) {
                            // read option.text
                            optionText = option.getText();
                        }
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            com.navercorp.smarteditor.gifeditor.editor.options.GifOptionKt.setImageResource(this.mboundView1, optionBigIcon);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.navercorp.smarteditor.gifeditor.editor.options.GifOptionKt.setText(this.mboundView2, optionText);
        }
    }
    /**
     * The all-ones start value is replaced by 0x8 when the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: option
        0x2L: option.bigIcon
        0x4L: option.text
        0x8L: invalidate all
    */
}
