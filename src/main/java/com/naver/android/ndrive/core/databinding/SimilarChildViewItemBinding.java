/*
 * Binds the similar_child_view_item layout, rooted in a RelativeLayout, to typed references for
 * its seven named children. These include a thumbnail, a checkable image with its background and
 * layout, and a size text inside a frame. The inflate overloads build the view tree and pass its
 * root to bind, and bind can also be called alone on a view inflated elsewhere. Every lookup must
 * succeed before the private constructor is reached, so a returned binding never lacks a child.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.SquareImageView;

public final class SimilarChildViewItemBinding implements ViewBinding {
    /**
     * Root handed out by getRoot. Its static type matches the cast that bind applies to the
     * incoming view.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView bannerRecommendLayout;

    @NonNull
    public final SquareImageView checkBackgroundImage;

    @NonNull
    public final CheckableImageView checkImage;

    @NonNull
    public final LinearLayout checkImageLayout;

    @NonNull
    public final FrameLayout itemSizeLayout;

    @NonNull
    public final TextView itemSizeText;

    @NonNull
    public final SquareImageView thumbnail;

    /**
     * Delegates with a null parent and false, so the root gets no container layout params and is
     * attached nowhere.
     */
    @NonNull
    public static SimilarChildViewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false to the inflater keeps its result the inflated root instead of the parent,
     * which bind needs. When attachToParent is true the root is added afterwards, so parent must
     * then be non-null.
     */
    @NonNull
    public static SimilarChildViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.similar_child_view_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    private SimilarChildViewItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView bannerRecommendLayout,
            @NonNull SquareImageView checkBackgroundImage, @NonNull CheckableImageView checkImage,
            @NonNull LinearLayout checkImageLayout, @NonNull FrameLayout itemSizeLayout, @NonNull TextView itemSizeText,
            @NonNull SquareImageView thumbnail) {
        this.rootView = rootView;
        this.bannerRecommendLayout = bannerRecommendLayout;
        this.checkBackgroundImage = checkBackgroundImage;
        this.checkImage = checkImage;
        this.checkImageLayout = checkImageLayout;
        this.itemSizeLayout = itemSizeLayout;
        this.itemSizeText = itemSizeText;
        this.thumbnail = thumbnail;
    }

    @NonNull
    public static SimilarChildViewItemBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // Any failed lookup breaks out here, skipping the constructor. id keeps the ID of the view
        // that was not found.
        missingId: {
            id = R.id.banner_recommend_layout;
            TextView bannerRecommendLayout = ViewBindings.findChildViewById(rootView, id);
            if (bannerRecommendLayout == null) {
                break missingId;
            }

            // checkBackgroundImage and thumbnail share the SquareImageView type, but each is found
            // by its own ID, so their order here does not matter for correctness.
            id = R.id.check_background_image;
            SquareImageView checkBackgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (checkBackgroundImage == null) {
                break missingId;
            }

            id = R.id.check_image;
            CheckableImageView checkImage = ViewBindings.findChildViewById(rootView, id);
            if (checkImage == null) {
                break missingId;
            }

            id = R.id.check_image_layout;
            LinearLayout checkImageLayout = ViewBindings.findChildViewById(rootView, id);
            if (checkImageLayout == null) {
                break missingId;
            }

            id = R.id.item_size_layout;
            FrameLayout itemSizeLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemSizeLayout == null) {
                break missingId;
            }

            id = R.id.item_size_text;
            TextView itemSizeText = ViewBindings.findChildViewById(rootView, id);
            if (itemSizeText == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            SquareImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            // All seven children were found at this point. A root that is not a RelativeLayout
            // fails the cast with ClassCastException.
            return new SimilarChildViewItemBinding((RelativeLayout) rootView, bannerRecommendLayout, checkBackgroundImage,
                    checkImage, checkImageLayout, itemSizeLayout, itemSizeText, thumbnail);
        }
        // Example: if every child but item_size_text is present, id equals R.id.item_size_text
        // here. The message names it, and thumbnail is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
