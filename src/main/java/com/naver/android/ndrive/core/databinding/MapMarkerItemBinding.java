/*
 * Binds the map_marker_item layout, whose root is a ConstraintLayout, to three ImageViews and one
 * TextView found by id. The inflate overloads inflate the layout with attachToRoot false, add it
 * to the parent when asked, and hand the root to bind. bind looks up frame, frame_on, marker_count
 * and marker_thumbnail in that order. It builds the binding only when all four exist; otherwise it
 * throws a NullPointerException naming the first missing id.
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

public final class MapMarkerItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView frame;

    /**
     * Bound from R.id.frame_on; throughout bind, snake_case resource ids map to camelCase fields.
     */
    @NonNull
    public final ImageView frameOn;

    @NonNull
    public final TextView markerCount;

    @NonNull
    public final ImageView markerThumbnail;

    private MapMarkerItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView frame,
                                 @NonNull ImageView frameOn, @NonNull TextView markerCount,
                                 @NonNull ImageView markerThumbnail) {
        this.rootView = rootView;
        this.frame = frame;
        this.frameOn = frameOn;
        this.markerCount = markerCount;
        this.markerThumbnail = markerThumbnail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MapMarkerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MapMarkerItemBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the marker root instead of the parent. A
        // non-null parent still supplies LayoutParams, and attachToParent true requires one.
        View root = inflater.inflate(R.layout.map_marker_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MapMarkerItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // If frame_on and marker_thumbnail are both missing, the block is left at the second
        // lookup with id set to R.id.frame_on, and marker_thumbnail is never searched.
        missingId: {
            id = R.id.frame;
            ImageView frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.frame_on;
            ImageView frameOn = ViewBindings.findChildViewById(rootView, id);
            if (frameOn == null) {
                break missingId;
            }

            id = R.id.marker_count;
            TextView markerCount = ViewBindings.findChildViewById(rootView, id);
            if (markerCount == null) {
                break missingId;
            }

            id = R.id.marker_thumbnail;
            ImageView markerThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (markerThumbnail == null) {
                break missingId;
            }

            // Casts rootView to ConstraintLayout. A root of any other type throws
            // ClassCastException, and only after all four children have been found.
            return new MapMarkerItemBinding((ConstraintLayout) rootView, frame, frameOn, markerCount,
                    markerThumbnail);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
