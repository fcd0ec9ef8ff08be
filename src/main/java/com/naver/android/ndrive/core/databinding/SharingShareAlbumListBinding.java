/*
 * Gives typed access to the four named children of the sharing_share_album_list layout, whose root
 * is a LinearLayout. Both inflate overloads end in bind. bind finds each child before the private
 * constructor runs, so every public field of a returned instance is set, and a missing child makes
 * bind throw instead.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class SharingShareAlbumListBinding implements ViewBinding {
    /**
     * Layout root returned by getRoot. bind casts the view it is given to LinearLayout to fill
     * this field.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView folderFileTitle;

    @NonNull
    public final TextView moreView;

    @NonNull
    public final RecyclerView shareAlbumRecyclerView;

    @NonNull
    public final RelativeLayout shareAlbumTitleLayout;

    @NonNull
    public static SharingShareAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is called with false even when attaching, so it returns the layout root rather
     * than the parent. The root is then added with addView, so a true flag needs a non-null
     * parent.
     */
    @NonNull
    public static SharingShareAlbumListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.sharing_share_album_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private SharingShareAlbumListBinding(@NonNull LinearLayout rootView, @NonNull TextView folderFileTitle,
            @NonNull TextView moreView, @NonNull RecyclerView shareAlbumRecyclerView,
            @NonNull RelativeLayout shareAlbumTitleLayout) {
        this.rootView = rootView;
        this.folderFileTitle = folderFileTitle;
        this.moreView = moreView;
        this.shareAlbumRecyclerView = shareAlbumRecyclerView;
        this.shareAlbumTitleLayout = shareAlbumTitleLayout;
    }

    @NonNull
    public static SharingShareAlbumListBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // Lookups run in field order. A break skips the constructor and leaves id set to the
        // failed lookup's ID for the message below.
        missingId: {
            id = R.id.folder_file_title;
            TextView folderFileTitle = ViewBindings.findChildViewById(rootView, id);
            if (folderFileTitle == null) {
                break missingId;
            }

            id = R.id.more_view;
            TextView moreView = ViewBindings.findChildViewById(rootView, id);
            if (moreView == null) {
                break missingId;
            }

            id = R.id.share_album_recycler_view;
            RecyclerView shareAlbumRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (shareAlbumRecyclerView == null) {
                break missingId;
            }

            id = R.id.share_album_title_layout;
            RelativeLayout shareAlbumTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (shareAlbumTitleLayout == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded. A root that is not a LinearLayout
            // throws ClassCastException here.
            return new SharingShareAlbumListBinding((LinearLayout) rootView, folderFileTitle, moreView, shareAlbumRecyclerView,
                    shareAlbumTitleLayout);
        }
        // Example: if folder_file_title and more_view exist but share_album_recycler_view does
        // not, the message names share_album_recycler_view and share_album_title_layout is never
        // searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
