/*
 * Binds the photo_search_instant_album_title layout, whose root is a RelativeLayout, to typed
 * references for three TextViews: album count, album title and an expand/collapse view. Both
 * inflate overloads send the new root to bind. bind finds each ID in order and builds the binding,
 * or throws with the name of the first missing ID.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class PhotoSearchInstantAlbumTitleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView albumCount;

    @NonNull
    public final TextView albumTitle;

    @NonNull
    public final TextView viewExpandCollapse;

    /**
     * Private, so only bind creates instances, and only once all three TextViews have been found.
     */
    private PhotoSearchInstantAlbumTitleBinding(@NonNull RelativeLayout rootView, @NonNull TextView albumCount,
            @NonNull TextView albumTitle, @NonNull TextView viewExpandCollapse) {
        this.rootView = rootView;
        this.albumCount = albumCount;
        this.albumTitle = albumTitle;
        this.viewExpandCollapse = viewExpandCollapse;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoSearchInstantAlbumTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent layout params. The caller must add the returned root to
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoSearchInstantAlbumTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. Attaching here would make the inflater return
        // the parent instead of the root bind needs.
        View root = inflater.inflate(R.layout.photo_search_instant_album_title, parent, false);
        // A non-null parent is required when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoSearchInstantAlbumTitleBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first required child view that is missing.
        int id;
        missingId: {
            // Checked in the order album_count, album_title, view_expand_collapse. If all three
            // are missing, album_count is reported.
            id = R.id.album_count;
            TextView albumCount = ViewBindings.findChildViewById(rootView, id);
            if (albumCount == null) {
                break missingId;
            }

            id = R.id.album_title;
            TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
            if (albumTitle == null) {
                break missingId;
            }

            id = R.id.view_expand_collapse;
            TextView viewExpandCollapse = ViewBindings.findChildViewById(rootView, id);
            if (viewExpandCollapse == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
            return new PhotoSearchInstantAlbumTitleBinding((RelativeLayout) rootView, albumCount, albumTitle,
                    viewExpandCollapse);
        }
        // Reached only by break, so id names the child that could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
