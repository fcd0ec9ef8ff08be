/*
 * Connects the clip menu layout's eight buttons to ClipMenuViewModel through data binding. The
 * constructor maps the root and the eight buttons, creates one click listener per button carrying
 * a source id, and calls invalidateAll, which sets the full-rebind flag and schedules
 * executeBindings. That pass attaches the listeners, and each later click comes back into
 * _internalCallbackOnClick with its id, which reads whatever view model is set at that moment. The
 * view model can therefore be set or replaced at any time without rewiring the buttons. dirtyFlags
 * is read and written under the instance lock by the setters and by the rebind pass.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.videoeditor.BR;

/**
 * Each button sends one fixed BottomMenu value to ClipMenuViewModel.onClickMenuItem: adjust, copy,
 * delete, division, filter, speed, transform and volume are binding tags 1 to 8, in the order of
 * the superclass's constructor.
 */
public class FragmentClipmenuBindingImpl extends FragmentClipmenuBinding implements com.navercorp.android.videoeditor.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null because the layout has no included layouts and no views mapped by id,
     * so mapBindings finds every view by its binding tag.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener adjustListener;
    @Nullable
    private final android.view.View.OnClickListener copyListener;
    @Nullable
    private final android.view.View.OnClickListener deleteListener;
    @Nullable
    private final android.view.View.OnClickListener divisionListener;
    @Nullable
    private final android.view.View.OnClickListener filterListener;
    @Nullable
    private final android.view.View.OnClickListener speedListener;
    @Nullable
    private final android.view.View.OnClickListener transformListener;
    @Nullable
    private final android.view.View.OnClickListener volumeListener;

    /**
     * 9 is the size of the bindings array: slot 0 is the root ConstraintLayout and slots 1 to 8
     * are the buttons.
     */
    public FragmentClipmenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentClipmenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because the layout observes no observable fields, which is
        // why onFieldChange returns false. The buttons are passed by position in the superclass
        // constructor's order, so changing an index would put a listener on the wrong button.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            );
        // Tags are cleared once the views are mapped; setRootTag then stores this binding on the
        // root, so a later lookup of the binding for that view finds this object.
        this.adjustBtn.setTag(null);
        this.copyBtn.setTag(null);
        this.deleteBtn.setTag(null);
        this.divisionBtn.setTag(null);
        this.filterBtn.setTag(null);
        this.speedBtn.setTag(null);
        this.transformBtn.setTag(null);
        this.volumeBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        this.adjustListener = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 1);
        this.copyListener = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 2);
        this.deleteListener = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 3);
        this.divisionListener = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 4);
        this.filterListener = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 5);
        this.speedListener = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 6);
        this.transformListener = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 7);
        this.volumeListener = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 8);
        // Starts with the full-rebind flag set, so the first executeBindings installs the
        // listeners.
        invalidateAll();
    }

    /**
     * Assigns 0x2 instead of OR-ing it in, which drops a pending 0x1 flag. That is enough here
     * because executeBindings acts only on 0x2.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true while any flag is set, that is, from invalidateAll or setViewModel until the
     * next executeBindings resets the flags to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted, and any other id returns false so the caller learns this
     * layout has no such variable. A value of another type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.videoeditor.menu.clipmenu.ClipMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model, sets flag 0x1 and schedules a rebind. executeBindings reacts only to
     * 0x2, so the new model changes nothing on screen; the next click simply reads it.
     */
    @Override
    public void setViewModel(@Nullable com.navercorp.android.videoeditor.menu.clipmenu.ClipMenuViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs for each button click with the listener's id. Each case checks the local copy of
     * mViewModel, so a click made while no view model is set is ignored. An id outside 1 to 8
     * matches no case and does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.navercorp.android.videoeditor.menu.clipmenu.ClipMenuViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClickMenuItem(com.navercorp.android.videoeditor.menu.BottomMenu.CLIP_ADJUST);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.navercorp.android.videoeditor.menu.clipmenu.ClipMenuViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClickMenuItem(com.navercorp.android.videoeditor.menu.BottomMenu.CLIP_COPY);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.navercorp.android.videoeditor.menu.clipmenu.ClipMenuViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClickMenuItem(com.navercorp.android.videoeditor.menu.BottomMenu.CLIP_DELETE);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.navercorp.android.videoeditor.menu.clipmenu.ClipMenuViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClickMenuItem(com.navercorp.android.videoeditor.menu.BottomMenu.CLIP_DIVISION);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                com.navercorp.android.videoeditor.menu.clipmenu.ClipMenuViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClickMenuItem(com.navercorp.android.videoeditor.menu.BottomMenu.CLIP_FILTER);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel
                com.navercorp.android.videoeditor.menu.clipmenu.ClipMenuViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClickMenuItem(com.navercorp.android.videoeditor.menu.BottomMenu.CLIP_SPEED);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel
                com.navercorp.android.videoeditor.menu.clipmenu.ClipMenuViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClickMenuItem(com.navercorp.android.videoeditor.menu.BottomMenu.CLIP_TRANSFORM);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // viewModel
                com.navercorp.android.videoeditor.menu.clipmenu.ClipMenuViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClickMenuItem(com.navercorp.android.videoeditor.menu.BottomMenu.CLIP_VOLUME);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // sets fresh flags and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only the full-rebind flag wires the listeners; flag 0x1 alone leaves the buttons
        // untouched.
        if ((dirtyFlags & 0x2L) != 0) {

            this.adjustBtn.setOnClickListener(adjustListener);
            this.copyBtn.setOnClickListener(copyListener);
            this.deleteBtn.setOnClickListener(deleteListener);
            this.divisionBtn.setOnClickListener(divisionListener);
            this.filterBtn.setOnClickListener(filterListener);
            this.speedBtn.setOnClickListener(speedListener);
            this.transformBtn.setOnClickListener(transformListener);
            this.volumeBtn.setOnClickListener(volumeListener);
        }
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
