/*
 * Looks up the views of the recent-item detail screen by resource ID and stores them in the
 * activity's fields. It also attaches debounced click listeners that send taps on the tagging,
 * save, download and delete buttons to the activity's handler methods. The one-argument
 * constructor searches the whole window, so it can only succeed after the activity's content view
 * is set. unbind() reverses everything, works only once and throws on a second call.
 */
package com.naver.android.ndrive.ui.datahome.recent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.HeaderGridView;
import com.nhn.android.ndrive.R;

public class DataHomeRecentDetailListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which is how a repeated unbind() is detected.
     */
    private DataHomeRecentDetailListActivity activity;

    /**
     * These four views keep their own references so unbind() can still remove their listeners
     * after the activity's fields have been cleared.
     */
    private View taggingView;
    private View saveView;
    private View downView;
    private View deleteView;

    @UiThread
    public DataHomeRecentDetailListActivity_ViewBinding(DataHomeRecentDetailListActivity activity) {
        // The decor view is the root of the whole window, so every ID below is searched across the
        // full layout. Each required lookup fails if its ID is missing.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public DataHomeRecentDetailListActivity_ViewBinding(final DataHomeRecentDetailListActivity activity, View view) {
        this.activity = activity;

        // Both the scroll view and the grid view are cast to HeaderGridView, so the layout must
        // use that class at both IDs or the cast fails.
        activity.imageScrollView = Utils.findRequiredViewAsType(view, R.id.recent_detail_scrollview, "field 'imageScrollView'",
                HeaderGridView.class);
        activity.imageGridView = Utils.findRequiredViewAsType(view, R.id.recent_detail_gridview, "field 'imageGridView'",
                HeaderGridView.class);
        activity.editModeLayout = Utils.findRequiredViewAsType(view, R.id.photo_edit_mode_layout, "field 'editModeLayout'",
                ViewGroup.class);
        // The description names both the field and the handler, so a failed lookup reports both.
        View taggingButton = Utils.findRequiredView(view, R.id.edit_mode_tagging_button, "field 'taggingButton' and method 'onTagging'");
        activity.taggingButton = Utils.castView(taggingButton, R.id.edit_mode_tagging_button, "field 'taggingButton'", ImageButton.class);
        taggingView = taggingButton;
        // The debouncing listener keeps rapid repeat taps from calling onTagging several times.
        taggingButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onTagging();
            }
        });
        // Send and copy are only assigned as fields here. This code attaches no listener to them,
        // and unbind() removes none.
        activity.sendButton = Utils.findRequiredViewAsType(view, R.id.edit_mode_send_button, "field 'sendButton'",
                ImageButton.class);
        activity.copyButton = Utils.findRequiredViewAsType(view, R.id.edit_mode_copy_button, "field 'copyButton'",
                ImageButton.class);
        View saveButton = Utils.findRequiredView(view, R.id.edit_mode_save_to_ndrive_button, "field 'saveButton' and method 'onSaveToNCloud'");
        activity.saveButton = Utils.castView(saveButton, R.id.edit_mode_save_to_ndrive_button, "field 'saveButton'", ImageButton.class);
        saveView = saveButton;
        saveButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onSaveToNCloud();
            }
        });
        View downButton = Utils.findRequiredView(view, R.id.edit_mode_down_button, "field 'downButton' and method 'onDownload'");
        activity.downButton = Utils.castView(downButton, R.id.edit_mode_down_button, "field 'downButton'", ImageButton.class);
        downView = downButton;
        downButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onDownload and onDelete get the tapped view, unlike onTagging and
                // onSaveToNCloud, which take no arguments.
                activity.onDownload(v);
            }
        });
        View deleteButton = Utils.findRequiredView(view, R.id.edit_mode_delete_button, "field 'deleteButton' and method 'onDelete'");
        activity.deleteButton = Utils.castView(deleteButton, R.id.edit_mode_delete_button, "field 'deleteButton'", ImageButton.class);
        deleteView = deleteButton;
        deleteButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onDelete(v);
            }
        });

        activity.emptyTextView = Utils.findRequiredViewAsType(view, R.id.photo_moment_image_empty_text, "field 'emptyTextView'",
                TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The field is copied to a local and nulled before any cleanup, so a second call hits the
        // null check and throws instead of clearing again.
        DataHomeRecentDetailListActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        // Clearing the activity's fields stops it from keeping the view tree alive after teardown.
        target.imageScrollView = null;
        target.imageGridView = null;
        target.editModeLayout = null;
        target.taggingButton = null;
        target.sendButton = null;
        target.copyButton = null;
        target.saveButton = null;
        target.downButton = null;
        target.deleteButton = null;
        target.emptyTextView = null;

        // The anonymous listeners capture the activity, so they are removed through the saved
        // views. Otherwise the views would keep the activity reachable.
        taggingView.setOnClickListener(null);
        taggingView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        downView.setOnClickListener(null);
        downView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
