/*
 * Binds the views of a TourViewActivity layout to the activity's fields and connects six image
 * buttons to the activity's click handlers. unbind undoes all of this. The constructor looks up
 * each view under a root view. A missing id or a view of the wrong type fails at once, with an
 * exception message that names the field. The six clickable views are also kept in this object's
 * own fields, so unbind can remove their listeners after it has cleared the activity's fields.
 * unbind may run once per binding; a second call throws.
 */
package com.naver.android.ndrive.ui.photo.moment.tour;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.nhn.android.ndrive.R;

public class TourViewActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. unbind sets it to null, and that null is what marks the
     * binding as cleared.
     */
    private TourViewActivity target;

    /**
     * Kept so unbind can remove the listener. The same view object is also assigned to
     * target.addToAlbumButton.
     */
    private View addToAlbumView;
    private View addToTogetherView;
    private View sendView;
    private View downloadView;
    private View deleteView;
    private View addBundleToAlbumView;

    @UiThread
    public TourViewActivity_ViewBinding(TourViewActivity target) {
        // Searches from the window's decor view, so each id can be anywhere in the activity's
        // window. The content view must already be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TourViewActivity_ViewBinding(final TourViewActivity target, View source) {
        this.target = target;

        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.bottomTitle = Utils.findRequiredViewAsType(source, R.id.bottom_title, "field 'bottomTitle'", TextView.class);
        target.bottomDate = Utils.findRequiredViewAsType(source, R.id.bottom_date, "field 'bottomDate'", TextView.class);
        target.emptyGroup = Utils.findRequiredViewAsType(source, R.id.empty_group, "field 'emptyGroup'", Group.class);
        target.editGroup = Utils.findRequiredViewAsType(source, R.id.edit_group, "field 'editGroup'", ConstraintLayout.class);

        // findRequiredView throws if the id is absent. The message names both the field and the
        // handler that depend on the view. castView then checks that the view is an ImageButton.
        addToAlbumView = Utils.findRequiredView(source, R.id.add_to_album_button, "field 'addToAlbumButton' and method 'onAddToAlbum'");
        target.addToAlbumButton = Utils.castView(addToAlbumView, R.id.add_to_album_button, "field 'addToAlbumButton'", ImageButton.class);
        // The debouncing listener drops a click that arrives before the previous click has been
        // reset, so a quick double tap calls onAddToAlbum once.
        addToAlbumView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddToAlbum();
            }
        });

        addToTogetherView = Utils.findRequiredView(source, R.id.add_to_together_button, "field 'addToTogetherButton' and method 'onAddToTogetherButtonClick'");
        target.addToTogetherButton = Utils.castView(addToTogetherView, R.id.add_to_together_button, "field 'addToTogetherButton'", ImageButton.class);
        addToTogetherView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddToTogetherButtonClick();
            }
        });

        sendView = Utils.findRequiredView(source, R.id.send_button, "field 'sendButton' and method 'onSendButtonClick'");
        target.sendButton = Utils.castView(sendView, R.id.send_button, "field 'sendButton'", ImageButton.class);
        sendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendButtonClick();
            }
        });

        downloadView = Utils.findRequiredView(source, R.id.download_button, "field 'downloadButton' and method 'onDownloadButtonClick'");
        target.downloadButton = Utils.castView(downloadView, R.id.download_button, "field 'downloadButton'", ImageButton.class);
        downloadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDownloadButtonClick();
            }
        });

        deleteView = Utils.findRequiredView(source, R.id.delete_button, "field 'deleteButton' and method 'onDeleteButtonClick'");
        target.deleteButton = Utils.castView(deleteView, R.id.delete_button, "field 'deleteButton'", ImageButton.class);
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteButtonClick();
            }
        });

        addBundleToAlbumView = Utils.findRequiredView(source, R.id.add_bundle_to_album, "field 'addBundleToAlbumButton' and method 'onAddBundleToAlbum'");
        target.addBundleToAlbumButton = Utils.castView(addBundleToAlbumView, R.id.add_bundle_to_album, "field 'addBundleToAlbumButton'", ImageButton.class);
        addBundleToAlbumView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddBundleToAlbum();
            }
        });

        // These two views are bound but get no listener, so unbind only clears them.
        target.addAlbumIconImageView = Utils.findRequiredViewAsType(source, R.id.add_album_icon, "field 'addAlbumIconImageView'", ImageView.class);
        target.addAlbumTextView = Utils.findRequiredViewAsType(source, R.id.add_album_text, "field 'addAlbumTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TourViewActivity target = this.target;
        // The target is copied to a local and the field is cleared before any other work, so a
        // second unbind fails here instead of running on a released binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields lets the views be released even while the activity object
        // is still alive.
        target.appBarLayout = null;
        target.bottomTitle = null;
        target.bottomDate = null;
        target.emptyGroup = null;
        target.editGroup = null;
        target.addToAlbumButton = null;
        target.addToTogetherButton = null;
        target.sendButton = null;
        target.downloadButton = null;
        target.deleteButton = null;
        target.addBundleToAlbumButton = null;
        target.addAlbumIconImageView = null;
        target.addAlbumTextView = null;

        // Each listener is removed before its view field is cleared. The listeners hold the
        // activity, so a view that outlives this binding no longer keeps the activity reachable.
        addToAlbumView.setOnClickListener(null);
        addToAlbumView = null;
        addToTogetherView.setOnClickListener(null);
        addToTogetherView = null;
        sendView.setOnClickListener(null);
        sendView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        addBundleToAlbumView.setOnClickListener(null);
        addBundleToAlbumView = null;
    }
}
