/*
 * Binds the collage_type_6_with_video layout, which has six FrameLayout slots plus a plain View
 * with id separate_horizontal, all under a ConstraintLayout root. Inflation and binding follow the
 * same chain: inflate creates the root, optionally adds it to a parent, and hands it to bind. bind
 * resolves the seven ids in a fixed order and throws on the first one that is missing. Only a
 * fully resolved set reaches the private constructor, so callers can use every field without null
 * checks.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

/**
 * A view binding for collage type 6 with video
 *
 */
public final class CollageType6WithVideoBinding implements ViewBinding {
    /**
     * The ConstraintLayout that bind received. getRoot returns this object and creates no new
     * view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout collageImage1;

    @NonNull
    public final FrameLayout collageImage2;

    @NonNull
    public final FrameLayout collageImage3;

    @NonNull
    public final FrameLayout collageImage4;

    @NonNull
    public final FrameLayout collageImage5;

    @NonNull
    public final FrameLayout collageImage6;

    /**
     * Typed as a plain View, not a FrameLayout, so only View-level calls are available on it
     * without a cast. Its lookup is the last check in bind.
     */
    @NonNull
    public final View separateHorizontal;

    @NonNull
    public static CollageType6WithVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and without attaching. The caller owns placing
        // the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CollageType6WithVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is never forwarded to the inflater. The parent only lends layout params,
        // and attaching is done by the explicit addView below, which requires a non-null parent.
        View root = inflater.inflate(R.layout.collage_type_6_with_video, parent, false);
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

    private CollageType6WithVideoBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull FrameLayout collageImage1, @NonNull FrameLayout collageImage2,
                                       @NonNull FrameLayout collageImage3, @NonNull FrameLayout collageImage4,
                                       @NonNull FrameLayout collageImage5, @NonNull FrameLayout collageImage6,
                                       @NonNull View separateHorizontal) {
        this.rootView = rootView;
        this.collageImage1 = collageImage1;
        this.collageImage2 = collageImage2;
        this.collageImage3 = collageImage3;
        this.collageImage4 = collageImage4;
        this.collageImage5 = collageImage5;
        this.collageImage6 = collageImage6;
        this.separateHorizontal = separateHorizontal;
    }

    @NonNull
    public static CollageType6WithVideoBinding bind(@NonNull View rootView) {
        // Holds the id being looked up. When the labeled block breaks, this names the view that
        // was absent.
        int id;
        missingId: {
            id = R.id.collage_image_1;
            FrameLayout collageImage1 = ViewBindings.findChildViewById(rootView, id);
            if (collageImage1 == null) {
                break missingId;
            }

            id = R.id.collage_image_2;
            FrameLayout collageImage2 = ViewBindings.findChildViewById(rootView, id);
            if (collageImage2 == null) {
                break missingId;
            }

            id = R.id.collage_image_3;
            FrameLayout collageImage3 = ViewBindings.findChildViewById(rootView, id);
            if (collageImage3 == null) {
                break missingId;
            }

            id = R.id.collage_image_4;
            FrameLayout collageImage4 = ViewBindings.findChildViewById(rootView, id);
            if (collageImage4 == null) {
                break missingId;
            }

            id = R.id.collage_image_5;
            FrameLayout collageImage5 = ViewBindings.findChildViewById(rootView, id);
            if (collageImage5 == null) {
                break missingId;
            }

            id = R.id.collage_image_6;
            FrameLayout collageImage6 = ViewBindings.findChildViewById(rootView, id);
            if (collageImage6 == null) {
                break missingId;
            }

            // Checked after the six slots. A layout that has all six slots but lacks
            // separate_horizontal still fails, with id left at separate_horizontal.
            id = R.id.separate_horizontal;
            View separateHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (separateHorizontal == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned non-null. The cast throws
            // ClassCastException for a root that is not a ConstraintLayout.
            return new CollageType6WithVideoBinding((ConstraintLayout) rootView, collageImage1, collageImage2,
                    collageImage3, collageImage4, collageImage5, collageImage6, separateHorizontal);
        }
        // Resolves the saved id to a resource name so the NullPointerException message identifies
        // the missing view instead of showing a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
