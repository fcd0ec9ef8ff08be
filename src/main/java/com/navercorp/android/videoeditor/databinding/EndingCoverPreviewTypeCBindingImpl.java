/*
 * Drives the type C cover preview, which holds a constraint layout, two text views and an
 * underline view, from a CoverPreview and a CoverPreviewModel. Setters and LiveData callbacks
 * record what changed as bits in mDirtyFlags and request a rebind. executeBindings then swaps the
 * bits out, reads the view model's four LiveData values and calls the CoverPreviewLayout helpers
 * whose inputs changed. The underline is mapped by id but never bound.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.videoeditor.BR;
import com.navercorp.android.videoeditor.R;

public class EndingCoverPreviewTypeCBindingImpl extends EndingCoverPreviewTypeCBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The underline takes slot 3. Slots 0 to 2 are the root and the two text views, which are
        // bound below.
        sViewsWithIds.put(R.id.underline, 3);
    }

    public EndingCoverPreviewTypeCBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four bindings slots: indices 0 to 3, as cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EndingCoverPreviewTypeCBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first 4 is the observed LiveData count, ids 0 to 3, and matches the cases in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (View) bindings[3]
            );
        // Only the three bound views have their tags cleared. The underline, found by id, is left
        // as is.
        this.constraintLayout.setTag(null);
        this.textDefault.setTag(null);
        this.textMain.setTag(null);
        setRootTag(root);
        // Must come after the fields are set. The resulting 0x40 bit makes the first pass run
        // every helper call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 belongs to every mask checked in executeBindings, so it alone forces a full
                // pass and older bits can be dropped.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the bits under the lock the setters write them with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false. A known id with a value of the wrong type throws
        // ClassCastException at the cast.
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
        synchronized(this) {
            // Setting coverPreview (0x10) triggers the layout update and both setCoverText calls,
            // but not setTextColor (mask 0x62).
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.coverPreview);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 appears in every mask, so replacing the view model rereads and re-registers all
            // four LiveData.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases 0 to 3 must stay aligned with the slot numbers given to updateLiveDataRegistration
        // in executeBindings. Other ids return false.
        switch (localFieldId) {
            case 0 :
                return onIsMainTextChanged((com.navercorp.android.videoeditor.utils.LiveData2<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onMainTextColorChanged((com.navercorp.android.videoeditor.utils.LiveData2<java.lang.Integer>) object, fieldId);
            case 2 :
                return onRatioChanged((com.navercorp.android.videoeditor.utils.LiveData2<com.navercorp.android.videoeditor.model.type.RatioType>) object, fieldId);
            case 3 :
                return onMainTextChanged((com.navercorp.android.videoeditor.utils.LiveData2<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onIsMainTextChanged(com.navercorp.android.videoeditor.utils.LiveData2<java.lang.Boolean> IsMainText, int fieldId) {
        // Reacts only to BR._all, marking 0x1 and returning true so a rebind follows. Other field
        // ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onMainTextColorChanged(com.navercorp.android.videoeditor.utils.LiveData2<java.lang.Integer> MainTextColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x2 is tested only by the colour mask 0x62.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onRatioChanged(com.navercorp.android.videoeditor.utils.LiveData2<com.navercorp.android.videoeditor.model.type.RatioType> Ratio, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x4 reaches the layout call and both text calls (masks 0x74, 0x75, 0x7d).
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onMainTextChanged(com.navercorp.android.videoeditor.utils.LiveData2<java.lang.String> MainText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x8 is tested only by mask 0x7d, which guards the textMain call.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the bits and zeroing them in one locked step means a change made during this pass
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model and coverPreview are read once after the snapshot. The null, false and 0
        // defaults are what the helpers receive when the view model or a LiveData is null.
        com.navercorp.android.videoeditor.preview.coverpreview.CoverPreview coverPreview = mCoverPreview;
        com.navercorp.android.videoeditor.utils.LiveData2<java.lang.Boolean> isMainText = null;
        boolean isMainTextValue = false;
        com.navercorp.android.videoeditor.utils.LiveData2<com.navercorp.android.videoeditor.model.type.RatioType> ratio = null;
        com.navercorp.android.videoeditor.model.type.RatioType ratioRatioValue = null;
        java.lang.String mainTextMainTextValue = null;
        com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewModel viewModel = mViewModel;
        int mainTextColorMainTextColorValue = 0;
        com.navercorp.android.videoeditor.utils.LiveData2<java.lang.String> mainText = null;
        com.navercorp.android.videoeditor.utils.LiveData2<java.lang.Integer> mainTextColor = null;

        // 0x7f spans all seven bits.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Every bit but 0x2. For example, flags 0x2 alone skip these reads, while 0x10 still
            // needs ratio and isMainText for the calls below.
            if ((dirtyFlags & 0x7dL) != 0) {

                    // A null view model leaves the LiveData references null, so the registrations
                    // get null and the values become false and null.
                    if (viewModel != null) {
                        // read viewModel.isMainText
                        isMainText = viewModel.isMainText();
                        // read viewModel.ratio
                        ratio = viewModel.getRatio();
                        // read viewModel.mainText
                        mainText = viewModel.getMainText();
                    }
                    // Re-registers each pass so observers follow whichever LiveData the current
                    // view model returns.
                    updateLiveDataRegistration(0, isMainText);
                    updateLiveDataRegistration(2, ratio);
                    updateLiveDataRegistration(3, mainText);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isMainText.getValue())
                    isMainTextValue = androidx.databinding.ViewDataBinding.safeUnbox(isMainText != null ? isMainText.getValue() : null);
                    // read viewModel.ratio.getValue()
                    ratioRatioValue = ratio != null ? ratio.getValue() : null;
                    // read viewModel.mainText.getValue()
                    mainTextMainTextValue = mainText != null ? mainText.getValue() : null;
            }
            // 0x62 is bits 0x40, 0x20 and 0x2. Flags 0x8 from a mainText change skip this branch
            // and the colour reads.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mainTextColor
                        mainTextColor = viewModel.getMainTextColor();
                    }
                    // Slot 1 pairs with onMainTextColorChanged. A null value unboxes to colour 0.
                    updateLiveDataRegistration(1, mainTextColor);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mainTextColor.getValue())
                    mainTextColorMainTextColorValue = androidx.databinding.ViewDataBinding.safeUnbox(mainTextColor != null ? mainTextColor.getValue() : null);
            }
        }
        // Mask 0x74 covers only coverPreview, ratio, view model and invalidate bits. An isMainText
        // change (0x1) does not redo the layout.
        if ((dirtyFlags & 0x74L) != 0) {

            com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewLayout.updateCoverPreviewLayout(this.constraintLayout, coverPreview, ratioRatioValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // The same colour goes to both text views.
            com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewLayout.setTextColor(this.textDefault, mainTextColorMainTextColorValue);
            com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewLayout.setTextColor(this.textMain, mainTextColorMainTextColorValue);
        }
        if ((dirtyFlags & 0x75L) != 0) {

            // textDefault does not use mainText, so its mask 0x75 omits 0x8.
            com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewLayout.setCoverText(this.textDefault, coverPreview, ratioRatioValue, isMainTextValue);
        }
        if ((dirtyFlags & 0x7dL) != 0) {

            // textMain adds the mainText string, so 0x8 joins its mask to give 0x7d.
            com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewLayout.setCoverText(this.textMain, mainTextMainTextValue, coverPreview, ratioRatioValue, isMainTextValue);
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
        flag 6 (0x40L): null
    flag mapping end*/
}
