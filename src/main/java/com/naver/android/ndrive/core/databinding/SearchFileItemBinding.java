/*
 * Wraps one inflated search_file_item layout and holds typed references to its twenty-two child
 * views, so callers never need their own findViewById calls. Construction runs one way: inflate
 * creates the view tree from R.layout.search_file_item, and bind looks up each required child by
 * id in a fixed order. Only when every lookup succeeds does bind call the private constructor. A
 * missing child stops bind with a NullPointerException naming that id, so a returned instance
 * always has every field set, and it holds no state beyond these final references.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.CheckableLinearLayout;

/**
 * The layout's root, kept private and handed out only through getRoot; bind casts it to
 * LinearLayout, so a layout whose root is another type fails with ClassCastException once all
 * child lookups have succeeded.
 */
public final class SearchFileItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView blockView;

    @NonNull
    public final FrameLayout bottomIconLayout;

    @NonNull
    public final CheckableImageView checkView;

    @NonNull
    public final ImageView favoriteView;

    @NonNull
    public final ImageView folderIcon;

    @NonNull
    public final TextView gifTypeView;

    @NonNull
    public final CheckableLinearLayout mainLayout;

    @NonNull
    public final RelativeLayout rightView;

    @NonNull
    public final TextView searchFileDate;

    @NonNull
    public final TextView searchFileName;

    @NonNull
    public final TextView searchFilePath;

    @NonNull
    public final TextView searchFileSize;

    @NonNull
    public final FrameLayout searchIconThumbnailLayout;

    @NonNull
    public final ImageView searchMoreItem;

    @NonNull
    public final ImageView searchThumbnail;

    @NonNull
    public final ImageView shareView;

    @NonNull
    public final ImageView shareWithFavoriteView;

    @NonNull
    public final LinearLayout subTitleView;

    @NonNull
    public final RelativeLayout thumbnailLayout;

    /**
     * Typed only as View, so callers get no widget-specific methods here, and bind accepts any
     * view class under this id.
     */
    @NonNull
    public final View thumbnailOutLineView;

    @NonNull
    public final TextView uploadView;

    @NonNull
    public final ImageView videoIcon;

    /**
     * Private so that bind is the only way to build an instance, which means each argument has
     * already passed its null check.
     */
    private SearchFileItemBinding(@NonNull LinearLayout rootView, @NonNull TextView blockView,
            @NonNull FrameLayout bottomIconLayout, @NonNull CheckableImageView checkView,
            @NonNull ImageView favoriteView, @NonNull ImageView folderIcon, @NonNull TextView gifTypeView,
            @NonNull CheckableLinearLayout mainLayout, @NonNull RelativeLayout rightView,
            @NonNull TextView searchFileDate, @NonNull TextView searchFileName, @NonNull TextView searchFilePath,
            @NonNull TextView searchFileSize, @NonNull FrameLayout searchIconThumbnailLayout,
            @NonNull ImageView searchMoreItem, @NonNull ImageView searchThumbnail, @NonNull ImageView shareView,
            @NonNull ImageView shareWithFavoriteView, @NonNull LinearLayout subTitleView,
            @NonNull RelativeLayout thumbnailLayout, @NonNull View thumbnailOutLineView, @NonNull TextView uploadView,
            @NonNull ImageView videoIcon) {
        this.rootView = rootView;
        this.blockView = blockView;
        this.bottomIconLayout = bottomIconLayout;
        this.checkView = checkView;
        this.favoriteView = favoriteView;
        this.folderIcon = folderIcon;
        this.gifTypeView = gifTypeView;
        this.mainLayout = mainLayout;
        this.rightView = rightView;
        this.searchFileDate = searchFileDate;
        this.searchFileName = searchFileName;
        this.searchFilePath = searchFilePath;
        this.searchFileSize = searchFileSize;
        this.searchIconThumbnailLayout = searchIconThumbnailLayout;
        this.searchMoreItem = searchMoreItem;
        this.searchThumbnail = searchThumbnail;
        this.shareView = shareView;
        this.shareWithFavoriteView = shareWithFavoriteView;
        this.subTitleView = subTitleView;
        this.thumbnailLayout = thumbnailLayout;
        this.thumbnailOutLineView = thumbnailOutLineView;
        this.uploadView = uploadView;
        this.videoIcon = videoIcon;
    }

    /**
     * Returns the same LinearLayout that bind received, narrowed from View so callers can use
     * LinearLayout methods without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes in the XML produce no LayoutParams
     * until the caller adds the view to a container.
     */
    @NonNull
    public static SearchFileItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and adds the view by hand, because
     * LayoutInflater.inflate with attachToRoot true returns the parent rather than the new root,
     * and bind needs the new root. The parent is still passed so the root gets LayoutParams
     * generated from it. When attachToParent is true the parent must be non-null, since addView is
     * called on it directly.
     */
    @NonNull
    public static SearchFileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_file_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchFileItemBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // The id variable is reassigned before each lookup, so when a break leaves the block it
        // still holds the id that failed, and the code after the block relies on that. Example: if
        // every view up to search_file_name is present but search_file_path is not, id ends as
        // R.id.search_file_path and the message names that resource.
        missingId: {
            id = R.id.blockView;
            // ViewBindings.findChildViewById searches the descendants of rootView, not rootView
            // itself, and returns null when nothing matches; the declared local type fixes the
            // cast, so a view of another class under this id throws ClassCastException here
            // instead of taking the missing-view path.
            TextView blockView = ViewBindings.findChildViewById(rootView, id);
            if (blockView == null) {
                break missingId;
            }

            id = R.id.bottomIconLayout;
            FrameLayout bottomIconLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomIconLayout == null) {
                break missingId;
            }

            id = R.id.checkView;
            CheckableImageView checkView = ViewBindings.findChildViewById(rootView, id);
            if (checkView == null) {
                break missingId;
            }

            id = R.id.favoriteView;
            ImageView favoriteView = ViewBindings.findChildViewById(rootView, id);
            if (favoriteView == null) {
                break missingId;
            }

            // Field names are camel case while some XML ids use underscores; each lookup must use
            // the XML form, here R.id.folder_icon.
            id = R.id.folder_icon;
            ImageView folderIcon = ViewBindings.findChildViewById(rootView, id);
            if (folderIcon == null) {
                break missingId;
            }

            id = R.id.gif_type_view;
            TextView gifTypeView = ViewBindings.findChildViewById(rootView, id);
            if (gifTypeView == null) {
                break missingId;
            }

            id = R.id.main_layout;
            CheckableLinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.right_view;
            RelativeLayout rightView = ViewBindings.findChildViewById(rootView, id);
            if (rightView == null) {
                break missingId;
            }

            id = R.id.search_file_date;
            TextView searchFileDate = ViewBindings.findChildViewById(rootView, id);
            if (searchFileDate == null) {
                break missingId;
            }

            id = R.id.search_file_name;
            TextView searchFileName = ViewBindings.findChildViewById(rootView, id);
            if (searchFileName == null) {
                break missingId;
            }

            id = R.id.search_file_path;
            TextView searchFilePath = ViewBindings.findChildViewById(rootView, id);
            if (searchFilePath == null) {
                break missingId;
            }

            id = R.id.search_file_size;
            TextView searchFileSize = ViewBindings.findChildViewById(rootView, id);
            if (searchFileSize == null) {
                break missingId;
            }

            id = R.id.search_icon_thumbnail_layout;
            FrameLayout searchIconThumbnailLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchIconThumbnailLayout == null) {
                break missingId;
            }

            id = R.id.search_more_item;
            ImageView searchMoreItem = ViewBindings.findChildViewById(rootView, id);
            if (searchMoreItem == null) {
                break missingId;
            }

            id = R.id.search_thumbnail;
            ImageView searchThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (searchThumbnail == null) {
                break missingId;
            }

            id = R.id.shareView;
            ImageView shareView = ViewBindings.findChildViewById(rootView, id);
            if (shareView == null) {
                break missingId;
            }

            id = R.id.share_with_favorite_view;
            ImageView shareWithFavoriteView = ViewBindings.findChildViewById(rootView, id);
            if (shareWithFavoriteView == null) {
                break missingId;
            }

            id = R.id.subTitleView;
            LinearLayout subTitleView = ViewBindings.findChildViewById(rootView, id);
            if (subTitleView == null) {
                break missingId;
            }

            id = R.id.thumbnail_layout;
            RelativeLayout thumbnailLayout = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailLayout == null) {
                break missingId;
            }

            id = R.id.thumbnailOutLineView;
            View thumbnailOutLineView = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailOutLineView == null) {
                break missingId;
            }

            id = R.id.uploadView;
            TextView uploadView = ViewBindings.findChildViewById(rootView, id);
            if (uploadView == null) {
                break missingId;
            }

            id = R.id.video_icon;
            ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
            if (videoIcon == null) {
                break missingId;
            }

            // Reached only when all twenty-two lookups returned non-null; the root cast happens
            // last, so a wrongly typed root is reported only after every child is found.
            return new SearchFileItemBinding((LinearLayout) rootView, blockView, bottomIconLayout, checkView,
                    favoriteView, folderIcon, gifTypeView, mainLayout, rightView, searchFileDate, searchFileName,
                    searchFilePath, searchFileSize, searchIconThumbnailLayout, searchMoreItem, searchThumbnail, shareView,
                    shareWithFavoriteView, subTitleView, thumbnailLayout, thumbnailOutLineView, uploadView, videoIcon);
        }
        // Runs only after a break; getResourceName turns the numeric id into its package:type/name
        // form for the message. Throwing here, rather than returning null, keeps the @NonNull
        // contract on bind.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
