/*
 * Binds the moment_tour_map_item layout, pairing a MarkerMapView with a title TextView under a
 * ConstraintLayout root. inflate produces the tree, and bind finds map, then title. bind throws
 * with the first missing ID's resource name, so a returned binding always has both views.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.MarkerMapView;

public final class MomentTourMapItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * MarkerMapView is a project widget; the view under R.id.map must be one, or bind throws
     * ClassCastException at the assignment.
     */
    @NonNull
    public final MarkerMapView map;

    @NonNull
    public final TextView title;

    private MomentTourMapItemBinding(@NonNull ConstraintLayout rootView, @NonNull MarkerMapView map,
                                     @NonNull TextView title) {
        this.rootView = rootView;
        this.map = map;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentTourMapItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentTourMapItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Always inflated unattached; attaching, if requested, is done by addView, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.moment_tour_map_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentTourMapItemBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so a missing view can be named in the exception.
        int id;
        // Two lookups, map then title; if map is absent, title is never searched.
        missingId: {
            id = R.id.map;
            MarkerMapView map = ViewBindings.findChildViewById(rootView, id);
            if (map == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Requires a ConstraintLayout root for the cast.
            return new MomentTourMapItemBinding((ConstraintLayout) rootView, map, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
