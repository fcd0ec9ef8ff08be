/*
 * Connects a photo grid cell's views to a PhotoViewHolder and forwards touches to it. The
 * thumbnail, its state overlay and the check mark each send taps to onPhotoItemClick and long
 * presses to onPhotoItemLongClick, passing along the touched view. The other seven views are only
 * assigned: running time, GIF and favorite badges, video preview, video info text, upload progress
 * and upload status. The three touchable views are also kept in private fields so unbind() can
 * strip both listeners from each.
 */
package com.naver.android.ndrive.ui.photo.my.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.common.support.ui.video.CroppedExoVideoView;
import com.nhn.android.ndrive.R;

public class PhotoViewHolder_ViewBinding implements Unbinder {
    private PhotoViewHolder target;

    /**
     * Stored only so unbind() can reach these views after the holder's matching fields have been
     * set to null.
     */
    private View viewThumbnailImage;
    private View viewThumbnailImageState;
    private View viewCheckImage;

    @UiThread
    public PhotoViewHolder_ViewBinding(final PhotoViewHolder target, View source) {
        this.target = target;

        View view;
        // Throws with a message naming the field and both methods if the layout has no view with
        // this id. castView then throws if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.photo_my_thumbnail_image, "field 'thumbnailImage', method 'onPhotoItemClick', and method 'onPhotoItemLongClick'");
        target.thumbnailImage = Utils.castView(view, R.id.photo_my_thumbnail_image, "field 'thumbnailImage'", ImageView.class);
        viewThumbnailImage = view;
        // Debounced, so a second tap arriving before the first has been handled is dropped and a
        // quick double tap reaches onPhotoItemClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPhotoItemClick(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                target.onPhotoItemLongClick(v);
                // Returning true marks the long press as consumed, so lifting the finger
                // afterwards does not also fire the click listener.
                return true;
            }
        });
        // Same wiring as the thumbnail, so a touch on the state overlay calls the same two
        // methods; only the view passed to them differs.
        view = Utils.findRequiredView(source, R.id.photo_my_thumbnail_image_state, "field 'thumbnailImageState', method 'onPhotoItemClick', and method 'onPhotoItemLongClick'");
        target.thumbnailImageState = Utils.castView(view, R.id.photo_my_thumbnail_image_state, "field 'thumbnailImageState'", ImageView.class);
        viewThumbnailImageState = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPhotoItemClick(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                target.onPhotoItemLongClick(v);
                return true;
            }
        });
        // The check mark gets the same pair of handlers. What a touch on it does is decided
        // entirely by the holder's methods.
        view = Utils.findRequiredView(source, R.id.photo_my_check_image, "field 'checkImage', method 'onPhotoItemClick', and method 'onPhotoItemLongClick'");
        target.checkImage = Utils.castView(view, R.id.photo_my_check_image, "field 'checkImage'", ImageView.class);
        viewCheckImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPhotoItemClick(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                target.onPhotoItemLongClick(v);
                return true;
            }
        });
        // Display-only views are found and cast here but get no listeners, so unbind() only has to
        // null them.
        target.runningTimeTextView = Utils.findRequiredViewAsType(source, R.id.running_time_text, "field 'runningTimeTextView'", TextView.class);
        target.gifTypeView = Utils.findRequiredViewAsType(source, R.id.gif_type_view, "field 'gifTypeView'", TextView.class);
        target.favoriteTypeView = Utils.findRequiredViewAsType(source, R.id.favorite_type_view, "field 'favoriteTypeView'", ImageView.class);
        target.thumbnailVideoView = Utils.findRequiredViewAsType(source, R.id.thumbnailVideoView, "field 'thumbnailVideoView'", CroppedExoVideoView.class);
        target.testVideoInfo = Utils.findRequiredViewAsType(source, R.id.testVideoInfo, "field 'testVideoInfo'", TextView.class);
        target.uploadLoading = Utils.findRequiredViewAsType(source, R.id.uploadLoading, "field 'uploadLoading'", ProgressBar.class);
        target.uploadStatus = Utils.findRequiredViewAsType(source, R.id.uploadStatus, "field 'uploadStatus'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing this.target first makes any later unbind() throw rather than null the fields a
        // second time.
        PhotoViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.thumbnailImage = null;
        target.thumbnailImageState = null;
        target.checkImage = null;
        target.runningTimeTextView = null;
        target.gifTypeView = null;
        target.favoriteTypeView = null;
        target.thumbnailVideoView = null;
        target.testVideoInfo = null;
        target.uploadLoading = null;
        target.uploadStatus = null;

        // Each of the three views needs both its click and its long-click listener removed, since
        // either one holds a reference to the holder.
        viewThumbnailImage.setOnClickListener(null);
        viewThumbnailImage.setOnLongClickListener(null);
        viewThumbnailImage = null;
        viewThumbnailImageState.setOnClickListener(null);
        viewThumbnailImageState.setOnLongClickListener(null);
        viewThumbnailImageState = null;
        viewCheckImage.setOnClickListener(null);
        viewCheckImage.setOnLongClickListener(null);
        viewCheckImage = null;
    }
}
