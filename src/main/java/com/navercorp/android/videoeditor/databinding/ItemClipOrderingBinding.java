/*
 * Holds the border image, inner ordering layout and rounded thumbnail image of the clip ordering
 * item layout, all found by id under a ConstraintLayout root. inflate inflates the layout and
 * passes its root to bind. bind looks up the three children in order and either builds the binding
 * or throws NullPointerException naming the first one missing.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.common.customview.RoundCornerImageView;

public final class ItemClipOrderingBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView border;

    @NonNull
    public final ConstraintLayout orderingLayout;

    @NonNull
    public final RoundCornerImageView thumbImage;

    @NonNull
    public static ItemClipOrderingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is returned detached and without a parent's layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemClipOrderingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is always inflated detached so that bind gets it rather than the parent;
        // attachToParent then adds it to parent, which must be non-null.
        View root = inflater.inflate(R.layout.item_clip_ordering, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemClipOrderingBinding.bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private ItemClipOrderingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView border,
            @NonNull ConstraintLayout orderingLayout, @NonNull RoundCornerImageView thumbImage) {
        this.rootView = rootView;
        this.border = border;
        this.orderingLayout = orderingLayout;
        this.thumbImage = thumbImage;
    }

    @NonNull
    public static ItemClipOrderingBinding bind(@NonNull View rootView) {
        int id;
        // Setting id before each lookup lets a failed lookup break out with the failing id still
        // in id.
        missingId: {
            id = R.id.border;
            ImageView border = ViewBindings.findChildViewById(rootView, id);
            if (border == null) {
                break missingId;
            }

            // orderingLayout is a child found by its own id, a different view from the root.
            id = R.id.orderingLayout;
            ConstraintLayout orderingLayout = ViewBindings.findChildViewById(rootView, id);
            if (orderingLayout == null) {
                break missingId;
            }

            id = R.id.thumbImage;
            RoundCornerImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbImage == null) {
                break missingId;
            }

            // Only reached when all three lookups succeed; the root must be a ConstraintLayout for
            // the cast to hold.
            return new ItemClipOrderingBinding((ConstraintLayout) rootView, border, orderingLayout,
                    thumbImage);
        }
        // Turns the failing id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
