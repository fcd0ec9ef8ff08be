/*
 * Wraps the album-title item layout, which has a LinearLayout root, and holds typed references to
 * its five required child views, one of them as a nested binding. Both inflate overloads end in
 * bind, and bind can also be called directly on an existing root. bind looks up each child by ID
 * once, and the final fields never change afterwards. If any child is absent, bind throws instead
 * of leaving a null field.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class PhotoSearchInstantAlbumTitleItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout albumContainter;

    /**
     * Holds the included title layout as its own binding rather than as a bare View, so its
     * children are reached through albumTitle's fields.
     */
    @NonNull
    public final PhotoSearchInstantAlbumTitleBinding albumTitle;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout expandLayout;

    @NonNull
    public final LinearLayout viewAllAlbumContainer;

    private PhotoSearchInstantAlbumTitleItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout albumContainter, @NonNull PhotoSearchInstantAlbumTitleBinding albumTitle,
            @NonNull View divider, @NonNull LinearLayout expandLayout,
            @NonNull LinearLayout viewAllAlbumContainer) {
        this.rootView = rootView;
        this.albumContainter = albumContainter;
        this.albumTitle = albumTitle;
        this.divider = divider;
        this.expandLayout = expandLayout;
        this.viewAllAlbumContainer = viewAllAlbumContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoSearchInstantAlbumTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is attached nowhere and gets no layout params from
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoSearchInstantAlbumTitleItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // root while leaving attachment to the next step; attachToParent true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.photo_search_instant_album_title_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoSearchInstantAlbumTitleItemBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block to the throw below, and id still holds the
        // ID just searched; for example, if divider is absent, id equals R.id.divider and the
        // message names that resource.
        missingId: {
            id = R.id.album_containter;
            LinearLayout albumContainter = ViewBindings.findChildViewById(rootView, id);
            if (albumContainter == null) {
                break missingId;
            }

            id = R.id.album_title;
            View albumTitle = ViewBindings.findChildViewById(rootView, id);
            if (albumTitle == null) {
                break missingId;
            }
            // The nested bind runs before divider, expandLayout and viewAllAlbumContainer are
            // looked up.
            PhotoSearchInstantAlbumTitleBinding binding_albumTitle = PhotoSearchInstantAlbumTitleBinding.bind(albumTitle);

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.expand_layout;
            LinearLayout expandLayout = ViewBindings.findChildViewById(rootView, id);
            if (expandLayout == null) {
                break missingId;
            }

            id = R.id.view_all_album_container;
            LinearLayout viewAllAlbumContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewAllAlbumContainer == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; any other root type fails here with
            // a ClassCastException.
            return new PhotoSearchInstantAlbumTitleItemBinding((LinearLayout) rootView, albumContainter,
                    binding_albumTitle, divider, expandLayout, viewAllAlbumContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
