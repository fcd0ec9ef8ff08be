/*
 * Wraps an inflated collage_type_4_with_video layout and holds its ConstraintLayout root and four
 * FrameLayout slots, collage_image_1 to collage_image_4, as final fields. Both inflate methods end
 * in bind. bind looks up each slot by id in a fixed order and builds the instance through the
 * private constructor, so an instance exists only when all four slots were found.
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
 * A view binding for collage type 4 with video
 *
 */
public final class CollageType4WithVideoBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout. getRoot returns it, and callers who
     * inflate without attaching must add this view to a hierarchy themselves.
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
    public static CollageType4WithVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's XML layout params get no parent to resolve against, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CollageType4WithVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation always passes false for attaching, so the parent only supplies layout params.
        // Attaching happens below through addView, which means parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.collage_type_4_with_video, parent, false);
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

    private CollageType4WithVideoBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull FrameLayout collageImage1, @NonNull FrameLayout collageImage2,
                                       @NonNull FrameLayout collageImage3, @NonNull FrameLayout collageImage4) {
        this.rootView = rootView;
        this.collageImage1 = collageImage1;
        this.collageImage2 = collageImage2;
        this.collageImage3 = collageImage3;
        this.collageImage4 = collageImage4;
    }

    @NonNull
    public static CollageType4WithVideoBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup. After a break out of the labeled block, it still
        // holds the id of the first view that was not found.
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

            // The cast requires the view given to bind to be a ConstraintLayout. Any other root
            // type fails here with ClassCastException.
            return new CollageType4WithVideoBinding((ConstraintLayout) rootView, collageImage1, collageImage2,
                    collageImage3, collageImage4);
        }
        // Turns the numeric id into its full resource name, so the message names the view. For
        // example, if slots 1 and 2 are found but slot 3 is not, the name ends in
        // id/collage_image_3.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
