/*
 * Wraps the collage_six_module_1 layout in a typed binding. inflate turns the layout into a view
 * tree, and bind then finds the four guidelines and six thumbnail child views by id. bind wraps
 * each thumbnail in a CollageImageModuleBinding and hands everything to the private constructor.
 * Every reference is final, so one binding reflects one view tree for its whole life, and a
 * re-inflated layout needs a new binding. If a child id is missing, bind throws instead of
 * returning a partly filled object.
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
 * Holds direct references to the views of one inflated six-thumbnail collage layout; each field is
 * set once in the constructor, and none is null once bind has returned.
 */
public final class CollageSixModule1Binding implements ViewBinding {
    /**
     * Top of the view tree: the view passed to bind, cast to ConstraintLayout, and the value
     * getRoot hands back.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The four guidelines are exposed as found in the layout; nothing in this class reads or moves
     * them.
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
     * Each thumbnail field wraps the child view whose id is the matching thumbnail_module number,
     * 01 to 06, in the order bind resolves them.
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
     * Private, so bind is the only way to build an instance; it stores the references without
     * checking them and relies on bind having rejected nulls.
     */
    private CollageSixModule1Binding(@NonNull ConstraintLayout rootView,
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

    /**
     * Inflates with no parent, so the root gets no layout params from a container until something
     * adds it to one.
     */
    @NonNull
    public static CollageSixModule1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A given parent can shape the root's layout params during inflation, but the root is attached
     * only when attachToParent is true; in that case parent must be non-null, because addView is
     * called on it directly.
     */
    @NonNull
    public static CollageSixModule1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView below keeps attaching a separate step, so bind
        // always receives the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.collage_six_module_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Takes a view already inflated from this layout; the view must be a ConstraintLayout and must
     * contain all ten child ids, or an exception is thrown.
     */
    @NonNull
    public static CollageSixModule1Binding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the id that
        // was not found; only a full pass reaches the return inside it.
        missingId: {
            // Lookups run in field order, so if several views are missing the message names the
            // first, for example the first horizontal guideline before any thumbnail.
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
            // A thumbnail is wrapped only after its view is found; if this call throws, that
            // exception leaves bind directly and skips the missing-id message.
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

            // The cast throws ClassCastException when the root is not a ConstraintLayout, even
            // after every child was found.
            return new CollageSixModule1Binding((ConstraintLayout) rootView, firstHorizontalMiddleGuideline,
                    firstVerticalMiddleGuideline, secondHorizontalMiddleGuideline,
                    secondVerticalMiddleGuideline, binding_thumbnailModule01,
                    binding_thumbnailModule02, binding_thumbnailModule03, binding_thumbnailModule04,
                    binding_thumbnailModule05, binding_thumbnailModule06);
        }
        // Turns the numeric id into its resource name so the message names the view; this is
        // reached only through one of the breaks above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
