/*
 * Binds the link_sharing_title_layout layout, whose root is a LinearLayout, to five typed child
 * fields. The inflate overloads inflate the layout with attachToRoot false, add it to a parent
 * when asked, and pass the root to bind. bind finds each child id in a fixed order. It either
 * builds the binding or throws a NullPointerException that names the first id it could not find.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class LinkSharingTitleLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final View thumbnailBorderView;

    /**
     * thumbnailView is looked up from rootView like every other field, not from inside this card,
     * so bind does not depend on where it sits in the tree.
     */
    @NonNull
    public final CardView thumbnailCardView;

    @NonNull
    public final ImageView thumbnailView;

    @NonNull
    public final TextView titleView;

    private LinkSharingTitleLayoutBinding(@NonNull LinearLayout rootView, @NonNull View divider,
                                          @NonNull View thumbnailBorderView, @NonNull CardView thumbnailCardView,
                                          @NonNull ImageView thumbnailView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.divider = divider;
        this.thumbnailBorderView = thumbnailBorderView;
        this.thumbnailCardView = thumbnailCardView;
        this.thumbnailView = thumbnailView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinkSharingTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinkSharingTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the new root rather than the parent. A
        // non-null parent only supplies LayoutParams.
        View root = inflater.inflate(R.layout.link_sharing_title_layout, parent, false);
        // Requires a non-null parent; a null one throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinkSharingTitleLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Five lookups run in the order divider, thumbnailBorderView, thumbnailCardView,
        // thumbnailView, titleView. If, say, the third is missing, id holds R.id.thumbnailCardView
        // when the block is left, and the last two are never searched.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.thumbnailBorderView;
            View thumbnailBorderView = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailBorderView == null) {
                break missingId;
            }

            id = R.id.thumbnailCardView;
            CardView thumbnailCardView = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailCardView == null) {
                break missingId;
            }

            id = R.id.thumbnailView;
            ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailView == null) {
                break missingId;
            }

            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The cast to LinearLayout throws ClassCastException for any other root type.
            return new LinkSharingTitleLayoutBinding((LinearLayout) rootView, divider,
                    thumbnailBorderView, thumbnailCardView, thumbnailView, titleView);
        }
        // getResourceName maps the int id back to its package:type/entry name, which the exception
        // message reports.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
