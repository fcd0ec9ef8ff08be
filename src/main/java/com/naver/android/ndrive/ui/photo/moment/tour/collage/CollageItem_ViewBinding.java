/*
 * Wires a CollageItem to its layout. The constructor looks up each required child view by id under
 * the given root, stores it in the matching CollageItem field, and attaches click or long-click
 * listeners that forward to CollageItem's handler methods. The three views that get listeners are
 * also kept in private fields so that unbind can detach those listeners after the target's fields
 * are cleared. The constructor runs once before unbind, and unbind may run only once because a
 * second call throws.
 */
package com.naver.android.ndrive.ui.photo.moment.tour.collage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.common.support.ui.video.CroppedExoVideoView;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.nhn.android.ndrive.R;

public class CollageItem_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as cleared.
     */
    private CollageItem target;

    /**
     * Held here rather than read back from the target, because unbind nulls target.thumbnail
     * before it clears this view's listeners.
     */
    private View thumbnailView;
    private View checkButtonView;
    private View seeAllView;

    @UiThread
    public CollageItem_ViewBinding(final CollageItem target, View source) {
        this.target = target;

        View view;
        // Each findRequired lookup throws if the id is absent under source, and the quoted text
        // names the field in that error; the AsType form also checks the view's class.
        target.testVideoInfo = Utils.findRequiredViewAsType(source, R.id.testVideoInfo, "field 'testVideoInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.thumbnail, "field 'thumbnail', method 'onThumbnailClick', and method 'onThumbnailLongClick'");
        target.thumbnail = Utils.castView(view, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
        thumbnailView = view;
        // The debouncing listener drops a further click that arrives before it re-enables itself
        // on the main thread, so a quick double tap runs onThumbnailClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onThumbnailClick();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                // The target's result is passed on: true consumes the long press, so Android does
                // not also deliver a click for the same touch.
                return target.onThumbnailLongClick();
            }
        });
        target.thumbnailVideoView = Utils.findRequiredViewAsType(source, R.id.thumbnailVideoView, "field 'thumbnailVideoView'", CroppedExoVideoView.class);
        view = Utils.findRequiredView(source, R.id.check_button, "field 'checkableImageView' and method 'onCheckButtonClick'");
        target.checkableImageView = Utils.castView(view, R.id.check_button, "field 'checkableImageView'", CheckableImageView.class);
        checkButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckButtonClick();
            }
        });
        target.runningTimeTextView = Utils.findRequiredViewAsType(source, R.id.running_time_text, "field 'runningTimeTextView'", TextView.class);
        target.gifTypeView = Utils.findRequiredViewAsType(source, R.id.gif_type_view, "field 'gifTypeView'", TextView.class);
        target.bundleCount = Utils.findRequiredViewAsType(source, R.id.bundle_count_text_view, "field 'bundleCount'", TextView.class);
        target.favoriteTypeView = Utils.findRequiredViewAsType(source, R.id.favorite_type_view, "field 'favoriteTypeView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.see_all_view, "field 'seeAllView' and method 'onSeePhotoAll'");
        target.seeAllView = Utils.castView(view, R.id.see_all_view, "field 'seeAllView'", TextView.class);
        seeAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSeePhotoAll();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets this.target be nulled first, so a repeated call reaches the check
        // below and throws instead of clearing twice.
        CollageItem target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.testVideoInfo = null;
        target.thumbnail = null;
        target.thumbnailVideoView = null;
        target.checkableImageView = null;
        target.runningTimeTextView = null;
        target.gifTypeView = null;
        target.bundleCount = null;
        target.favoriteTypeView = null;
        target.seeAllView = null;

        // Removing listeners breaks the link from the views back to the target, which each
        // anonymous listener captures.
        thumbnailView.setOnClickListener(null);
        thumbnailView.setOnLongClickListener(null);
        thumbnailView = null;

        checkButtonView.setOnClickListener(null);
        checkButtonView = null;

        seeAllView.setOnClickListener(null);
        seeAllView = null;
    }
}
