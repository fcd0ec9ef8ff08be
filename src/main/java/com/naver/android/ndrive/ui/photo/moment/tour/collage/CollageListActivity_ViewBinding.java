/*
 * Connects a CollageListActivity to its views. One constructor uses the window's decor view as
 * root and the other accepts any view; both fill the activity's fields for the refresh layout,
 * list, snackbar container, edit-mode panel and seven edit-mode buttons. Each button gets a
 * debounced click listener that calls one activity method, and the button is also kept in a
 * private field so unbind can remove that listener later. unbind clears the activity's fields,
 * then the listeners, and fails on a second call.
 */
package com.naver.android.ndrive.ui.photo.moment.tour.collage;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.nhn.android.ndrive.R;

public class CollageListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses a null value to detect that the
     * bindings are already cleared.
     */
    private CollageListActivity target;

    /**
     * One field per button that has a listener; these survive the clearing of the activity's
     * fields in unbind so the listeners can still be removed.
     */
    private View addToAlbumView;
    private View removeFromAlbumView;
    private View moveView;
    private View organizeView;
    private View shareView;
    private View downView;
    private View deleteView;

    @UiThread
    public CollageListActivity_ViewBinding(CollageListActivity target) {
        // The decor view is the window's top-level view, so every id in the activity's content can
        // be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollageListActivity_ViewBinding(
            final CollageListActivity target,
            View source) {

        this.target = target;

        View view;

        // Each lookup throws if the id is missing under source and, for the typed lookups, if the
        // view is not of the given class; the quoted text names the field in that error.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", CustomSwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.flashback_detail_recyclerview, "field 'recyclerView'", CollageRecyclerView.class);
        target.snackbarContainer = Utils.findRequiredViewAsType(source, R.id.snackbar_container, "field 'snackbarContainer'", CoordinatorLayout.class);
        target.editModeLayout = Utils.findRequiredViewAsType(source, R.id.photo_edit_mode_layout, "field 'editModeLayout'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.edit_mode_add_to_album_button, "field 'addToAlbumButton' and method 'addToAlbumClick'");
        // Buttons are stored as plain View, so no cast is needed here, unlike the typed lookups
        // above.
        target.addToAlbumButton = view;
        addToAlbumView = view;
        // A debounced listener ignores a second tap that arrives before it re-enables itself on
        // the main thread, so one double tap calls addToAlbumClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addToAlbumClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_mode_remove_from_album, "field 'removeFromAlbumButton' and method 'removeFromAlbumClick'");
        target.removeFromAlbumButton = view;
        removeFromAlbumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.removeFromAlbumClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_mode_move_button, "field 'moveButton' and method 'onClickMove'");
        target.moveButton = view;
        moveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMove();
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_mode_organize_button, "field 'organizeButton' and method 'organizeButtonClick'");
        target.organizeButton = view;
        organizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.organizeButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_mode_share_button, "field 'shareButton' and method 'doShareClick'");
        target.shareButton = view;
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doShareClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_mode_down_button, "field 'downButton' and method 'onDownloadClick'");
        target.downButton = view;
        downView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDownloadClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_mode_delete_button, "field 'deleteButton' and method 'onDeleteClick'");
        target.deleteButton = view;
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and nulling this.target first makes a repeated unbind throw at the
        // check below instead of clearing twice.
        CollageListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields stops the activity from holding views after unbind.
        target.refreshLayout = null;
        target.recyclerView = null;
        target.snackbarContainer = null;
        target.editModeLayout = null;
        target.addToAlbumButton = null;
        target.removeFromAlbumButton = null;
        target.moveButton = null;
        target.organizeButton = null;
        target.shareButton = null;
        target.downButton = null;
        target.deleteButton = null;

        // Listeners are removed through the saved views because the activity's button fields were
        // nulled just above. Each listener captures the activity, so leaving one in place would
        // keep the activity reachable from its view.
        addToAlbumView.setOnClickListener(null);
        addToAlbumView = null;
        removeFromAlbumView.setOnClickListener(null);
        removeFromAlbumView = null;
        moveView.setOnClickListener(null);
        moveView = null;
        organizeView.setOnClickListener(null);
        organizeView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        downView.setOnClickListener(null);
        downView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
