/*
 * Binds the collage_type_5_with_video layout: a ConstraintLayout root holding five FrameLayout
 * slots numbered 1 to 5. The two inflate methods produce a root view and pass it to bind. bind
 * checks each slot id in turn, stops at the first one absent, and otherwise calls the private
 * constructor, so every public field is non-null once an instance exists. Code that moves from the
 * four-slot version must account for the extra collageImage5 field.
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
 * A view binding for collage type 5 with video
 *
 */
public final class CollageType5WithVideoBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same object bind received, now typed as ConstraintLayout.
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
    public static CollageType5WithVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the caller places the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CollageType5WithVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only for layout params, with attach fixed to false. When
        // attachToParent is true, addView attaches the root afterward, and a null parent then
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.collage_type_5_with_video, parent, false);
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

    private CollageType5WithVideoBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull FrameLayout collageImage1, @NonNull FrameLayout collageImage2,
                                       @NonNull FrameLayout collageImage3, @NonNull FrameLayout collageImage4,
                                       @NonNull FrameLayout collageImage5) {
        this.rootView = rootView;
        this.collageImage1 = collageImage1;
        this.collageImage2 = collageImage2;
        this.collageImage3 = collageImage3;
        this.collageImage4 = collageImage4;
        this.collageImage5 = collageImage5;
    }

    @NonNull
    public static CollageType5WithVideoBinding bind(@NonNull View rootView) {
        // Shared by every lookup in the block below, so the throw after the block can report
        // exactly which id broke out.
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

            // The last required slot. If only collage_image_5 is absent from the layout, the four
            // earlier lookups succeed and id ends as collage_image_5 when the loop breaks.
            id = R.id.collage_image_5;
            FrameLayout collageImage5 = ViewBindings.findChildViewById(rootView, id);
            if (collageImage5 == null) {
                break missingId;
            }

            // Runs only if all five lookups succeeded. Casting rootView throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new CollageType5WithVideoBinding((ConstraintLayout) rootView, collageImage1, collageImage2,
                    collageImage3, collageImage4, collageImage5);
        }
        // getResourceName maps the saved id to its package-qualified name, which the exception
        // message appends after its fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
