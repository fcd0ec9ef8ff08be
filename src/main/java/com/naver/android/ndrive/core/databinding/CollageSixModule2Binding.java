/*
 * Binds the collage_six_module_2 layout. inflate builds the view tree, and bind finds four
 * guidelines and six thumbnail children by id, wrapping each thumbnail in its own
 * CollageImageModuleBinding. bind passes the results to the private constructor, and the object
 * then keeps final references to that one tree. Apart from the layout resource it inflates, the
 * lookup order, the failure path and the attach rules are the same as in CollageSixModule1Binding.
 * A missing id ends in an exception rather than a partly bound object.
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
 * Gives typed access to one inflated six-thumbnail layout; all fields are final and non-null after
 * a successful bind.
 */
public final class CollageSixModule2Binding implements ViewBinding {
    /**
     * The root of the bound tree: the view given to bind, cast to ConstraintLayout, and returned
     * unchanged by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The guidelines are passed through as found; this class never changes their positions.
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
     * The thumbnail bindings are numbered 01 to 06 after their thumbnail_module ids, which is also
     * the order bind looks them up.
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
     * Only bind calls this constructor; it does no checks of its own, because bind has already
     * ruled out null views.
     */
    private CollageSixModule2Binding(@NonNull ConstraintLayout rootView,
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
    public static CollageSixModule2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent may be null unless attachToParent is true, because addView is then called on it
     * with no null check.
     */
    @NonNull
    public static CollageSixModule2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, and attaching is done explicitly below, so bind always
        // receives the layout root itself and never the parent.
        View root = inflater.inflate(R.layout.collage_six_module_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CollageSixModule2Binding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // A null lookup breaks out of this labeled block with id left at the id that failed;
        // reaching the return requires all ten to be found.
        missingId: {
            // Because ids are checked in field order, a tree missing both a guideline and a
            // thumbnail is reported by the guideline's id.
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
            // Wrapping happens only after the null check, so an exception thrown by this call
            // passes out of bind unchanged and skips the missing-id message.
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

            // A root that is not a ConstraintLayout fails at this cast with ClassCastException,
            // after all lookups have passed.
            return new CollageSixModule2Binding((ConstraintLayout) rootView, firstHorizontalMiddleGuideline,
                    firstVerticalMiddleGuideline, secondHorizontalMiddleGuideline,
                    secondVerticalMiddleGuideline, binding_thumbnailModule01,
                    binding_thumbnailModule02, binding_thumbnailModule03, binding_thumbnailModule04,
                    binding_thumbnailModule05, binding_thumbnailModule06);
        }
        // Converts the failing numeric id into its resource name for a readable message; reached
        // only via a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
