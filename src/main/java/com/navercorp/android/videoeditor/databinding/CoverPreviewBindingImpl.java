/*
 * Keeps a cover preview made of a ConstraintLayout and two TextViews (textMain, textSub) in step
 * with a CoverPreview object and with the six LiveData2 values read from a CoverPreviewModel.
 * Setters and LiveData callbacks only OR bits into mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits, rereads just the values the dirty bits feed,
 * re-registers observers for them and pushes the results through CoverPreviewLayout. Three things
 * must stay in agreement, or a change will refresh the wrong view or none at all: the slot numbers
 * passed to updateLiveDataRegistration, the cases in onFieldChange and the bits in the flag
 * mapping.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.videoeditor.BR;

@SuppressWarnings("unchecked")
public class CoverPreviewBindingImpl extends CoverPreviewBinding {

    /**
     * Both lookup tables are null, meaning the layout has no included layouts and no views found
     * by id alone, so mapBindings yields only the three tagged views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public CoverPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of 3 views: container, main text and sub
        // text. The private constructor's casts depend on that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CoverPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots, one for each LiveData2 registered in
        // executeBindings (slots 0 to 5).
        super(bindingComponent, root, 6
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags removes the markers mapBindings used to find these views, so they do
        // not stay on the views after lookup.
        this.constraintLayout.setTag(null);
        this.textMain.setTag(null);
        this.textSub.setTag(null);
        // Stores this binding on the root view so a later bind on the same view can find it.
        setRootTag(root);
        // Marks everything dirty so the first pass sets text, colours and layout even if no
        // variable is ever set; with no view model the texts get null and the colours get 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Plain assignment rather than OR, because 0x100 is part of every mask tested in
        // executeBindings. That bit alone forces every block to run, so any earlier bits add
        // nothing.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        // Schedules a binding pass instead of running executeBindings at once, so several changes
        // in a row are applied in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set means a pass is still due; this includes the all-ones start value
            // of mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by BR id so callers can set variables without knowing the concrete type. Ids
        // this layout does not declare return false and change nothing.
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
        // Bit 0x40 lies in masks 0x1d0, 0x1f1 and 0x1d3, so a new preview reruns the layout update
        // and both setCoverText calls but not the colour calls.
        this.mCoverPreview = CoverPreview;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.coverPreview);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewModel ViewModel) {
        // Bit 0x80 is in every mask in executeBindings. A new view model therefore rereads and
        // re-registers all six LiveData2 values and refreshes every view.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Notifies listeners of this binding's viewModel property before the rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 isMainText, 1 subText, 2
        // mainTextColor, 3 subTextColor, 4 ratio, 5 mainText. Unknown slots return false, so no
        // rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsMainText((com.navercorp.android.videoeditor.utils.LiveData2<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSubText((com.navercorp.android.videoeditor.utils.LiveData2<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelMainTextColor((com.navercorp.android.videoeditor.utils.LiveData2<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelSubTextColor((com.navercorp.android.videoeditor.utils.LiveData2<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelRatio((com.navercorp.android.videoeditor.utils.LiveData2<com.navercorp.android.videoeditor.model.type.RatioType>) object, fieldId);
            case 5 :
                return onChangeViewModelMainText((com.navercorp.android.videoeditor.utils.LiveData2<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsMainText(com.navercorp.android.videoeditor.utils.LiveData2<java.lang.Boolean> ViewModelIsMainText, int fieldId) {
        // Only a whole-object change (BR._all) marks the bit and returns true to request a rebind;
        // any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubText(com.navercorp.android.videoeditor.utils.LiveData2<java.lang.String> ViewModelSubText, int fieldId) {
        // Bit 0x2 appears only in masks 0x1f3 and 0x1d3, so a sub text change rereads inputs and
        // rebinds only textSub's text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMainTextColor(com.navercorp.android.videoeditor.utils.LiveData2<java.lang.Integer> ViewModelMainTextColor, int fieldId) {
        // Bit 0x4 appears only in mask 0x184, so a change here touches textMain's colour and
        // nothing else.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubTextColor(com.navercorp.android.videoeditor.utils.LiveData2<java.lang.Integer> ViewModelSubTextColor, int fieldId) {
        // Bit 0x8 appears only in mask 0x188, so only textSub's colour is updated.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRatio(com.navercorp.android.videoeditor.utils.LiveData2<com.navercorp.android.videoeditor.model.type.RatioType> ViewModelRatio, int fieldId) {
        // Bit 0x10 reaches the layout update and both setCoverText calls, because ratio is passed
        // to all three.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMainText(com.navercorp.android.videoeditor.utils.LiveData2<java.lang.String> ViewModelMainText, int fieldId) {
        // Bit 0x20 is in 0x1f3 and 0x1f1 but not in 0x1d3, so a main text change rebinds textMain
        // and leaves textSub alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock. Changes that arrive during this pass set
        // fresh bits and schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals default to null, false and 0. They keep those defaults when viewModel or a
        // LiveData2 is null.
        java.lang.Boolean viewModelIsMainText = null;
        boolean viewModelIsMainTextReverse = false;
        com.navercorp.android.videoeditor.preview.coverpreview.CoverPreview coverPreview = mCoverPreview;
        com.navercorp.android.videoeditor.utils.LiveData2<java.lang.Boolean> viewModelIsMainText1 = null;
        boolean viewModelIsMainText2 = false;
        com.navercorp.android.videoeditor.utils.LiveData2<com.navercorp.android.videoeditor.model.type.RatioType> viewModelRatio = null;
        int viewModelMainTextColor = 0;
        com.navercorp.android.videoeditor.utils.LiveData2<java.lang.Integer> viewModelMainTextColor1 = null;
        int viewModelSubTextColor = 0;
        com.navercorp.android.videoeditor.utils.LiveData2<java.lang.Integer> viewModelSubTextColor1 = null;
        com.navercorp.android.videoeditor.model.type.RatioType viewModelRatio1 = null;
        java.lang.String viewModelMainText = null;
        com.navercorp.android.videoeditor.utils.LiveData2<java.lang.String> viewModelMainText1 = null;
        java.lang.String viewModelSubText1 = null;
        com.navercorp.android.videoeditor.utils.LiveData2<java.lang.String> viewModelSubText2 = null;
        com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewModel viewModel = mViewModel;

        // 0x1ff covers all nine bits. Each view-update mask below lies inside the mask of the
        // block that fills its inputs (0x1d0, 0x1f1 and 0x1d3 are all within 0x1f3), so a skipped
        // block never feeds a default into a view.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // This block runs for every bit except the two colour bits (0x4, 0x8), because ratio
            // and isMainText feed the layout and both text calls.
            if ((dirtyFlags & 0x1f3L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isMainText
                        viewModelIsMainText1 = viewModel.isMainText();
                        // read viewModel.ratio
                        viewModelRatio = viewModel.getRatio();
                    }
                    // Registering a null LiveData2 (no view model) drops any observer held in that
                    // slot. A non-null one is observed, so its later changes arrive through
                    // onFieldChange.
                    updateLiveDataRegistration(0, viewModelIsMainText1);
                    updateLiveDataRegistration(4, viewModelRatio);

                    if (viewModelIsMainText1 != null) {
                        // read viewModel.isMainText.getValue()
                        viewModelIsMainText = viewModelIsMainText1.getValue();
                    }
                    if (viewModelRatio != null) {
                        // read viewModel.ratio.getValue()
                        viewModelRatio1 = viewModelRatio.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isMainText.getValue())
                    viewModelIsMainText2 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsMainText);
                // The negated flag is only needed by textSub, whose mask 0x1d3 leaves out
                // mainText. If the value is null, safeUnbox gives false, so the negated flag
                // becomes true.
                if ((dirtyFlags & 0x1d3L) != 0) {

                    // read !viewModel.isMainText.getValue()
                    viewModelIsMainTextReverse = !viewModelIsMainText2;
                }
            }
            // Example: a subText change sets only 0x2. The 0x1f3 and 0x1d3 blocks run, the colour
            // and main-text blocks do not, and only the textSub setCoverText call below fires.
            if ((dirtyFlags & 0x1d3L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subText
                        viewModelSubText2 = viewModel.getSubText();
                    }
                    updateLiveDataRegistration(1, viewModelSubText2);

                    if (viewModelSubText2 != null) {
                        // read viewModel.subText.getValue()
                        viewModelSubText1 = viewModelSubText2.getValue();
                    }
            }
            // A null LiveData2 or a null value is unboxed to 0 by safeUnbox.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mainTextColor
                        viewModelMainTextColor1 = viewModel.getMainTextColor();
                    }
                    updateLiveDataRegistration(2, viewModelMainTextColor1);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mainTextColor.getValue())
                    viewModelMainTextColor = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMainTextColor1 != null ? viewModelMainTextColor1.getValue() : null);
            }
            // The sub colour uses slot 3 and is independent of the text and ratio values.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subTextColor
                        viewModelSubTextColor1 = viewModel.getSubTextColor();
                    }
                    updateLiveDataRegistration(3, viewModelSubTextColor1);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.subTextColor.getValue())
                    viewModelSubTextColor = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubTextColor1 != null ? viewModelSubTextColor1.getValue() : null);
            }
            // mainText is reread whenever isMainText, ratio, mainText, coverPreview or viewModel
            // changed, since all of them feed textMain's setCoverText.
            if ((dirtyFlags & 0x1f1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mainText
                        viewModelMainText1 = viewModel.getMainText();
                    }
                    updateLiveDataRegistration(5, viewModelMainText1);

                    if (viewModelMainText1 != null) {
                        // read viewModel.mainText.getValue()
                        viewModelMainText = viewModelMainText1.getValue();
                    }
            }
        }
        // The layout depends only on coverPreview and ratio, so text and colour changes skip it.
        if ((dirtyFlags & 0x1d0L) != 0) {

            com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewLayout.updateCoverPreviewLayout(this.constraintLayout, coverPreview, viewModelRatio1);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewLayout.setTextColor(this.textMain, viewModelMainTextColor);
        }
        if ((dirtyFlags & 0x1f1L) != 0) {

            // textMain gets isMainText as it is and textSub gets its negation, so the two calls
            // always receive opposite flags from the same value.
            com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewLayout.setCoverText(this.textMain, viewModelMainText, coverPreview, viewModelRatio1, viewModelIsMainText2);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewLayout.setTextColor(this.textSub, viewModelSubTextColor);
        }
        if ((dirtyFlags & 0x1d3L) != 0) {

            // When viewModel is null, both texts are null; textMain receives false and textSub
            // receives true.
            com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewLayout.setCoverText(this.textSub, viewModelSubText1, coverPreview, viewModelRatio1, viewModelIsMainTextReverse);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isMainText
        flag 1 (0x2L): viewModel.subText
        flag 2 (0x4L): viewModel.mainTextColor
        flag 3 (0x8L): viewModel.subTextColor
        flag 4 (0x10L): viewModel.ratio
        flag 5 (0x20L): viewModel.mainText
        flag 6 (0x40L): coverPreview
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): invalidateAll
    flag mapping end*/
}
