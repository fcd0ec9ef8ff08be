/*
 * Binds a CoverPreview and a CoverPreviewModel into the D cover layout. Its image and
 * PerforatedLayout background are only looked up by id and receive no bound values. Setters and
 * LiveData2 callbacks set bits in mDirtyFlags and request a rebind. executeBindings takes and
 * clears those bits, reads isMainText and ratio whenever any bit is set, and reads each text only
 * when its view must change. It re-registers the four LiveData2 observers under the ids that
 * onFieldChange switches on and applies the values through CoverPreviewLayout, giving textSub the
 * opposite flag from textMain.
 */
package com.navercorp.android.videoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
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
import com.navercorp.android.videoeditor.preview.coverpreview.PerforatedLayout;
import com.navercorp.android.videoeditor.utils.LiveData2;

public class TitleCoverPreviewTypeDBindingImpl extends TitleCoverPreviewTypeDBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // layoutBg and image have no binding expressions, so they are found by id and stored in
        // slots 3 and 4, after the three tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutBg, 3);
        sViewsWithIds.put(R.id.image, 4);
    }

    public TitleCoverPreviewTypeDBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // The 5 slots are: 0 the root, 1 the main text, 2 the sub text, then the two views found
        // by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TitleCoverPreviewTypeDBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // 4 LiveData2 local fields, with ids 0 isMainText, 1 ratio, 2 sub text and 3 main text.
        super(bindingComponent, root, 4
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[4]
            , (PerforatedLayout) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        // Only the tagged views are cleared; layoutBg and image were matched by id, so they are
        // left alone.
        this.constraintLayout.setTag(null);
        this.textMain.setTag(null);
        this.textSub.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-rebind bit and is in every mask below, so assigning it alone
                // reruns every binding.
                mDirtyFlags = 0x40L;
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
        // Unknown ids return false; a known id given a value of the wrong type fails at the cast.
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
        // Bit 4 (0x10) is in the layout mask and in both text masks, the three places coverPreview
        // is used.
        this.mCoverPreview = CoverPreview;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.coverPreview);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable CoverPreviewModel ViewModel) {
        // Bit 5 (0x20) is in every mask, so a new model re-reads and re-registers all four
        // LiveData2 values.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case sets the dirty bit with the same number as its id: for example, 1 (ratio) sets
        // 0x2. The ids must match the ones given to updateLiveDataRegistration below.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsMainText((LiveData2<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelRatio((LiveData2<RatioType>) object, fieldId);
            case 2 :
                return onChangeViewModelSubText((LiveData2<String>) object, fieldId);
            case 3 :
                return onChangeViewModelMainText((LiveData2<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsMainText(LiveData2<Boolean> ViewModelIsMainText, int fieldId
        ) {
        // Only BR._all marks the flag; any other field id is ignored and returns false, and the
        // handlers below follow the same rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRatio(LiveData2<RatioType> ViewModelRatio, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubText(LiveData2<String> ViewModelSubText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMainText(LiveData2<String> ViewModelMainText, int fieldId) {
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
        synchronized(this) {
            // Bits are taken and cleared under the lock, so a change during this bind schedules a
            // later pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CoverPreview coverPreview = mCoverPreview;
        CoverPreviewModel viewModel = mViewModel;
        boolean isViewModelMainTextGet = false;
        boolean notViewModelIsMainTextGet = false;
        String ViewModelMainTextGet = null;
        String ViewModelSubTextGet = null;
        RatioType ViewModelRatioGet = null;

        // Any set bit re-reads isMainText and ratio, because every output below uses the ratio and
        // both texts use the flag.
        if ((dirtyFlags & 0x7fL) != 0) {
                LiveData2<Boolean> viewModelIsMainText = null;
                LiveData2<RatioType> viewModelRatio = null;

                if (viewModel != null) {
                    // read viewModel.isMainText()
                    viewModelIsMainText = viewModel.isMainText();
                    // read viewModel.getRatio()
                    viewModelRatio = viewModel.getRatio();
                }
                // Passing null here unregisters the observer on a previous model's LiveData2.
                updateLiveDataRegistration(0, viewModelIsMainText);
                updateLiveDataRegistration(1, viewModelRatio);

                Boolean viewModelIsMainTextValue = viewModelIsMainText != null ? viewModelIsMainText.getValue() : null;
                // A null LiveData2 leaves the ratio null; a null isMainText becomes false through
                // safeUnbox.
                ViewModelRatioGet = viewModelRatio != null ? viewModelRatio.getValue() : null;

                // read viewModel.isMainText().getValue()
                isViewModelMainTextGet = ViewDataBinding.safeUnbox(viewModelIsMainTextValue);

            // 0x77 is every flag except the main text (0x8). For example, if only the main text
            // changes, dirtyFlags is 0x8 and 0x8 & 0x77 is 0, so neither the sub text nor its
            // negated flag is touched.
            if ((dirtyFlags & 0x77L) != 0) {
                    // read !viewModel.isMainText().getValue()
                    notViewModelIsMainTextGet = !isViewModelMainTextGet;
                    LiveData2<String> viewModelSubText = null;

                    if (viewModel != null) {
                        // read viewModel.getSubText()
                        viewModelSubText = viewModel.getSubText();
                    }
                    updateLiveDataRegistration(2, viewModelSubText);

                    if (viewModelSubText != null) {
                        ViewModelSubTextGet = viewModelSubText.getValue();
                    }
            }
            // 0x7b is every flag except the sub text (0x4), matching the textMain update below.
            if ((dirtyFlags & 0x7bL) != 0) {
                    LiveData2<String> viewModelMainText = null;

                    if (viewModel != null) {
                        // read viewModel.getMainText()
                        viewModelMainText = viewModel.getMainText();
                    }
                    updateLiveDataRegistration(3, viewModelMainText);

                    if (viewModelMainText != null) {
                        ViewModelMainTextGet = viewModelMainText.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x72L) != 0) {

            // The guarding mask 0x72 is ratio, coverPreview, viewModel or full rebind; text
            // changes alone never redo the layout.
            CoverPreviewLayout.updateCoverPreviewLayout(this.constraintLayout, coverPreview, ViewModelRatioGet);
        }
        if ((dirtyFlags & 0x7bL) != 0) {

            // The main text gets the flag unchanged; the sub text below gets its negation.
            CoverPreviewLayout.setCoverText(this.textMain, ViewModelMainTextGet, coverPreview, ViewModelRatioGet, isViewModelMainTextGet);
        }
        if ((dirtyFlags & 0x77L) != 0) {

            CoverPreviewLayout.setCoverText(this.textSub, ViewModelSubTextGet, coverPreview, ViewModelRatioGet, notViewModelIsMainTextGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isMainText()
        flag 1 (0x2L): viewModel.getRatio()
        flag 2 (0x4L): viewModel.getSubText()
        flag 3 (0x8L): viewModel.getMainText()
        flag 4 (0x10L): coverPreview
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
