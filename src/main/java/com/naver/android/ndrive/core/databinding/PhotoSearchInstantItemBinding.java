/*
 * Binds one instant-search result row whose root is a ConstraintLayout. The row exposes keyword,
 * date and type TextViews, a FrameLayout thumbnail container, and two thumbnail variants: a person
 * thumbnail inside a CircularCardView and a theme-album thumbnail inside a CardView. bind looks up
 * all eight children by ID in field order and requires every one, so any row bound this way
 * contains both thumbnail variants. Both inflate overloads end in bind, which can also be used on
 * a row view inflated elsewhere.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CircularCardView;

public final class PhotoSearchInstantItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView keyword;

    @NonNull
    public final TextView keywordDate;

    /**
     * The lookup is generic and its result is assigned to this app widget type, so the view under
     * person_thumbnail_container must be a CircularCardView or the assignment fails with a
     * ClassCastException; each typed lookup in bind carries the same requirement.
     */
    @NonNull
    public final CircularCardView personThumbnailContainer;

    @NonNull
    public final ImageView personThumbnailView;

    @NonNull
    public final CardView themeAlbumThumbnailContainer;

    @NonNull
    public final ImageView themeAlbumThumbnailView;

    @NonNull
    public final FrameLayout thumbnailContainer;

    @NonNull
    public final TextView type;

    /**
     * Only stores references; all lookups and null checks happen in bind before this private
     * constructor is reached.
     */
    private PhotoSearchInstantItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView keyword,
            @NonNull TextView keywordDate, @NonNull CircularCardView personThumbnailContainer,
            @NonNull ImageView personThumbnailView, @NonNull CardView themeAlbumThumbnailContainer,
            @NonNull ImageView themeAlbumThumbnailView, @NonNull FrameLayout thumbnailContainer,
            @NonNull TextView type) {
        this.rootView = rootView;
        this.keyword = keyword;
        this.keywordDate = keywordDate;
        this.personThumbnailContainer = personThumbnailContainer;
        this.personThumbnailView = personThumbnailView;
        this.themeAlbumThumbnailContainer = themeAlbumThumbnailContainer;
        this.themeAlbumThumbnailView = themeAlbumThumbnailView;
        this.thumbnailContainer = thumbnailContainer;
        this.type = type;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoSearchInstantItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoSearchInstantItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given to the inflater for layout params only; the explicit add below needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.photo_search_instant_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoSearchInstantItemBinding bind(@NonNull View rootView) {
        int id;
        // The first absent ID breaks to the throw with id still set to it; for a row lacking both
        // keyword_date and type, the message names keyword_date because it is checked first.
        missingId: {
            id = R.id.keyword;
            TextView keyword = ViewBindings.findChildViewById(rootView, id);
            if (keyword == null) {
                break missingId;
            }

            id = R.id.keyword_date;
            TextView keywordDate = ViewBindings.findChildViewById(rootView, id);
            if (keywordDate == null) {
                break missingId;
            }

            id = R.id.person_thumbnail_container;
            CircularCardView personThumbnailContainer = ViewBindings.findChildViewById(rootView, id);
            if (personThumbnailContainer == null) {
                break missingId;
            }

            id = R.id.person_thumbnail_view;
            ImageView personThumbnailView = ViewBindings.findChildViewById(rootView, id);
            if (personThumbnailView == null) {
                break missingId;
            }

            id = R.id.theme_album_thumbnail_container;
            CardView themeAlbumThumbnailContainer = ViewBindings.findChildViewById(rootView, id);
            if (themeAlbumThumbnailContainer == null) {
                break missingId;
            }

            id = R.id.theme_album_thumbnail_view;
            ImageView themeAlbumThumbnailView = ViewBindings.findChildViewById(rootView, id);
            if (themeAlbumThumbnailView == null) {
                break missingId;
            }

            id = R.id.thumbnail_container;
            FrameLayout thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailContainer == null) {
                break missingId;
            }

            id = R.id.type;
            TextView type = ViewBindings.findChildViewById(rootView, id);
            if (type == null) {
                break missingId;
            }

            // Requires a ConstraintLayout root; a row layout with any other root type fails on
            // this cast.
            return new PhotoSearchInstantItemBinding((ConstraintLayout) rootView, keyword, keywordDate,
                    personThumbnailContainer, personThumbnailView, themeAlbumThumbnailContainer,
                    themeAlbumThumbnailView, thumbnailContainer, type);
        }
        // For example, a missing type view produces a message with the resource name of R.id.type,
        // in package:id/type form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
