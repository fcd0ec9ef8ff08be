/*
 * Wraps the user_album_sort_header layout, giving typed access to its root ConstraintLayout, the
 * sort_text SelectedArrowView and the view_type ImageView. inflate builds the view tree and
 * delegates to bind. bind looks up both children in order and builds the object only when both
 * exist; otherwise it throws a NullPointerException naming the first absent ID.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.common.support.ui.SelectedArrowView;
import com.naver.android.ndrive.core.R;

public final class UserAlbumSortHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SelectedArrowView sortText;

    @NonNull
    public final ImageView viewType;

    private UserAlbumSortHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull SelectedArrowView sortText, @NonNull ImageView viewType) {
        this.rootView = rootView;
        this.sortText = sortText;
        this.viewType = viewType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserAlbumSortHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument overload with a null parent, so nothing is attached and no
        // container layout params apply.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserAlbumSortHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the returned view is the layout root that bind expects. Attaching
        // happens below and needs a non-null parent.
        View root = inflater.inflate(R.layout.user_album_sort_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserAlbumSortHeaderBinding bind(@NonNull View rootView) {
        // Remembers the ID being looked up so a missing view can be named in the exception.
        int id;
        // sort_text is checked first, so if both children are absent the message names sort_text.
        missingId: {
            id = R.id.sort_text;
            SelectedArrowView sortText = (SelectedArrowView) ViewBindings.findChildViewById(rootView, id);
            if (sortText == null) {
                break missingId;
            }

            id = R.id.view_type;
            ImageView viewType = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (viewType == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout, or it throws
            // ClassCastException.
            return new UserAlbumSortHeaderBinding((ConstraintLayout) rootView, sortText, viewType);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
