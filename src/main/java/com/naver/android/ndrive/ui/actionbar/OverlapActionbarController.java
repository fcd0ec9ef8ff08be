package com.naver.android.ndrive.ui.actionbar;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.naver.android.ndrive.constants.ListMode;

/**
 * The action bar of a screen whose edit mode lays its own toolbar over the normal one. get()
 * gives the controller of the toolbar in front; with one toolbar for both modes, it is always the
 * same controller.
 */
public class OverlapActionbarController {

    @Nullable
    private final AppCompatActivity activity;
    @Nullable
    private final Toolbar toolbar;
    @Nullable
    private final Toolbar editToolbar;
    @NonNull
    private final ActionbarController normalController;
    @Nullable
    private ActionbarController editController;

    @NonNull
    private ListMode listMode = ListMode.NORMAL;

    public OverlapActionbarController(@Nullable AppCompatActivity activity, @NonNull View rootView, @Nullable Toolbar toolbar) {
        this(activity, rootView, toolbar, toolbar);
    }

    public OverlapActionbarController(@Nullable AppCompatActivity activity, @NonNull View rootView, @Nullable Toolbar toolbar,
            @Nullable Toolbar editToolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
        this.editToolbar = editToolbar;
        this.normalController = new ActionbarController(activity, toolbar);
    }

    @Nullable
    public ActionbarController get() {
        if (listMode.isEditMode() && hasEditToolbar()) {
            return editController;
        }
        return normalController;
    }

    @NonNull
    public ListMode getListMode() {
        return listMode;
    }

    /**
     * Switches the mode; a separate edit toolbar comes to the front in edit mode (its controller
     * made on first use) and leaves again in normal mode.
     */
    public void setListMode(@NonNull ListMode listMode) {
        this.listMode = listMode;
        if (hasEditToolbar()) {
            boolean edit = listMode.isEditMode();
            if (edit && editController == null) {
                editController = new ActionbarController(activity, editToolbar);
            } else if (activity != null) {
                activity.setSupportActionBar(edit ? editToolbar : toolbar);
            }
            editToolbar.setVisibility(edit ? View.VISIBLE : View.GONE);
            if (toolbar != null) {
                toolbar.setVisibility(edit ? View.GONE : View.VISIBLE);
            }
        }
        ActionbarController controller = get();
        if (controller != null) {
            controller.setListMode(listMode);
        }
    }

    private boolean hasEditToolbar() {
        return editToolbar != null && editToolbar != toolbar;
    }
}
