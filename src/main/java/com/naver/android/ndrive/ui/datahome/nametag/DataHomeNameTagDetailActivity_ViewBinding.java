/*
 * Connects DataHomeNameTagDetailActivity's fifteen view fields to views found under a source view,
 * which is the window's decor view when only the activity is passed. Three edit-mode buttons also
 * get debounced click listeners. The save button calls onSaveToNDrive, the download button calls
 * onDownload, and the delete button calls onDelete; the last two receive the clicked view. The
 * send and copy buttons are bound as fields only and get no listeners here. unbind nulls every
 * field, detaches the three listeners and may be called once.
 */
package com.naver.android.ndrive.ui.datahome.nametag;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.HeaderGridView;
import com.nhn.android.ndrive.R;

public class DataHomeNameTagDetailActivity_ViewBinding implements Unbinder {
    private DataHomeNameTagDetailActivity target;

    /**
     * References to the three clickable views, kept so unbind can remove their listeners after the
     * activity fields are gone.
     */
    private View saveView;
    private View downView;
    private View deleteView;

    @UiThread
    public DataHomeNameTagDetailActivity_ViewBinding(DataHomeNameTagDetailActivity target) {
        // Searching from the decor view covers the whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DataHomeNameTagDetailActivity_ViewBinding(final DataHomeNameTagDetailActivity target, View source) {
        this.target = target;

        // Bound as plain View, so these layout containers may be of any View subclass.
        target.nametagListLayout = Utils.findRequiredView(source, R.id.nametag_list_layout, "field 'nametagListLayout'");
        // findRequiredViewAsType throws if the id is absent or the view has another class. The
        // quoted name appears in that error.
        target.queryView = Utils.findRequiredViewAsType(source, R.id.query_list, "field 'queryView'", RecyclerView.class);
        target.relatedListLayout = Utils.findRequiredView(source, R.id.related_list_layout, "field 'relatedListLayout'");
        target.relatedList = Utils.findRequiredViewAsType(source, R.id.related_list, "field 'relatedList'", DataHomeNameTagExpandableList.class);
        target.scrollRefreshLayout = Utils.findRequiredViewAsType(source, R.id.scroll_swipe_refresh_layout, "field 'scrollRefreshLayout'", CustomSwipeRefreshLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", HeaderGridView.class);
        target.gridRefreshLayout = Utils.findRequiredViewAsType(source, R.id.grid_swipe_refresh_layout, "field 'gridRefreshLayout'", CustomSwipeRefreshLayout.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", HeaderGridView.class);
        target.editModeLayout = Utils.findRequiredView(source, R.id.edit_mode_layout, "field 'editModeLayout'");
        target.sendButton = Utils.findRequiredViewAsType(source, R.id.edit_mode_send_button, "field 'sendButton'", ImageButton.class);
        target.copyButton = Utils.findRequiredViewAsType(source, R.id.edit_mode_copy_button, "field 'copyButton'", ImageButton.class);
        View view;
        // Looked up once and used for the typed field, the saved reference and the listener. The
        // text names field and method for the error message.
        view = Utils.findRequiredView(source, R.id.edit_mode_save_to_ndrive_button, "field 'saveButton' and method 'onSaveToNDrive'");
        target.saveButton = Utils.castView(view, R.id.edit_mode_save_to_ndrive_button, "field 'saveButton'", ImageButton.class);
        saveView = view;
        // The debouncing listener ignores clicks that arrive while a click is already being
        // handled, so a double tap does not run the action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onSaveToNDrive takes no argument, unlike the download and delete handlers below.
                target.onSaveToNDrive();
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_mode_down_button, "field 'downButton' and method 'onDownload'");
        target.downButton = Utils.castView(view, R.id.edit_mode_down_button, "field 'downButton'", ImageButton.class);
        downView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view through to the activity.
                target.onDownload(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_mode_delete_button, "field 'deleteButton' and method 'onDelete'");
        target.deleteButton = Utils.castView(view, R.id.edit_mode_delete_button, "field 'deleteButton'", ImageButton.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDelete(v);
            }
        });
        // Each lookup is independent, so binding this field after the listeners changes nothing.
        target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DataHomeNameTagDetailActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first so the binding no longer holds the activity even if a later step fails.
        this.target = null;

        target.nametagListLayout = null;
        target.queryView = null;
        target.relatedListLayout = null;
        target.relatedList = null;
        target.scrollRefreshLayout = null;
        target.scrollView = null;
        target.gridRefreshLayout = null;
        target.gridView = null;
        target.editModeLayout = null;
        target.sendButton = null;
        target.copyButton = null;
        target.saveButton = null;
        target.downButton = null;
        target.deleteButton = null;
        target.emptyTextView = null;

        // Listeners are removed through the saved references because the matching activity fields
        // were nulled above. Each saved reference is then dropped too.
        saveView.setOnClickListener(null);
        saveView = null;
        downView.setOnClickListener(null);
        downView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
