/*
 * Binds the collage_five_module_2 layout, requiring the same nine child IDs as
 * CollageFiveModule1Binding: four guidelines and five thumbnail slots. The inflate methods create
 * the tree from this layout and pass it to bind, which resolves every ID in order, wraps each slot
 * view in a CollageImageModuleBinding, and constructs the object only when nothing is missing.
 * Otherwise it throws, naming the first ID it could not find.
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

public final class CollageFiveModule2Binding implements ViewBinding {
    /**
     * Root of the bound tree, typed as ConstraintLayout because bind casts the given view to that
     * class.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline firstHorizontalMiddleGuideline;

    @NonNull
    public final Guideline firstVerticalMiddleGuideline;

    @NonNull
    public final Guideline secondHorizontalMiddleGuideline;

    @NonNull
    public final Guideline secondVerticalMiddleGuideline;

    /**
     * Holds the nested binding, not the slot's View; the slot's root is reachable through that
     * binding.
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

    /**
     * Private, so instances exist only after bind has found every view.
     */
    private CollageFiveModule2Binding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline firstHorizontalMiddleGuideline,
            @NonNull Guideline firstVerticalMiddleGuideline,
            @NonNull Guideline secondHorizontalMiddleGuideline,
            @NonNull Guideline secondVerticalMiddleGuideline,
            @NonNull CollageImageModuleBinding thumbnailModule01,
            @NonNull CollageImageModuleBinding thumbnailModule02,
            @NonNull CollageImageModuleBinding thumbnailModule03,
            @NonNull CollageImageModuleBinding thumbnailModule04,
            @NonNull CollageImageModuleBinding thumbnailModule05) {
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
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CollageFiveModule2Binding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment; the caller must add the returned root to
        // a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CollageFiveModule2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation; the parent, when present, only provides layout params
        // for the root.
        View root = inflater.inflate(R.layout.collage_five_module_2, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, and then parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CollageFiveModule2Binding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup so that a failed lookup can still be named after
        // breaking out of the block.
        int id;
        // Breaking from this block skips the return and lands on the throw, so the method never
        // returns a binding with a null field.
        missingId: {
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

            // Each slot is found as a generic View and then bound as an image module, since it is
            // the root of its own nested layout.
            id = R.id.thumbnail_module_01;
            View thumbnailModule01 = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailModule01 == null) {
                break missingId;
            }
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

            // Runs only after all four guidelines and five slots were found and bound.
            return new CollageFiveModule2Binding((ConstraintLayout) rootView, firstHorizontalMiddleGuideline,
                    firstVerticalMiddleGuideline, secondHorizontalMiddleGuideline, secondVerticalMiddleGuideline,
                    binding_thumbnailModule01, binding_thumbnailModule02, binding_thumbnailModule03,
                    binding_thumbnailModule04, binding_thumbnailModule05);
        }
        // Example: if thumbnail_module_05 is missing, the eight earlier lookups succeed, id holds
        // R.id.thumbnail_module_05, and the exception message names it in the form
        // package:id/thumbnail_module_05.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
