/*
 * Binds the collection_viewer_item layout: a ConstraintLayout root with an ImageView image, a
 * plain View outline, and an ImageView selected. inflate creates the root, attaches it only when
 * asked, and passes it to bind. bind resolves the three ids in order and either constructs the
 * binding or throws for the first missing id.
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

import com.naver.android.ndrive.core.R;

/**
 * A view binding for CollectionViewerItem
 *
 */
public final class CollectionViewerItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    /**
     * A plain View. The lookup accepts any view class for this id.
     */
    @NonNull
    public final View outline;

    @NonNull
    public final ImageView selected;

    @NonNull
    public static CollectionViewerItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CollectionViewerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, if given, only affects layout params. Attaching is done by addView, so a
        // null parent with attachToParent true throws.
        View root = inflater.inflate(R.layout.collection_viewer_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private CollectionViewerItemBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ImageView image, @NonNull View outline, @NonNull ImageView selected) {
        this.rootView = rootView;
        this.image = image;
        this.outline = outline;
        this.selected = selected;
    }

    @NonNull
    public static CollectionViewerItemBinding bind(@NonNull View rootView) {
        // After a break, this holds the id of the first missing view, which may be image, outline
        // or selected.
        int id;
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.outline;
            View outline = ViewBindings.findChildViewById(rootView, id);
            if (outline == null) {
                break missingId;
            }

            id = R.id.selected;
            ImageView selected = ViewBindings.findChildViewById(rootView, id);
            if (selected == null) {
                break missingId;
            }

            // Constructed only when all three lookups succeeded. The root must be a
            // ConstraintLayout or the cast throws.
            return new CollectionViewerItemBinding((ConstraintLayout) rootView, image, outline, selected);
        }
        // Maps the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
