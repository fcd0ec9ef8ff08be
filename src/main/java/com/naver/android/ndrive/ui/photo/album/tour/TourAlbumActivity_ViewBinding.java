/*
 * Binds TourAlbumActivity's layout views to its fields and wires its four image buttons to its
 * click handlers, and unbind undoes both. The one-argument constructor takes views from the
 * window's decor view and hands off to the two-argument one. That constructor finds each required
 * view by id, casts it, stores it on the activity and keeps its own reference so unbind can later
 * detach the listener. unbind works once: a second call finds the activity reference cleared and
 * throws.
 */
package com.naver.android.ndrive.ui.photo.album.tour;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class TourAlbumActivity_ViewBinding implements Unbinder {
    private TourAlbumActivity activity;
    /**
     * These four views are held here as well as on the activity, so unbind can still remove their
     * listeners after it has nulled the activity's fields.
     */
    private View addToTogetherView;
    private View sendView;
    private View downloadView;
    private View deleteView;

    @UiThread
    public TourAlbumActivity_ViewBinding(TourAlbumActivity activity) {
        // Searching from the decor view lets ids anywhere in the activity's window resolve, not
        // only those inside the content view.
        this(activity, activity.getWindow().getDecorView());
    }

    @CallSuper
    @Override
    public void unbind() {
        TourAlbumActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first marks this binding as spent, so a repeated unbind throws
        // instead of touching the views a second time.
        this.activity = null;

        activity.emptyGroup = null;
        activity.editGroup = null;
        activity.addToTogetherButton = null;
        activity.sendButton = null;
        activity.downloadButton = null;
        activity.deleteButton = null;

        // Listeners are removed through the stored views, because the activity's button fields
        // were nulled just above.
        addToTogetherView.setOnClickListener(null);
        addToTogetherView = null;
        sendView.setOnClickListener(null);
        sendView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }

    @UiThread
    public TourAlbumActivity_ViewBinding(TourAlbumActivity activity, View source) {
        this.activity = activity;
        // A missing id or a view of another type makes the lookup fail with the quoted field
        // description, so layout and field types must stay in step.
        activity.emptyGroup = Utils.findRequiredViewAsType(source, R.id.empty_group, "field 'emptyGroup'", Group.class);
        activity.editGroup = Utils.findRequiredViewAsType(source, R.id.edit_group, "field 'editGroup'", ConstraintLayout.class);
        View view;
        // The view is found once as a plain View and then cast, because the same view serves both
        // as the field value and as the click target.
        view = Utils.findRequiredView(source, R.id.add_to_together_button, "field 'addToTogetherButton' and method 'onAddToTogetherButtonClick'");
        activity.addToTogetherButton = Utils.castView(view, R.id.add_to_together_button, "field 'addToTogetherButton'", ImageButton.class);
        addToTogetherView = view;
        // The debouncing listener drops rapid repeated taps, so a quick double tap calls the
        // handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onAddToTogetherButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.send_button, "field 'sendButton' and method 'onSendButtonClick'");
        activity.sendButton = Utils.castView(view, R.id.send_button, "field 'sendButton'", ImageButton.class);
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onSendButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.download_button, "field 'downloadButton' and method 'onDownloadButtonClick'");
        activity.downloadButton = Utils.castView(view, R.id.download_button, "field 'downloadButton'", ImageButton.class);
        downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onDownloadButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_button, "field 'deleteButton' and method 'onDeleteButtonClick'");
        activity.deleteButton = Utils.castView(view, R.id.delete_button, "field 'deleteButton'", ImageButton.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onDeleteButtonClick();
            }
        });
    }
}
