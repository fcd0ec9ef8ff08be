/*
 * Routes the text main menu's five button clicks to TextMainMenuViewModel.onClickMenuItem with a
 * BottomMenu value, using the AndroidX Data Binding runtime. The constructor maps six view slots,
 * creates one click listener per button with a source id, and calls invalidateAll. A lock guards
 * the shared dirtyFlags field. setViewModel raises bit 0x1 and invalidateAll bit 0x2, and
 * executeBindings attaches the listeners only on bit 0x2. _internalCallbackOnClick turns a source
 * id into a menu item. The id-to-item pairing follows the code, not the button names.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.videoeditor.BR;

public class FragmentTextmenuBindingImpl extends FragmentTextmenuBinding implements com.navercorp.android.videoeditor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, every view is located through its binding index alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener transformListener;
    @Nullable
    private final android.view.View.OnClickListener speedListener;
    @Nullable
    private final android.view.View.OnClickListener filterListener;
    @Nullable
    private final android.view.View.OnClickListener colorListener;
    @Nullable
    private final android.view.View.OnClickListener alignListener;

    public FragmentTextmenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 for the root and 1 to 5 for the buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentTextmenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is filterBtn 1, colorBtn 2, alignBtn 3, transformBtn 4 and speedBtn 5, while
        // the parameters follow the parent's alphabetical order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            );
        // Tags are cleared on all six mapped views after mapping.
        this.alignBtn.setTag(null);
        this.colorBtn.setTag(null);
        this.filterBtn.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.speedBtn.setTag(null);
        this.transformBtn.setTag(null);
        setRootTag(root);
        // listeners
        this.transformListener = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 4);
        // Source ids are transform 4, speed 5, filter 1, color 2 and align 3, each matching a case
        // of the switch below.
        this.speedListener = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 5);
        this.filterListener = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 1);
        this.colorListener = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 2);
        this.alignListener = new com.navercorp.android.videoeditor.generated.callback.OnClickListener(this, 3);
        // Comes last so the first pass finds bit 0x2 and attaches every listener created above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags, leaving only the full-rebind bit.
                dirtyFlags = 0x2L;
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
        // Any other variable id returns false; a value of another type fails the cast with
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.videoeditor.menu.text.mainmenu.TextMainMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.videoeditor.menu.text.mainmenu.TextMainMenuViewModel ViewModel) {
        // The model is stored before bit 0x1 is raised; that bit attaches nothing because the
        // clicks read mViewModel when they fire.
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

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // Maps source id to menu item: 1 gives TEXT_FONT, 2 TEXT_COLOR, 3 TEXT_ALIGN, 4 TEXT_COPY
        // and 5 TEXT_DELETE.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.navercorp.android.videoeditor.menu.text.mainmenu.TextMainMenuViewModel viewModel = mViewModel;
                // viewModel.onClickMenuItem(com.navercorp.android.videoeditor.menu.BottomMenu.TEXT_FONT)
                com.navercorp.android.videoeditor.menu.BottomMenu viewModelOnClickMenuItemTEXTFONT = null;



                // If no model is set, the click does nothing and no menu item is sent.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Reached from source id 1, which belongs to filterBtn, so pressing that
                    // button requests TEXT_FONT.
                    viewModelOnClickMenuItemTEXTFONT = com.navercorp.android.videoeditor.menu.BottomMenu.TEXT_FONT;

                    viewModel.onClickMenuItem(viewModelOnClickMenuItemTEXTFONT);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.navercorp.android.videoeditor.menu.text.mainmenu.TextMainMenuViewModel viewModel = mViewModel;
                // viewModel.onClickMenuItem(com.navercorp.android.videoeditor.menu.BottomMenu.TEXT_COLOR)
                com.navercorp.android.videoeditor.menu.BottomMenu viewModelOnClickMenuItemTEXTCOLOR = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Reached from colorBtn's id 2.
                    viewModelOnClickMenuItemTEXTCOLOR = com.navercorp.android.videoeditor.menu.BottomMenu.TEXT_COLOR;

                    viewModel.onClickMenuItem(viewModelOnClickMenuItemTEXTCOLOR);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.navercorp.android.videoeditor.menu.text.mainmenu.TextMainMenuViewModel viewModel = mViewModel;
                // viewModel.onClickMenuItem(com.navercorp.android.videoeditor.menu.BottomMenu.TEXT_ALIGN)
                com.navercorp.android.videoeditor.menu.BottomMenu viewModelOnClickMenuItemTEXTALIGN = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Reached from alignBtn's id 3.
                    viewModelOnClickMenuItemTEXTALIGN = com.navercorp.android.videoeditor.menu.BottomMenu.TEXT_ALIGN;

                    viewModel.onClickMenuItem(viewModelOnClickMenuItemTEXTALIGN);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.navercorp.android.videoeditor.menu.text.mainmenu.TextMainMenuViewModel viewModel = mViewModel;
                // viewModel.onClickMenuItem(com.navercorp.android.videoeditor.menu.BottomMenu.TEXT_COPY)
                com.navercorp.android.videoeditor.menu.BottomMenu viewModelOnClickMenuItemTEXTCOPY = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Reached from source id 4, which belongs to transformBtn, so that button
                    // requests TEXT_COPY.
                    viewModelOnClickMenuItemTEXTCOPY = com.navercorp.android.videoeditor.menu.BottomMenu.TEXT_COPY;

                    viewModel.onClickMenuItem(viewModelOnClickMenuItemTEXTCOPY);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                com.navercorp.android.videoeditor.menu.text.mainmenu.TextMainMenuViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.onClickMenuItem(com.navercorp.android.videoeditor.menu.BottomMenu.TEXT_DELETE)
                com.navercorp.android.videoeditor.menu.BottomMenu viewModelOnClickMenuItemTEXTDELETE = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Reached from source id 5, which belongs to speedBtn, so that button requests
                    // TEXT_DELETE.
                    viewModelOnClickMenuItemTEXTDELETE = com.navercorp.android.videoeditor.menu.BottomMenu.TEXT_DELETE;

                    viewModel.onClickMenuItem(viewModelOnClickMenuItemTEXTDELETE);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags together under the lock, so a change raised mid-pass
            // schedules another rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only the full-rebind bit matters; a lone 0x1 from setViewModel gives 0x1 & 0x2 = 0 and
        // skips the listener setup.
        if ((dirtyFlags & 0x2L) != 0) {

            this.alignBtn.setOnClickListener(alignListener);
            this.colorBtn.setOnClickListener(colorListener);
            this.filterBtn.setOnClickListener(filterListener);
            this.speedBtn.setOnClickListener(speedListener);
            this.transformBtn.setOnClickListener(transformListener);
        }
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
