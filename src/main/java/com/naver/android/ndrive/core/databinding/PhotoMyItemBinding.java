/*
 * Wraps the inflated photo_my_item layout, whose root is a FrameLayout, in an object that holds
 * typed references to its eleven required child views. Each inflate overload ends in bind. bind
 * looks up every child by ID in a fixed order, then either builds the binding or throws an
 * exception naming the first ID it could not find. Once built, the binding never changes. Callers
 * reach the views only through its public final fields and getRoot, so one binding belongs to
 * exactly one inflated view tree.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.common.support.ui.video.view.CroppedExoVideoView;
import com.naver.android.ndrive.core.R;

public final class PhotoMyItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView favoriteTypeView;

    @NonNull
    public final TextView gifTypeView;

    @NonNull
    public final ImageView photoMyCheckImage;

    @NonNull
    public final ImageView photoMyThumbnailImage;

    @NonNull
    public final ImageView photoMyThumbnailImageState;

    @NonNull
    public final TextView runningTimeText;

    @NonNull
    public final TextView testVideoInfo;

    @NonNull
    public final FrameLayout thumbnailLayout;

    /**
     * The layout must declare this ID with a CroppedExoVideoView or a subclass. findChildViewById
     * returns a generic type, so a different view class fails with ClassCastException at the
     * assignment in bind rather than at lookup.
     */
    @NonNull
    public final CroppedExoVideoView thumbnailVideoView;

    @NonNull
    public final ProgressBar uploadLoading;

    @NonNull
    public final ImageView uploadStatus;

    private PhotoMyItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView favoriteTypeView,
            @NonNull TextView gifTypeView, @NonNull ImageView photoMyCheckImage,
            @NonNull ImageView photoMyThumbnailImage, @NonNull ImageView photoMyThumbnailImageState,
            @NonNull TextView runningTimeText, @NonNull TextView testVideoInfo, @NonNull FrameLayout thumbnailLayout,
            @NonNull CroppedExoVideoView thumbnailVideoView, @NonNull ProgressBar uploadLoading,
            @NonNull ImageView uploadStatus) {
        this.rootView = rootView;
        this.favoriteTypeView = favoriteTypeView;
        this.gifTypeView = gifTypeView;
        this.photoMyCheckImage = photoMyCheckImage;
        this.photoMyThumbnailImage = photoMyThumbnailImage;
        this.photoMyThumbnailImageState = photoMyThumbnailImageState;
        this.runningTimeText = runningTimeText;
        this.testVideoInfo = testVideoInfo;
        this.thumbnailLayout = thumbnailLayout;
        this.thumbnailVideoView = thumbnailVideoView;
        this.uploadLoading = uploadLoading;
        this.uploadStatus = uploadStatus;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoMyItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and is not attached
        // anywhere. The caller must add it to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoMyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build matching LayoutParams. attachToRoot
        // is kept false because LayoutInflater returns the parent, not the new view, when
        // attaching. bind must receive the inflated root itself.
        View root = inflater.inflate(R.layout.photo_my_item, parent, false);
        // Passing true here requires a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoMyItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first required child view that is missing.
        int id;
        missingId: {
            // Lookups run in declaration order, so the reported ID is the earliest missing one.
            // For example, if gif_type_view and uploadStatus are both absent, the message names
            // gif_type_view and never reaches the later checks.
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

            id = R.id.photo_my_check_image;
            ImageView photoMyCheckImage = ViewBindings.findChildViewById(rootView, id);
            if (photoMyCheckImage == null) {
                break missingId;
            }

            id = R.id.photo_my_thumbnail_image;
            ImageView photoMyThumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (photoMyThumbnailImage == null) {
                break missingId;
            }

            id = R.id.photo_my_thumbnail_image_state;
            ImageView photoMyThumbnailImageState = ViewBindings.findChildViewById(rootView, id);
            if (photoMyThumbnailImageState == null) {
                break missingId;
            }

            id = R.id.running_time_text;
            TextView runningTimeText = ViewBindings.findChildViewById(rootView, id);
            if (runningTimeText == null) {
                break missingId;
            }

            id = R.id.testVideoInfo;
            TextView testVideoInfo = ViewBindings.findChildViewById(rootView, id);
            if (testVideoInfo == null) {
                break missingId;
            }

            id = R.id.thumbnailLayout;
            FrameLayout thumbnailLayout = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailLayout == null) {
                break missingId;
            }

            id = R.id.thumbnailVideoView;
            CroppedExoVideoView thumbnailVideoView = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailVideoView == null) {
                break missingId;
            }

            id = R.id.uploadLoading;
            ProgressBar uploadLoading = ViewBindings.findChildViewById(rootView, id);
            if (uploadLoading == null) {
                break missingId;
            }

            id = R.id.uploadStatus;
            ImageView uploadStatus = ViewBindings.findChildViewById(rootView, id);
            if (uploadStatus == null) {
                break missingId;
            }

            // The root must itself be a FrameLayout. Any other root type throws ClassCastException
            // here, even after all children were found.
            return new PhotoMyItemBinding((FrameLayout) rootView, favoriteTypeView, gifTypeView, photoMyCheckImage,
                    photoMyThumbnailImage, photoMyThumbnailImageState, runningTimeText, testVideoInfo, thumbnailLayout,
                    thumbnailVideoView, uploadLoading, uploadStatus);
        }
        // This point is reached only through a break, so id still holds the ID of the child that
        // failed. getResourceName turns it into the full package:id/name form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never hold a binding with only some of
        // its views filled in.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
