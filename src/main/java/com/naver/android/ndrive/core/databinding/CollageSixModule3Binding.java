/*
 * Binds the collage_six_module_3 layout in the same way as the other two six-thumbnail bindings.
 * inflate produces the view tree, and bind resolves four guidelines and six thumbnail children by
 * id. Each thumbnail is wrapped in a CollageImageModuleBinding before the private constructor
 * stores everything in final fields. The only difference from those bindings is the layout
 * inflated here. Any missing child id stops bind with an exception naming that id.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

/**
 * Typed holder for one inflated copy of this layout; fields are assigned once and are non-null
 * whenever bind returns.
 */
public final class CollageSixModule3Binding implements ViewBinding {
    /**
     * The tree's root: the view handed to bind, cast to ConstraintLayout, and the value getRoot
     * returns.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Guidelines are exposed as looked up; nothing here reads or repositions them.
     */
    @NonNull
    public final Guideline firstHorizontalMiddleGuideline;

    @NonNull
    public final Guideline firstVerticalMiddleGuideline;

    @NonNull
    public final Guideline secondHorizontalMiddleGuideline;

    @NonNull
    public final Guideline secondVerticalMiddleGuideline;

    /**
     * Thumbnails 01 to 06 map to the thumbnail_module ids of the same number and are resolved in
     * that order.
     */
    @NonNull
    public final CollageImageModuleBinding thumbnailModule01;

    @NonNull
    public final CollageImageModuleBinding thumbnailModule02;

    @NonNull
    public final CollageImageModuleBinding thumbnailModule03;

    @NonNull
    public final CollageImageModuleBinding thumbnailModule04;

    @NonNull
    public final CollageImageModuleBinding thumbnailModule05;

    @NonNull
    public final CollageImageModuleBinding thumbnailModule06;

    /**
     * Reachable only through bind; assigns the references without validation because bind has
     * already checked each one for null.
     */
    private CollageSixModule3Binding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline firstHorizontalMiddleGuideline,
            @NonNull Guideline firstVerticalMiddleGuideline,
            @NonNull Guideline secondHorizontalMiddleGuideline,
            @NonNull Guideline secondVerticalMiddleGuideline,
            @NonNull CollageImageModuleBinding thumbnailModule01,
            @NonNull CollageImageModuleBinding thumbnailModule02,
            @NonNull CollageImageModuleBinding thumbnailModule03,
            @NonNull CollageImageModuleBinding thumbnailModule04,
            @NonNull CollageImageModuleBinding thumbnailModule05,
            @NonNull CollageImageModuleBinding thumbnailModule06) {
        this.rootView = rootView;
        this.firstHorizontalMiddleGuideline = firstHorizontalMiddleGuideline;
        this.firstVerticalMiddleGuideline = firstVerticalMiddleGuideline;
        this.secondHorizontalMiddleGuideline = secondHorizontalMiddleGuideline;
        this.secondVerticalMiddleGuideline = secondVerticalMiddleGuideline;
        this.thumbnailModule01 = thumbnailModule01;
        this.thumbnailModule02 = thumbnailModule02;
        this.thumbnailModule03 = thumbnailModule03;
        this.thumbnailModule04 = thumbnailModule04;
        this.thumbnailModule05 = thumbnailModule05;
        this.thumbnailModule06 = thumbnailModule06;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CollageSixModule3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since addView is called on it directly; with
     * false, the parent only informs the root's layout params.
     */
    @NonNull
    public static CollageSixModule3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is kept out of the inflater call and done by hand below, so the object passed
        // to bind is the layout root, not the parent.
        View root = inflater.inflate(R.layout.collage_six_module_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CollageSixModule3Binding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Breaking out of this labeled block leaves id set to the lookup that returned null; the
        // return inside runs only when every view was found.
        missingId: {
            // Check order follows field order, so the first absent view in that order is the one
            // named, for example a vertical guideline ahead of thumbnail 01.
            id = R.id.first_horizontal_middle_guideline;
            Guideline firstHorizontalMiddleGuideline = ViewBindings.findChildViewById(rootView, id);
            if (firstHorizontalMiddleGuideline == null) {
                break missingId;
            }

            id = R.id.first_vertical_middle_guideline;
            Guideline firstVerticalMiddleGuideline = ViewBindings.findChildViewById(rootView, id);
            if (firstVerticalMiddleGuideline == null) {
                break missingId;
            }

            id = R.id.second_horizontal_middle_guideline;
            Guideline secondHorizontalMiddleGuideline = ViewBindings.findChildViewById(rootView, id);
            if (secondHorizontalMiddleGuideline == null) {
                break missingId;
            }

            id = R.id.second_vertical_middle_guideline;
            Guideline secondVerticalMiddleGuideline = ViewBindings.findChildViewById(rootView, id);
            if (secondVerticalMiddleGuideline == null) {
                break missingId;
            }

            id = R.id.thumbnail_module_01;
            View thumbnailModule01 = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailModule01 == null) {
                break missingId;
            }
            // A thumbnail is wrapped only once its view exists; an exception from this call
            // propagates from bind and bypasses the missing-id message.
            CollageImageModuleBinding binding_thumbnailModule01 = CollageImageModuleBinding.bind(thumbnailModule01);

            id = R.id.thumbnail_module_02;
            View thumbnailModule02 = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailModule02 == null) {
                break missingId;
            }
            CollageImageModuleBinding binding_thumbnailModule02 = CollageImageModuleBinding.bind(thumbnailModule02);

            id = R.id.thumbnail_module_03;
            View thumbnailModule03 = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailModule03 == null) {
                break missingId;
            }
            CollageImageModuleBinding binding_thumbnailModule03 = CollageImageModuleBinding.bind(thumbnailModule03);

            id = R.id.thumbnail_module_04;
            View thumbnailModule04 = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailModule04 == null) {
                break missingId;
            }
            CollageImageModuleBinding binding_thumbnailModule04 = CollageImageModuleBinding.bind(thumbnailModule04);

            id = R.id.thumbnail_module_05;
            View thumbnailModule05 = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailModule05 == null) {
                break missingId;
            }
            CollageImageModuleBinding binding_thumbnailModule05 = CollageImageModuleBinding.bind(thumbnailModule05);

            id = R.id.thumbnail_module_06;
            View thumbnailModule06 = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailModule06 == null) {
                break missingId;
            }
            CollageImageModuleBinding binding_thumbnailModule06 = CollageImageModuleBinding.bind(thumbnailModule06);

            // Fails with ClassCastException if the root is some other view type, even when every
            // child lookup succeeded.
            return new CollageSixModule3Binding((ConstraintLayout) rootView, firstHorizontalMiddleGuideline,
                    firstVerticalMiddleGuideline, secondHorizontalMiddleGuideline,
                    secondVerticalMiddleGuideline, binding_thumbnailModule01,
                    binding_thumbnailModule02, binding_thumbnailModule03, binding_thumbnailModule04,
                    binding_thumbnailModule05, binding_thumbnailModule06);
        }
        // Reached only through a break; the id's resource name makes the message identify which
        // child view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
