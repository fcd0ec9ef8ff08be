/*
 * Binds a CoverPreviewModel and a CoverPreview to a cover preview layout: a root ConstraintLayout
 * with a main and a sub TextView. Setters and LiveData observations set bits in mDirtyFlags and
 * ask for a rebind. executeBindings later takes and clears those bits, reads only the model values
 * whose bits are set, and pushes them to the views through the static CoverPreviewLayout helpers.
 * The ratio and the main text visibility feed both text views, and the sub text gets the negated
 * visibility, so a change to either one refreshes both texts.
 */
package com.navercorp.android.videoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.videoeditor.BR;
import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.model.type.RatioType;
import com.navercorp.android.videoeditor.preview.coverpreview.CoverPreview;
import com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewLayout;
import com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewModel;
import com.navercorp.android.videoeditor.utils.LiveData2;

public class TitleCoverPreviewTypeEBindingImpl extends TitleCoverPreviewTypeEBinding {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression, mapped to their slots in the bindings
     * array; slots 0 to 2 hold the root and the two text views, which are found by their binding
     * tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textLayout, 3);
        sViewsWithIds.put(R.id.imageLeft, 4);
        sViewsWithIds.put(R.id.imageRight, 5);
    }

    public TitleCoverPreviewTypeEBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an array of 6 views, indexed as in
        // sViewsWithIds and the tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TitleCoverPreviewTypeEBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the slot indices: 4 and 5 are the images, 3 is the text layout, 1
        // and 2 are the main and sub text, and 0 is the root.
        super(bindingComponent, root, 6
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        // Clears the tags that were used to find these views during mapBindings.
        this.constraintLayout.setTag(null);
        this.textMain.setTag(null);
        this.textSub.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings, so the views get values
        // even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Keeps only the invalidate-all bit 0x100, which replaces the all-ones starting
                // value. Every mask in executeBindings includes this bit, so each branch runs.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included bindings to ask, so pending work means any dirty bit at all.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so callers can tell that the
        // variable was not applied.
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
        this.mCoverPreview = CoverPreview;
        synchronized(this) {
            // Bit 6 reaches the layout update and both setCoverText calls, but not the color
            // setters.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.coverPreview);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable CoverPreviewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 7 is part of every mask, so a new model rereads all of its LiveData and
            // re-registers the observers on them.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 5 are the same indices passed to updateLiveDataRegistration in
        // executeBindings; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onMainTextVisibleChanged((LiveData2<Boolean>) object, fieldId);
            case 1 :
                return onSubTextChanged((LiveData2<String>) object, fieldId);
            case 2 :
                return onMainTextColorChanged((LiveData2<Integer>) object, fieldId);
            case 3 :
                return onSubTextColorChanged((LiveData2<Integer>) object, fieldId);
            case 4 :
                return onRatioChanged((LiveData2<RatioType>) object, fieldId);
            case 5 :
                return onMainTextChanged((LiveData2<String>) object, fieldId);
        }
        return false;
    }
    private boolean onMainTextVisibleChanged(LiveData2<Boolean> MainTextVisible, int fieldId) {
        // Only a whole-object change marks the field dirty. Any other field id returns false and
        // leaves the flags alone; the same rule holds in the five handlers below.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubTextChanged(LiveData2<String> SubText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onMainTextColorChanged(LiveData2<Integer> MainTextColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubTextColorChanged(LiveData2<Integer> SubTextColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onRatioChanged(LiveData2<RatioType> Ratio, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onMainTextChanged(LiveData2<String> MainText, int fieldId) {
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
        // Takes and clears the bits under the lock. A change that arrives during this pass then
        // sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer viewModelMainTextColorGet = null;
        boolean viewModelMainTextVisibleBoolValue = false;
        int viewModelMainTextColorValue = 0;
        String viewModelSubTextGet = null;
        RatioType viewModelRatioGet = null;
        String viewModelMainTextValue = null;
        boolean viewModelMainTextVisibleBoolInverseValue = false;
        Integer viewModelSubTextColorGet = null;
        LiveData2<Boolean> viewModelMainTextVisible = null;
        LiveData2<RatioType> viewModelRatio = null;
        Boolean viewModelMainTextVisibleGet = null;
        // Both variables are read once into locals, so the whole pass works with one pair even if
        // a setter runs meanwhile.
        CoverPreview coverPreview = mCoverPreview;
        CoverPreviewModel viewModel = mViewModel;
        LiveData2<String> viewModelSubText = null;
        int viewModelSubTextColorValue = 0;
        LiveData2<Integer> viewModelMainTextColor = null;
        LiveData2<Integer> viewModelSubTextColor = null;
        LiveData2<String> viewModelMainText = null;

        // 0x1ff covers all nine flags; with none of them set, nothing below runs.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x1f3 is every bit except the two color bits, because both text bindings and the
            // layout need the visibility and the ratio. For example, a subText change (0x2) passes
            // here, so the sub text is redrawn with the current visibility and ratio.
            if ((dirtyFlags & 0x1f3L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isMainText()
                        viewModelMainTextVisible = viewModel.isMainText();
                        // read viewModel.ratio
                        viewModelRatio = viewModel.getRatio();
                    }
                // Observes the current LiveData under local ids 0 and 4, so later value changes
                // come back through onFieldChange with those ids.
                updateLiveDataRegistration(0, viewModelMainTextVisible);
                updateLiveDataRegistration(4, viewModelRatio);


                if (viewModelMainTextVisible != null) {
                    // read viewModel.isMainText().getValue()
                    viewModelMainTextVisibleGet = viewModelMainTextVisible.getValue();
                }
                if (viewModelRatio != null) {
                    // read viewModel.ratio.getValue()
                    viewModelRatioGet = viewModelRatio.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isMainText().getValue())
                viewModelMainTextVisibleBoolValue = ViewDataBinding.safeUnbox(viewModelMainTextVisibleGet);
            // safeUnbox turns a null Boolean into false, so with no model or no value the main
            // text gets false and the sub text gets true. 0x1d3 is a subset of 0x1f3, so the
            // negation is always computed whenever the sub text binding below runs.
            if((dirtyFlags & 0x1d3L) != 0) {
                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isMainText().getValue())
                viewModelMainTextVisibleBoolInverseValue = !viewModelMainTextVisibleBoolValue;
            }
            }

            // 0x1d3 is the sub text set: visibility, sub text, ratio, cover preview, model and
            // invalidate-all.
            if ((dirtyFlags & 0x1d3L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subText
                        viewModelSubText = viewModel.getSubText();
                    }
                updateLiveDataRegistration(1, viewModelSubText);


                if (viewModelSubText != null) {
                    // read viewModel.subText.getValue()
                    viewModelSubTextGet = viewModelSubText.getValue();
                }
            }
            // 0x184 is only the main color, model and invalidate-all bits. A null color unboxes to
            // 0 through safeUnbox.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mainTextColor
                        viewModelMainTextColor = viewModel.getMainTextColor();
                    }
                updateLiveDataRegistration(2, viewModelMainTextColor);


                if (viewModelMainTextColor != null) {
                    // read viewModel.mainTextColor.getValue()
                    viewModelMainTextColorGet = viewModelMainTextColor.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mainTextColor.getValue())
                viewModelMainTextColorValue = ViewDataBinding.safeUnbox(viewModelMainTextColorGet);
            }
            // 0x188 works the same way as the main color, with bit 3 for the sub color.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subTextColor
                        viewModelSubTextColor = viewModel.getSubTextColor();
                    }
                updateLiveDataRegistration(3, viewModelSubTextColor);


                if (viewModelSubTextColor != null) {
                    // read viewModel.subTextColor.getValue()
                    viewModelSubTextColorGet = viewModelSubTextColor.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.subTextColor.getValue())
                viewModelSubTextColorValue = ViewDataBinding.safeUnbox(viewModelSubTextColorGet);
            }
            // 0x1f1 is the main text set: visibility, ratio, main text, cover preview, model and
            // invalidate-all. A subText change (0x2) skips it.
            if ((dirtyFlags & 0x1f1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mainText
                        viewModelMainText = viewModel.getMainText();
                    }
                updateLiveDataRegistration(5, viewModelMainText);


                if (viewModelMainText != null) {
                    // read viewModel.mainText.getValue()
                    viewModelMainTextValue = viewModelMainText.getValue();
                }
            }
        }
        // 0x1d0 is ratio, cover preview, model and invalidate-all, because the layout depends on
        // neither the texts nor the visibility. For example, a mainText change (0x20) gives 0x20 &
        // 0x1d0 = 0, so only the main text call below runs.
        if ((dirtyFlags & 0x1d0L) != 0) {

            // The possibly null coverPreview and ratio value are passed as they are; nothing here
            // is unboxed.
            CoverPreviewLayout.updateCoverPreviewLayout(this.constraintLayout, coverPreview, viewModelRatioGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            CoverPreviewLayout.setTextColor(this.textMain, viewModelMainTextColorValue);
        }
        if ((dirtyFlags & 0x1f1L) != 0) {

            // textMain gets the visibility flag and textSub gets its negation, so the two calls
            // share the text source, cover preview and ratio inputs but always see opposite flags.
            CoverPreviewLayout.setCoverText(this.textMain, viewModelMainTextValue, coverPreview, viewModelRatioGet, viewModelMainTextVisibleBoolValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            CoverPreviewLayout.setTextColor(this.textSub, viewModelSubTextColorValue);
        }
        if ((dirtyFlags & 0x1d3L) != 0) {

            CoverPreviewLayout.setCoverText(this.textSub, viewModelSubTextGet, coverPreview, viewModelRatioGet, viewModelMainTextVisibleBoolInverseValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isMainText()
        flag 1 (0x2L): viewModel.subText
        flag 2 (0x4L): viewModel.mainTextColor
        flag 3 (0x8L): viewModel.subTextColor
        flag 4 (0x10L): viewModel.ratio
        flag 5 (0x20L): viewModel.mainText
        flag 6 (0x40L): coverPreview
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): invalidate all
    flag mapping end*/
}
