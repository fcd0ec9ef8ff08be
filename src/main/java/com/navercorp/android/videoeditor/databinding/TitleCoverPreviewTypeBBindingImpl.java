/*
 * Binds a CoverPreview and a CoverPreviewModel into a ConstraintLayout and two TextViews, a main
 * text and a sub text. Setters and LiveData2 change callbacks do not touch the views: they only
 * set bits in mDirtyFlags and ask for a rebind. executeBindings then takes and clears those bits
 * and reads only the model values needed by the outputs whose bits are set. It re-registers each
 * LiveData2 observer under the local id that onFieldChange switches on, then pushes the results
 * through CoverPreviewLayout. The sub text receives the negation of isMainText, so the two texts
 * always get opposite flags.
 */
package com.navercorp.android.videoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.videoeditor.BR;
import com.navercorp.android.videoeditor.model.type.RatioType;
import com.navercorp.android.videoeditor.preview.coverpreview.CoverPreview;
import com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewLayout;
import com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewModel;
import com.navercorp.android.videoeditor.utils.LiveData2;

public class TitleCoverPreviewTypeBBindingImpl extends TitleCoverPreviewTypeBBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null: the layout has no included layouts and no views looked up by id, so
        // mapBindings finds only the three tagged views.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public TitleCoverPreviewTypeBBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 3-slot array: index 0 is the root ConstraintLayout, 1 the main text
        // and 2 the sub text, in the order the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TitleCoverPreviewTypeBBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of LiveData2 local fields, matching ids 0 to 5 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 6
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.constraintLayout.setTag(null);
        this.textMain.setTag(null);
        this.textSub.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to fill every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x100 is in every mask tested in
                // executeBindings, so this single bit already reruns every binding.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is pending; there are no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false so a caller can tell the variable is not in this layout; a
        // known id with a value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (BR.coverPreview == variableId) {
            setCoverPreview((CoverPreview) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((CoverPreviewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCoverPreview(@Nullable CoverPreview CoverPreview) {
        // The field is stored before bit 6 (0x40) is set; every mask that guards a use of
        // coverPreview (0x1d0, 0x1f1, 0x1d3) includes that bit.
        this.mCoverPreview = CoverPreview;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Notifies listeners of this binding object, then schedules executeBindings; the views are
        // updated there, not here.
        notifyPropertyChanged(BR.coverPreview);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable CoverPreviewModel ViewModel) {
        // Bit 7 (0x80) is in every mask, since a new model means every LiveData2 must be read
        // again and re-registered.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration in executeBindings, and each
        // case sets the dirty bit with that number: for example, id 4 (ratio) sets 0x10.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsMainText((LiveData2<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSubText((LiveData2<String>) object, fieldId);
            case 2 :
                return onChangeViewModelMainTextColor((LiveData2<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelSubTextColor((LiveData2<Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelRatio((LiveData2<RatioType>) object, fieldId);
            case 5 :
                return onChangeViewModelMainText((LiveData2<String>) object, fieldId);
        }
        // An unknown id leaves the flags unchanged and returns false, so no rebind follows.
        return false;
    }
    private boolean onChangeViewModelIsMainText(LiveData2<Boolean> ViewModelIsMainText, int fieldId) {
        // Only a BR._all notification marks the bit; any other field id returns false and triggers
        // no rebind. The handlers below follow the same rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubText(LiveData2<String> ViewModelSubText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMainTextColor(LiveData2<Integer> ViewModelMainTextColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubTextColor(LiveData2<Integer> ViewModelSubTextColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRatio(LiveData2<RatioType> ViewModelRatio, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMainText(LiveData2<String> ViewModelMainText, int fieldId) {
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
        // Bits are taken and cleared under the lock, so a change that arrives during this bind
        // sets fresh bits and is handled by a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CoverPreview coverPreview = mCoverPreview;
        CoverPreviewModel viewModel = mViewModel;
        RatioType viewModelRatioGet = null;
        boolean notViewModelIsMainTextGet = false;
        String viewModelSubTextGet = null;
        boolean viewModelIsMainTextGet = false;
        int viewModelMainTextColorGet = 0;
        String viewModelMainTextGet = null;
        int viewModelSubTextColorGet = 0;

        // 0x1ff covers all nine flags; if none is set, no model value is read.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x1f3 is every flag except the two colors. isMainText and ratio feed the layout
            // update and both setCoverText calls, so a change to either text, the ratio or
            // coverPreview re-reads them. For example, if only the sub text changes (0x2), this
            // block still runs, so textSub gets the current ratio and flag.
            if ((dirtyFlags & 0x1f3L) != 0) {
                    LiveData2<Boolean> viewModelIsMainText = null;
                    LiveData2<RatioType> viewModelRatio = null;

                    if (viewModel != null) {
                        // read viewModel.isMainText()
                        viewModelIsMainText = viewModel.isMainText();
                        // read viewModel.getRatio()
                        viewModelRatio = viewModel.getRatio();
                    }
                    // Registration runs even when the LiveData2 is null, which drops the observer
                    // of a previous model; ids 0 and 4 match the cases in onFieldChange.
                    updateLiveDataRegistration(0, viewModelIsMainText);
                    updateLiveDataRegistration(4, viewModelRatio);

                    // A null LiveData2 and a null value both end up as false once safeUnbox is
                    // applied below.
                    Boolean viewModelIsMainTextValue = viewModelIsMainText != null ? viewModelIsMainText.getValue() : null;
                    if (viewModelRatio != null) {
                        viewModelRatioGet = viewModelRatio.getValue();
                    }

                    // read viewModel.isMainText().getValue()
                    viewModelIsMainTextGet = ViewDataBinding.safeUnbox(viewModelIsMainTextValue);
                // 0x1d3 is the textSub mask: the negated flag is computed only when textSub will
                // be rebound.
                if((dirtyFlags & 0x1d3L) != 0) {
                    // read !viewModel.isMainText().getValue()
                    notViewModelIsMainTextGet = !viewModelIsMainTextGet;
                }
            }
            // Same mask as the textSub update below, so the sub text is read only when it will be
            // applied.
            if ((dirtyFlags & 0x1d3L) != 0) {
                    LiveData2<String> viewModelSubText = null;

                    if (viewModel != null) {
                        // read viewModel.getSubText()
                        viewModelSubText = viewModel.getSubText();
                    }
                    updateLiveDataRegistration(1, viewModelSubText);

                    if (viewModelSubText != null) {
                        viewModelSubTextGet = viewModelSubText.getValue();
                    }
            }
            // 0x184 means main color, viewModel or full rebind; a null LiveData2 or null value
            // unboxes to color 0.
            if ((dirtyFlags & 0x184L) != 0) {
                    LiveData2<Integer> viewModelMainTextColor = null;

                    if (viewModel != null) {
                        // read viewModel.getMainTextColor()
                        viewModelMainTextColor = viewModel.getMainTextColor();
                    }
                    updateLiveDataRegistration(2, viewModelMainTextColor);

                    viewModelMainTextColorGet = ViewDataBinding.safeUnbox(viewModelMainTextColor != null ? viewModelMainTextColor.getValue() : null);
            }
            // 0x188 is the sub text color counterpart of the mask above, using bit 3 instead of
            // bit 2.
            if ((dirtyFlags & 0x188L) != 0) {
                    LiveData2<Integer> viewModelSubTextColor = null;

                    if (viewModel != null) {
                        // read viewModel.getSubTextColor()
                        viewModelSubTextColor = viewModel.getSubTextColor();
                    }
                    updateLiveDataRegistration(3, viewModelSubTextColor);

                    viewModelSubTextColorGet = ViewDataBinding.safeUnbox(viewModelSubTextColor != null ? viewModelSubTextColor.getValue() : null);
            }
            // 0x1f1 matches the textMain setCoverText call: main text, isMainText, ratio,
            // coverPreview, viewModel or full rebind.
            if ((dirtyFlags & 0x1f1L) != 0) {
                    LiveData2<String> viewModelMainText = null;

                    if (viewModel != null) {
                        // read viewModel.getMainText()
                        viewModelMainText = viewModel.getMainText();
                    }
                    updateLiveDataRegistration(5, viewModelMainText);

                    if (viewModelMainText != null) {
                        viewModelMainTextGet = viewModelMainText.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1d0L) != 0) {

            // The guarding mask 0x1d0 is ratio, coverPreview, viewModel or full rebind, so text or
            // color changes never redo the layout.
            CoverPreviewLayout.updateCoverPreviewLayout(this.constraintLayout, coverPreview, viewModelRatioGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            CoverPreviewLayout.setTextColor(this.textMain, viewModelMainTextColorGet);
        }
        if ((dirtyFlags & 0x1f1L) != 0) {

            // The main text gets isMainText unchanged; the sub text below gets its negation.
            CoverPreviewLayout.setCoverText(this.textMain, viewModelMainTextGet, coverPreview, viewModelRatioGet, viewModelIsMainTextGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            CoverPreviewLayout.setTextColor(this.textSub, viewModelSubTextColorGet);
        }
        if ((dirtyFlags & 0x1d3L) != 0) {

            CoverPreviewLayout.setCoverText(this.textSub, viewModelSubTextGet, coverPreview, viewModelRatioGet, notViewModelIsMainTextGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isMainText()
        flag 1 (0x2L): viewModel.getSubText()
        flag 2 (0x4L): viewModel.getMainTextColor()
        flag 3 (0x8L): viewModel.getSubTextColor()
        flag 4 (0x10L): viewModel.getRatio()
        flag 5 (0x20L): viewModel.getMainText()
        flag 6 (0x40L): coverPreview
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
