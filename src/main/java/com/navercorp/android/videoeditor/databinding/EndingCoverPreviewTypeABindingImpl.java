/*
 * Binds a ConstraintLayout and two TextViews (textBy, textMain) to a CoverPreview and to four
 * LiveData2 values of a CoverPreviewModel: isMainText, mainTextColor, ratio and mainText. Setters
 * and LiveData callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings takes
 * and clears the bits, rereads the values those bits feed, re-registers their observers and pushes
 * the results through CoverPreviewLayout. The slot numbers (isMainText 0, mainTextColor 1, ratio
 * 2, mainText 3) must agree across updateLiveDataRegistration, onFieldChange and the flag mapping.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.videoeditor.BR;

@SuppressWarnings("unchecked")
public class EndingCoverPreviewTypeABindingImpl extends EndingCoverPreviewTypeABinding {

    /**
     * There are no included layouts and no views found by id alone, so the three views come from
     * mapBindings' tag lookup.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public EndingCoverPreviewTypeABindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 views arrive in the order container, textBy, textMain, matching the casts in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private EndingCoverPreviewTypeABindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observable slots, one for each LiveData2 registered in executeBindings (0 to 3).
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Removes the lookup markers so they do not stay on the views.
        this.constraintLayout.setTag(null);
        this.textBy.setTag(null);
        this.textMain.setTag(null);
        setRootTag(root);
        // Forces a full first pass, so the views are set even before any variable is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x40 is part of every mask in executeBindings, so this one bit makes the next pass
        // update every view.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, including the all-ones start value, means a pass is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by BR id; returns false for ids this layout does not declare.
        boolean variableSet = true;
        if (BR.coverPreview == variableId) {
            setCoverPreview((com.navercorp.android.videoeditor.preview.coverpreview.CoverPreview) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCoverPreview(@Nullable com.navercorp.android.videoeditor.preview.coverpreview.CoverPreview CoverPreview) {
        this.mCoverPreview = CoverPreview;
        // 0x10 is in 0x74, 0x75 and 0x7d but not in 0x62, so a new preview reruns the layout and
        // both setCoverText calls but not the colours.
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.coverPreview);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewModel ViewModel) {
        this.mViewModel = ViewModel;
        // 0x20 appears in every mask, so a new view model rereads and re-registers all four
        // LiveData2 values.
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps observer slots to handlers. Unknown slots return false and trigger no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsMainText((com.navercorp.android.videoeditor.utils.LiveData2<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMainTextColor((com.navercorp.android.videoeditor.utils.LiveData2<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelRatio((com.navercorp.android.videoeditor.utils.LiveData2<com.navercorp.android.videoeditor.model.type.RatioType>) object, fieldId);
            case 3 :
                return onChangeViewModelMainText((com.navercorp.android.videoeditor.utils.LiveData2<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsMainText(com.navercorp.android.videoeditor.utils.LiveData2<java.lang.Boolean> ViewModelIsMainText, int fieldId) {
        // Only a whole-object change (BR._all) sets the bit and returns true; other field ids are
        // ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMainTextColor(com.navercorp.android.videoeditor.utils.LiveData2<java.lang.Integer> ViewModelMainTextColor, int fieldId) {
        // 0x2 appears only in 0x62, so both textBy and textMain are recoloured and nothing else
        // changes.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRatio(com.navercorp.android.videoeditor.utils.LiveData2<com.navercorp.android.videoeditor.model.type.RatioType> ViewModelRatio, int fieldId) {
        // Ratio's bit 0x4 reaches the layout update and both setCoverText calls.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMainText(com.navercorp.android.videoeditor.utils.LiveData2<java.lang.String> ViewModelMainText, int fieldId) {
        // 0x8 is in 0x7d but not in 0x75, so a main text change rebinds textMain only.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits under the lock means changes made during this pass trigger
        // a new pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsMainText = null;
        com.navercorp.android.videoeditor.preview.coverpreview.CoverPreview coverPreview = mCoverPreview;
        com.navercorp.android.videoeditor.utils.LiveData2<java.lang.Boolean> viewModelIsMainText1 = null;
        boolean viewModelIsMainText2 = false;
        int viewModelMainTextColor = 0;
        com.navercorp.android.videoeditor.utils.LiveData2<com.navercorp.android.videoeditor.model.type.RatioType> viewModelRatio = null;
        com.navercorp.android.videoeditor.utils.LiveData2<java.lang.Integer> viewModelMainTextColor1 = null;
        com.navercorp.android.videoeditor.model.type.RatioType viewModelRatio1 = null;
        java.lang.String viewModelMainText = null;
        com.navercorp.android.videoeditor.utils.LiveData2<java.lang.String> viewModelMainText1 = null;
        com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewModel viewModel = mViewModel;

        // Each view-update mask lies inside the mask of the block that fills its inputs: 0x74 and
        // 0x75 are within 0x7d, and 0x62 matches its own block. An update therefore never uses an
        // unread default.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Every bit except mainTextColor. The three LiveData2 values are read together because
            // textMain's call needs all three and textBy's needs isMainText and ratio.
            if ((dirtyFlags & 0x7dL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isMainText
                        viewModelIsMainText1 = viewModel.isMainText();
                        // read viewModel.ratio
                        viewModelRatio = viewModel.getRatio();
                        // read viewModel.mainText
                        viewModelMainText1 = viewModel.getMainText();
                    }
                    // A null LiveData2, as when viewModel is null, clears that slot's earlier
                    // registration.
                    updateLiveDataRegistration(0, viewModelIsMainText1);
                    updateLiveDataRegistration(2, viewModelRatio);
                    updateLiveDataRegistration(3, viewModelMainText1);

                    if (viewModelIsMainText1 != null) {
                        // read viewModel.isMainText.getValue()
                        viewModelIsMainText = viewModelIsMainText1.getValue();
                    }
                    if (viewModelRatio != null) {
                        // read viewModel.ratio.getValue()
                        viewModelRatio1 = viewModelRatio.getValue();
                    }
                    if (viewModelMainText1 != null) {
                        // read viewModel.mainText.getValue()
                        viewModelMainText = viewModelMainText1.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isMainText.getValue())
                    viewModelIsMainText2 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsMainText);
            }
            // safeUnbox turns a missing colour into 0.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mainTextColor
                        viewModelMainTextColor1 = viewModel.getMainTextColor();
                    }
                    updateLiveDataRegistration(1, viewModelMainTextColor1);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mainTextColor.getValue())
                    viewModelMainTextColor = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMainTextColor1 != null ? viewModelMainTextColor1.getValue() : null);
            }
        }
        // The layout depends only on coverPreview and ratio, so text and colour changes skip it.
        if ((dirtyFlags & 0x74L) != 0) {

            com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewLayout.updateCoverPreviewLayout(this.constraintLayout, coverPreview, viewModelRatio1);
        }
        // One colour value is applied to both TextViews.
        if ((dirtyFlags & 0x62L) != 0) {

            com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewLayout.setTextColor(this.textBy, viewModelMainTextColor);
            com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewLayout.setTextColor(this.textMain, viewModelMainTextColor);
        }
        // textBy's call takes no text argument, only preview, ratio and isMainText, so a mainText
        // change (0x8) skips it.
        if ((dirtyFlags & 0x75L) != 0) {

            com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewLayout.setCoverText(this.textBy, coverPreview, viewModelRatio1, viewModelIsMainText2);
        }
        // textMain receives the main text plus the same preview, ratio and isMainText values; with
        // no view model these are null, null and false.
        if ((dirtyFlags & 0x7dL) != 0) {

            com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewLayout.setCoverText(this.textMain, viewModelMainText, coverPreview, viewModelRatio1, viewModelIsMainText2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isMainText
        flag 1 (0x2L): viewModel.mainTextColor
        flag 2 (0x4L): viewModel.ratio
        flag 3 (0x8L): viewModel.mainText
        flag 4 (0x10L): coverPreview
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): invalidateAll
    flag mapping end*/
}
