/*
 * Holds the child views of one filtered_item_photo_grid_item cell: a checkable image, a dimmed
 * overlay and its text, favorite and GIF markers, a thumbnail and its frame, and a video-duration
 * frame and text. inflate creates the cell and delegates to bind. bind finds all nine children
 * below the root and passes them, with the root cast to ConstraintLayout, to the private
 * constructor. A missing child stops bind with a NullPointerException naming the id, so code
 * holding an instance can use every field without null checks. Whether any of these views is shown
 * or hidden is left to the caller.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CheckableImageView;

public final class FilteredItemPhotoGridItemBinding implements ViewBinding {
    /**
     * The same object getRoot returns; the other fields are all views found beneath it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckableImageView checkableImage;

    @NonNull
    public final RelativeLayout dimmedLayout;

    @NonNull
    public final TextView dimmedText;

    @NonNull
    public final ImageView favoriteTypeView;

    @NonNull
    public final TextView gifTypeView;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final FrameLayout thumbnailLayout;

    @NonNull
    public final FrameLayout videoDurationLayout;

    @NonNull
    public final TextView videoDurationText;

    /**
     * Only bind calls this, and only after all nine lookups have returned non-null views.
     */
    private FilteredItemPhotoGridItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckableImageView checkableImage, @NonNull RelativeLayout dimmedLayout,
            @NonNull TextView dimmedText, @NonNull ImageView favoriteTypeView, @NonNull TextView gifTypeView,
            @NonNull ImageView thumbnail, @NonNull FrameLayout thumbnailLayout,
            @NonNull FrameLayout videoDurationLayout, @NonNull TextView videoDurationText) {
        this.rootView = rootView;
        this.checkableImage = checkableImage;
        this.dimmedLayout = dimmedLayout;
        this.dimmedText = dimmedText;
        this.favoriteTypeView = favoriteTypeView;
        this.gifTypeView = gifTypeView;
        this.thumbnail = thumbnail;
        this.thumbnailLayout = thumbnailLayout;
        this.videoDurationLayout = videoDurationLayout;
        this.videoDurationText = videoDurationText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the cell's root layout_ attributes are not turned into layout parameters,
     * so a grid container may size it differently; the overload taking a parent avoids that.
     */
    @NonNull
    public static FilteredItemPhotoGridItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing the parent with attachToParent false suits cells that a container attaches later:
     * the parent supplies layout parameters and the cell stays detached. With attachToParent true,
     * the parent must be non-null.
     */
    @NonNull
    public static FilteredItemPhotoGridItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.filtered_item_photo_grid_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup also fixes the view's class. An id that names a view of another class throws
     * ClassCastException at the assignment rather than reaching the null check.
     */
    @NonNull
    public static FilteredItemPhotoGridItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.checkable_image;
            CheckableImageView checkableImage = ViewBindings.findChildViewById(rootView, id);
            if (checkableImage == null) {
                break missingId;
            }

            id = R.id.dimmed_layout;
            RelativeLayout dimmedLayout = ViewBindings.findChildViewById(rootView, id);
            if (dimmedLayout == null) {
                break missingId;
            }

            id = R.id.dimmed_text;
            TextView dimmedText = ViewBindings.findChildViewById(rootView, id);
            if (dimmedText == null) {
                break missingId;
            }

            id = R.id.favorite_type_view;
            ImageView favoriteTypeView = ViewBindings.findChildViewById(rootView, id);
            if (favoriteTypeView == null) {
                break missingId;
            }

            id = R.id.gif_type_view;
            TextView gifTypeView = ViewBindings.findChildViewById(rootView, id);
            if (gifTypeView == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.thumbnail_layout;
            FrameLayout thumbnailLayout = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailLayout == null) {
                break missingId;
            }

            id = R.id.video_duration_layout;
            FrameLayout videoDurationLayout = ViewBindings.findChildViewById(rootView, id);
            if (videoDurationLayout == null) {
                break missingId;
            }

            // This is the last lookup. If only this view is absent, the message names
            // video_duration_text, since id was set to it just before the break.
            id = R.id.video_duration_text;
            TextView videoDurationText = ViewBindings.findChildViewById(rootView, id);
            if (videoDurationText == null) {
                break missingId;
            }

            return new FilteredItemPhotoGridItemBinding((ConstraintLayout) rootView, checkableImage, dimmedLayout,
                    dimmedText, favoriteTypeView, gifTypeView, thumbnail, thumbnailLayout, videoDurationLayout,
                    videoDurationText);
        }
        // getResourceName expands the int id to its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
