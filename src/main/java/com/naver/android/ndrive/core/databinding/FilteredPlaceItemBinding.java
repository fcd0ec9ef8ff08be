/*
 * Binds one filtered_place_item row: a ConstraintLayout root with a count text, a place name text
 * and a thumbnail image. bind finds the three children and reuses the root itself as
 * rootContainer. It throws with the id of the first child it cannot find. inflate only builds the
 * view and calls bind.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class FilteredPlaceItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView count;

    @NonNull
    public final TextView placeText;

    /**
     * The same object as rootView, exposed publicly so callers can reach the root under this name
     * as well as through getRoot.
     */
    @NonNull
    public final ConstraintLayout rootContainer;

    @NonNull
    public final ImageView thumbnailView;

    private FilteredPlaceItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView count,
            @NonNull TextView placeText, @NonNull ConstraintLayout rootContainer, @NonNull ImageView thumbnailView) {
        this.rootView = rootView;
        this.count = count;
        this.placeText = placeText;
        this.rootContainer = rootContainer;
        this.thumbnailView = thumbnailView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FilteredPlaceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilteredPlaceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.filtered_place_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FilteredPlaceItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.count;
            TextView count = ViewBindings.findChildViewById(rootView, id);
            if (count == null) {
                break missingId;
            }

            id = R.id.place_text;
            TextView placeText = ViewBindings.findChildViewById(rootView, id);
            if (placeText == null) {
                break missingId;
            }

            // Taken from the root by a cast rather than looked up, because the child lookup
            // searches beneath the root and would not find the root's own id; no null check is
            // needed here.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            id = R.id.thumbnailView;
            ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailView == null) {
                break missingId;
            }

            // rootView is passed twice, once as the private root and once as rootContainer.
            return new FilteredPlaceItemBinding((ConstraintLayout) rootView, count, placeText, rootContainer,
                    thumbnailView);
        }
        // Only count, place_text or thumbnailView can be named here, never the root's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
