/*
 * Connects MomentViewHolder to its item layout: finds each view the holder names, casts it to the
 * field's type and installs click listeners that call the holder's handler methods, then undoes
 * all of this on unbind. Clickable views are also kept in this class's own fields, including the
 * bottom, delete, send and add-together views that the holder has no field for, so unbind can
 * remove their listeners. Both thumbnails and the bottom view call the same onItemClick. Each
 * listener is a DebouncingOnClickListener, which ignores clicks that arrive too close together.
 */
package com.naver.android.ndrive.ui.photo.moment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public final class MomentViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared at the start of unbind; null marks a binding that has
     * already been undone.
     */
    private MomentViewHolder target;

    /**
     * References to clickable views, kept only so unbind can detach their listeners.
     */
    private View horizontalThumbnailView;
    private View verticalThumbnailView;
    private View addAlbumButtonView;
    private View gifDownloadButtonView;
    private View bottomView;
    private View deleteButtonView;
    private View sendButtonView;
    private View addTogetherButtonView;

    @UiThread
    public MomentViewHolder_ViewBinding(final MomentViewHolder target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the click method, so a missing id fails with a
        // message that points at both; castView then checks the view's type separately.
        view = Utils.findRequiredView(source, R.id.horizontal_thumbnail, "field 'horizontalThumbnail' and method 'onItemClick'");
        target.horizontalThumbnail = Utils.castView(view, R.id.horizontal_thumbnail, "field 'horizontalThumbnail'", ImageView.class);
        horizontalThumbnailView = view;
        // The anonymous listener captures the final target parameter and forwards each accepted
        // click to the holder.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.vertical_thumbnail, "field 'verticalThumbnail' and method 'onItemClick'");
        target.verticalThumbnail = Utils.castView(view, R.id.vertical_thumbnail, "field 'verticalThumbnail'", ImageView.class);
        verticalThumbnailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick();
            }
        });

        target.newDot = Utils.findRequiredViewAsType(source, R.id.new_dot, "field 'newDot'", AppCompatImageView.class);
        // The title id comes from ButterKnife's R class rather than the app's, matching the id in
        // the holder's annotation.
        target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
        target.momentTypeTextView = Utils.findRequiredViewAsType(source, R.id.moment_type_text_view, "field 'momentTypeTextView'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);

        view = Utils.findRequiredView(source, R.id.add_album_button, "field 'addAlbumButton' and method 'onAddAlbumButtonClick'");
        target.addAlbumButton = Utils.castView(view, R.id.add_album_button, "field 'addAlbumButton'", AppCompatImageButton.class);
        addAlbumButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddAlbumButtonClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.gif_download_button, "field 'gifDownloadButton' and method 'onGifDownloadButtonClick'");
        target.gifDownloadButton = Utils.castView(view, R.id.gif_download_button, "field 'gifDownloadButton'", AppCompatImageButton.class);
        gifDownloadButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGifDownloadButtonClick();
            }
        });

        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.moment_view_holder_layout, "field 'constraintLayout'", ConstraintLayout.class);
        // frameView is declared as a plain View, so this lookup needs no cast.
        target.frameView = Utils.findRequiredView(source, R.id.frame, "field 'frameView'");

        // The holder has no field for the bottom view; it is found only so that the shared
        // item-click handler can be attached to it.
        view = Utils.findRequiredView(source, R.id.bottom_view, "method 'onItemClick'");
        bottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick();
            }
        });

        // Delete, send and add-together are also listener-only views, but the layout must still
        // contain them or binding fails here.
        view = Utils.findRequiredView(source, R.id.delete_button, "method 'onDeleteButtonClick'");
        deleteButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteButtonClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.send_button, "method 'onSendButtonClick'");
        sendButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSendButtonClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.add_together_button, "method 'onAddTogetherButtonClick'");
        addTogetherButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddTogetherButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        MomentViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else means a repeated unbind throws instead of running
        // again on views that are already null.
        this.target = null;

        // Nulling the holder's view fields means the holder no longer refers to the inflated
        // views.
        target.horizontalThumbnail = null;
        target.verticalThumbnail = null;
        target.newDot = null;
        target.title = null;
        target.momentTypeTextView = null;
        target.date = null;
        target.addAlbumButton = null;
        target.gifDownloadButton = null;
        target.constraintLayout = null;
        target.frameView = null;

        // Each listener refers to the holder, so listeners are removed before the saved views are
        // dropped; every saved view is non-null here because the constructor fails on any missing
        // one.
        horizontalThumbnailView.setOnClickListener(null);
        horizontalThumbnailView = null;
        verticalThumbnailView.setOnClickListener(null);
        verticalThumbnailView = null;
        addAlbumButtonView.setOnClickListener(null);
        addAlbumButtonView = null;
        gifDownloadButtonView.setOnClickListener(null);
        gifDownloadButtonView = null;
        bottomView.setOnClickListener(null);
        bottomView = null;
        deleteButtonView.setOnClickListener(null);
        deleteButtonView = null;
        sendButtonView.setOnClickListener(null);
        sendButtonView = null;
        addTogetherButtonView.setOnClickListener(null);
        addTogetherButtonView = null;
    }
}
