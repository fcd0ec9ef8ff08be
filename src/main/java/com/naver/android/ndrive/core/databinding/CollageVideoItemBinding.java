/*
 * Binds the collage_video_item layout: a FrameLayout root holding two TextViews, a
 * CroppedVideoView, and two ImageViews. Both inflate methods produce the root and pass it to bind.
 * bind looks up the five children in the order audio_title, autoplay_video, running_time_text,
 * thumbnail, video_background_image, and throws at the first absent one. Because the constructor
 * is private, every instance comes from bind with all five fields non-null.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CustomVideoView.CroppedVideoView;

/**
 * A view binding for CollageVideoItem
 *
 */
public final class CollageVideoItemBinding implements ViewBinding {
    /**
     * A FrameLayout here, unlike the ConstraintLayout roots of the collage bindings, so getRoot
     * returns that type.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView audioTitle;

    /**
     * Typed as the nested CroppedVideoView class. The lookup result is assigned to this type, so
     * the view found under autoplay_video must be a CroppedVideoView, or the assignment throws
     * ClassCastException.
     */
    @NonNull
    public final CroppedVideoView autoplayVideo;

    @NonNull
    public final TextView runningTimeText;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final ImageView videoBackgroundImage;

    @NonNull
    public static CollageVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and no attaching. The caller adds the returned root wherever
        // it is needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CollageVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false here. A non-null parent only supplies layout params, and the
        // actual attach is the addView call, which throws if parent is null while attachToParent
        // is true.
        View root = inflater.inflate(R.layout.collage_video_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    private CollageVideoItemBinding(@NonNull FrameLayout rootView,
                                       @NonNull TextView audioTitle, @NonNull CroppedVideoView autoplayVideo,
                                       @NonNull TextView runningTimeText, @NonNull ImageView thumbnail,
                                       @NonNull ImageView videoBackgroundImage) {
        this.rootView = rootView;
        this.audioTitle = audioTitle;
        this.autoplayVideo = autoplayVideo;
        this.runningTimeText = runningTimeText;
        this.thumbnail = thumbnail;
        this.videoBackgroundImage = videoBackgroundImage;
    }

    @NonNull
    public static CollageVideoItemBinding bind(@NonNull View rootView) {
        // Set before each lookup so the code after the labeled block knows which id failed.
        int id;
        missingId: {
            id = R.id.audio_title;
            TextView audioTitle = ViewBindings.findChildViewById(rootView, id);
            if (audioTitle == null) {
                break missingId;
            }

            id = R.id.autoplay_video;
            // The lookup's return type follows the variable it is assigned to. A view with this id
            // of another class fails with ClassCastException, not with the missing-view exception.
            CroppedVideoView autoplayVideo = ViewBindings.findChildViewById(rootView, id);
            if (autoplayVideo == null) {
                break missingId;
            }

            id = R.id.running_time_text;
            TextView runningTimeText = ViewBindings.findChildViewById(rootView, id);
            if (runningTimeText == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.video_background_image;
            ImageView videoBackgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (videoBackgroundImage == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed. The root must be a FrameLayout for this
            // cast to pass.
            return new CollageVideoItemBinding((FrameLayout) rootView, audioTitle, autoplayVideo, runningTimeText,
                    thumbnail, videoBackgroundImage);
        }
        // The id left in place by the break is turned into its resource name for the message. For
        // example, a layout without thumbnail reports a name ending in id/thumbnail.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
