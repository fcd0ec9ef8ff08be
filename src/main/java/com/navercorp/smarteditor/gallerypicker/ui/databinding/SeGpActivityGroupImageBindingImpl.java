/*
 * Binds the group image screen. Three layout-type options (individual, collage and slide) are
 * marked selected from the view model's layout type value, and their clicks go to the current
 * click handler. Setting a variable, or a change in the observed layout type, sets a dirty bit and
 * requests a rebind. executeBindings takes the bits under the lock, reads the layout type once,
 * and applies the listeners and selection states. The listeners are attached only on the first
 * bind and look up the handler on each click, so swapping the handler needs no view update.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.navercorp.android.smarteditor.commons.gnb.SEGnb;
import com.navercorp.android.smarteditor.commons.view.EvenThumbHorizontalScrollView;
import com.navercorp.android.smarteditor.commons.view.SELoadingContainerView;
import com.navercorp.smarteditor.gallerypicker.ui.BR;
import com.navercorp.smarteditor.gallerypicker.ui.R;
import com.navercorp.smarteditor.gallerypicker.ui.generated.callback.OnClickListener;
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.GroupImageActivity;
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.GroupImageViewModel;
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.view.GroupImageView;

import kotlinx.coroutines.flow.e0;

public class SeGpActivityGroupImageBindingImpl extends SeGpActivityGroupImageBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback10;
    @Nullable
    private final View.OnClickListener mCallback9;
    @NonNull
    private final ConstraintLayout mboundView0;

    // flag 0 (0x1L): viewModel.layoutType, flag 1 (0x2L): clickHandler, flag 2 (0x4L): viewModel, flag 3 (0x8L): initial bind
    private long dirtyFlags = -1L;

    static {
        // There are no included layouts; all 12 slots are plain views.
        sIncludes = null;
        // Slot 0 is the root and slots 1 to 3 are the three type options; the views found by id
        // fill slots 4 to 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gnb, 4);
        sViewsWithIds.put(R.id.vertical_scroll_wrapper, 5);
        sViewsWithIds.put(R.id.vertical_scroll, 6);
        sViewsWithIds.put(R.id.group_image, 7);
        sViewsWithIds.put(R.id.horizontal_touch_wrapper, 8);
        sViewsWithIds.put(R.id.horizontal_scroll, 9);
        sViewsWithIds.put(R.id.bottom_buttons_container, 10);
        sViewsWithIds.put(R.id.loading, 11);
    }

    public SeGpActivityGroupImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private SeGpActivityGroupImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: index 0 holds the object returned by the view model's
        // getLayoutType().
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[10]
            , (SEGnb) bindings[4]
            , (GroupImageView) bindings[7]
            , (EvenThumbHorizontalScrollView) bindings[9]
            , (FrameLayout) bindings[8]
            , (SELoadingContainerView) bindings[11]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[3]
            , (ScrollView) bindings[6]
            , (FrameLayout) bindings[5]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The three type options carry bindings, so their mapping tags are cleared, just like the
        // root's tag.
        this.typeCollage.setTag(null);
        this.typeIndividual.setTag(null);
        this.typeSlide.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new OnClickListener(this, 1);
        mCallback10 = new OnClickListener(this, 3);
        mCallback9 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the initial-bind bit survives. Mask 0xd includes 0x8, so the next pass sets
                // both the listeners and the selection states.
                dirtyFlags = 0x8L;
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
        if (BR.clickHandler == variableId) {
            setClickHandler((GroupImageActivity.ClickHandler) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((GroupImageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast matches the object that executeBindings registers at index 0.
                return onLayoutTypeChanged((e0<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onLayoutTypeChanged(e0<Integer> viewModelLayoutType, int fieldId) {
        // A whole-object change of the layout type sets bit 0x1, which is inside mask 0xd, so the
        // selection states are recomputed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setClickHandler(@Nullable GroupImageActivity.ClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x2 lies outside mask 0xd, so a new handler causes no view writes; clicks pick
            // it up when they arrive.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable GroupImageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is inside mask 0xd, so a new view model, or null, re-reads the layout type
            // and re-points the observation.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared together, so a change made during this pass is kept
            // for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Integer viewModelLayoutType = null;
        e0<java.lang.Integer> viewModelLayoutTypeJavaLangObjectNull = null;
        boolean viewModelLayoutTypeCow0 = false;
        int viewModelLayoutTypeCintValue = 0;
        com.navercorp.smarteditor.gallerypicker.ui.groupimage.GroupImageViewModel viewModel = mViewModel;
        // localize variables for thread safety
    
        boolean viewModelLayoutTypeCintValueEqNeg1 = false;
        boolean viewModelLayoutTypeCintValueEq1 = false;

        // 0xd is 0x1, 0x4 and 0x8 together: a layout type change, a view model change or the
        // initial bind.
        if ((dirtyFlags & 0xdL) != 0) {

                    // With a null view model, the observed object stays null.
                    if (viewModel != null) {
                        // read viewModel.getLayoutType()
                        viewModelLayoutTypeJavaLangObjectNull = viewModel.getLayoutType();
                    }
                    // Points local field 0 at the current object, so its later changes reach
                    // onLayoutTypeChanged, and replacing the view model moves the observation
                    // along.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelLayoutTypeJavaLangObjectNull);


                    // A null object leaves the Integer null, which safeUnbox then turns into 0.
                    if (viewModelLayoutTypeJavaLangObjectNull != null) {
                        // read viewModel.getLayoutType().getValue()
                        viewModelLayoutType = viewModelLayoutTypeJavaLangObjectNull.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getLayoutType().getValue())
                    viewModelLayoutTypeCintValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLayoutType);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getLayoutType().getValue()) == 0
                    viewModelLayoutTypeCow0 = (viewModelLayoutTypeCintValue) == (0);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getLayoutType().getValue()) == -1
                    viewModelLayoutTypeCintValueEqNeg1 = (viewModelLayoutTypeCintValue) == (-1);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getLayoutType().getValue()) == 1
                    viewModelLayoutTypeCintValueEq1 = (viewModelLayoutTypeCintValue) == (1);
        }
        // Listeners are set only during the initial bind and stay attached afterwards.
        if ((dirtyFlags & 0x8L) != 0) {
            this.typeCollage.setOnClickListener(mCallback9);
            this.typeIndividual.setOnClickListener(mCallback8);
            this.typeSlide.setOnClickListener(mCallback10);
        }
        // At most one option is selected. For example, a value of 1 selects slide and clears the
        // other two. A null view model, object or value unboxes to 0, so collage shows as
        // selected; any value other than -1, 0 or 1 leaves all three unselected.
        if ((dirtyFlags & 0xdL) != 0) {
            this.typeCollage.setSelected(viewModelLayoutTypeCow0);
            this.typeIndividual.setSelected(viewModelLayoutTypeCintValueEqNeg1);
            this.typeSlide.setSelected(viewModelLayoutTypeCintValueEq1);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Read once per click so a handler cleared on another thread cannot be null at the call; a
        // null handler makes every click do nothing.
        GroupImageActivity.ClickHandler clickHandler = mClickHandler;
        // localize variables for thread safety
    
        boolean clickHandlerJavaLangObjectNull2 = false;
        boolean clickHandlerJavaLangObjectNull3 = false;
        boolean clickHandlerJavaLangObjectNull = false;

        // Each case handles one source id from the constructor; any other id matches no case and
        // does nothing.
        switch(sourceId) {
            case 2: {
                //start of null checks for click listener

                clickHandlerJavaLangObjectNull3 = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull3) {
                    clickHandler.onClickTypeCollage();
                }
                break;
            }
            case 1: {
                //start of null checks for click listener

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClickTypeIndividual();
                }
                break;
            }
            case 3: {
                //start of null checks for click listener

                clickHandlerJavaLangObjectNull2 = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull2) { 

                    clickHandler.onClickTypeSlide();
                }
                break;
            }
        }
    }
}
