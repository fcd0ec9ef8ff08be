/*
 * Binds a CoverPreview and a CoverPreviewModel to a constraint layout and two text views through
 * static CoverPreviewLayout helpers. Setters and LiveData callbacks never touch the views; they
 * only OR a bit into mDirtyFlags and request a rebind. executeBindings then takes and clears those
 * bits, reads the view model's LiveData values, re-registers observers and runs only the helper
 * calls whose inputs changed. The LiveData ids 0 to 3 link updateLiveDataRegistration slots to
 * onFieldChange cases and bits 0x1 to 0x8, so the three must stay in step.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.videoeditor.BR;
import com.navercorp.android.videoeditor.R;

public class EndingCoverPreviewTypeBBindingImpl extends EndingCoverPreviewTypeBBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 3, 4 and 5 of the bindings array. Slots 0 to 2 hold the root and
        // the two text views, so these numbers must not reuse them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bottomLayout, 3);
        sViewsWithIds.put(R.id.imageLeft, 4);
        sViewsWithIds.put(R.id.imageRight, 5);
    }

    public EndingCoverPreviewTypeBBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six is the length of the bindings array, one slot for each index 0 to 5 that the private
        // constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private EndingCoverPreviewTypeBBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed LiveData fields, ids 0 to 3. The casts follow the slot
        // numbers: bindings[3] is the bottom layout, and bindings[4] and [5] are the two image
        // views.
        super(bindingComponent, root, 4
            , (LinearLayout) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (View) bindings[4]
            , (View) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        // Clears the tags on the three views that are bound, after they have been located. The
        // id-mapped views in slots 3 to 5 keep theirs.
        this.constraintLayout.setTag(null);
        this.textDefault.setTag(null);
        this.textMain.setTag(null);
        setRootTag(root);
        // Runs last, once every view field is set. The first executeBindings pass therefore runs
        // every helper call with the initial values: null variables, false, and colour 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x40 alone is in every mask that executeBindings tests
                // (0x7f, 0x7d, 0x62, 0x74, 0x75), so it forces a full pass and any pending bits
                // need not be kept.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit waits for executeBindings. The check uses the same lock as the
            // setters.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An id this layout does not declare returns false and changes nothing. A value of the
        // wrong type for a known id throws ClassCastException at the cast.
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
            // 0x10 reaches the layout update and both setCoverText calls (masks 0x74, 0x75 and
            // 0x7d). It does not reach the colour call, because 0x62 lacks it.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.coverPreview);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in every mask. A new view model means every LiveData must be read again and
            // its observer moved to the new instance.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 isMainText, 1
        // mainTextColor, 2 ratio, 3 mainText. Any other id returns false.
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
        // Only a whole-value change (BR._all) sets the bit and returns true to ask for a rebind.
        // Any other field id is ignored.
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
                    // 0x2 feeds only the colour branch (mask 0x62).
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onRatioChanged(com.navercorp.android.videoeditor.utils.LiveData2<com.navercorp.android.videoeditor.model.type.RatioType> Ratio, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onMainTextChanged(com.navercorp.android.videoeditor.utils.LiveData2<java.lang.String> MainText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x8 affects only the textMain call (mask 0x7d). Masks 0x74 and 0x75 leave it
                    // out.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the lock. A change that arrives while the views are
        // updating sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults below (null, false, 0) reach the helpers only when the view model or its
        // LiveData is null. Whenever a read branch is skipped, the calls that would use its values
        // are skipped too.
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

        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x7d is every bit except 0x2, so a colour-only change (flags 0x2) skips these three
            // reads. 0x10 is included because the coverPreview-driven calls below also need ratio
            // and isMainText.
            if ((dirtyFlags & 0x7dL) != 0) {

                    // With a null view model the three LiveData references stay null. The
                    // registrations below are then given null, and the values fall back to false
                    // and null.
                    if (viewModel != null) {
                        // read viewModel.isMainText
                        isMainText = viewModel.isMainText();
                        // read viewModel.ratio
                        ratio = viewModel.getRatio();
                        // read viewModel.mainText
                        mainText = viewModel.getMainText();
                    }
                    // Registers the current instances on every pass so observers follow a replaced
                    // view model. The slot numbers must match the onFieldChange cases.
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
            // Bits 0x40, 0x20 and 0x2. For example, flags 0x10 from setCoverPreview skip this
            // branch and leave the text colours unchanged.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mainTextColor
                        mainTextColor = viewModel.getMainTextColor();
                    }
                    // Slot 1 matches onMainTextColorChanged. safeUnbox turns a missing value into
                    // colour 0.
                    updateLiveDataRegistration(1, mainTextColor);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mainTextColor.getValue())
                    mainTextColorMainTextColorValue = androidx.databinding.ViewDataBinding.safeUnbox(mainTextColor != null ? mainTextColor.getValue() : null);
            }
        }
        // The layout depends only on coverPreview and ratio (0x74). Flags 0x1 from isMainText skip
        // it, while 0x4 from ratio runs it.
        if ((dirtyFlags & 0x74L) != 0) {

            com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewLayout.updateCoverPreviewLayout(this.constraintLayout, coverPreview, ratioRatioValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Both text views get the same colour.
            com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewLayout.setTextColor(this.textDefault, mainTextColorMainTextColorValue);
            com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewLayout.setTextColor(this.textMain, mainTextColorMainTextColorValue);
        }
        // textDefault uses coverPreview, ratio and isMainText (0x75) but not mainText. A mainText
        // change (0x8) leaves it untouched.
        if ((dirtyFlags & 0x75L) != 0) {

            com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewLayout.setCoverText(this.textDefault, coverPreview, ratioRatioValue, isMainTextValue);
        }
        // textMain also takes the mainText string, so its mask 0x7d is 0x75 plus 0x8.
        if ((dirtyFlags & 0x7dL) != 0) {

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
