/*
 * Binds the views of the collage_eight_module_2 layout into typed fields, using the same ids,
 * field names and lookup order as CollageEightModule1Binding; the only difference between the two
 * classes is which layout resource inflate loads. The root must be a ConstraintLayout holding six
 * Guideline views and eight thumbnail slots, and each slot is wrapped in a
 * CollageImageModuleBinding. inflate produces the root view and hands it to bind, which resolves
 * every child or throws, naming the first id it could not find.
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
 * Only references are stored; an instance is just the set of views that bind found, kept together
 * for the caller.
 */
public final class CollageEightModule2Binding implements ViewBinding {
    /**
     * Root view passed to bind, kept as ConstraintLayout after the cast there, and handed out by
     * getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The guideline fields mirror the layout's six guideline ids one to one, filled first, second,
     * third with horizontal before vertical.
     */
    @NonNull
    public final Guideline firstHorizontalMiddleGuideline;

    @NonNull
    public final Guideline firstVerticalMiddleGuideline;

    @NonNull
    public final Guideline secondHorizontalMiddleGuideline;

    @NonNull
    public final Guideline secondVerticalMiddleGuideline;

    @NonNull
    public final Guideline thirdHorizontalMiddleGuideline;

    @NonNull
    public final Guideline thirdVerticalMiddleGuideline;

    /**
     * Thumbnail slots are held as child bindings, numbered 01 to 08 to match the thumbnail_module
     * ids they came from.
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

    @NonNull
    public final CollageImageModuleBinding thumbnailModule07;

    @NonNull
    public final CollageImageModuleBinding thumbnailModule08;

    /**
     * Only bind calls this constructor, and only after every lookup has returned a non-null view.
     */
    private CollageEightModule2Binding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline firstHorizontalMiddleGuideline,
            @NonNull Guideline firstVerticalMiddleGuideline,
            @NonNull Guideline secondHorizontalMiddleGuideline,
            @NonNull Guideline secondVerticalMiddleGuideline,
            @NonNull Guideline thirdHorizontalMiddleGuideline,
            @NonNull Guideline thirdVerticalMiddleGuideline,
            @NonNull CollageImageModuleBinding thumbnailModule01,
            @NonNull CollageImageModuleBinding thumbnailModule02,
            @NonNull CollageImageModuleBinding thumbnailModule03,
            @NonNull CollageImageModuleBinding thumbnailModule04,
            @NonNull CollageImageModuleBinding thumbnailModule05,
            @NonNull CollageImageModuleBinding thumbnailModule06,
            @NonNull CollageImageModuleBinding thumbnailModule07,
            @NonNull CollageImageModuleBinding thumbnailModule08) {
        this.rootView = rootView;
        this.firstHorizontalMiddleGuideline = firstHorizontalMiddleGuideline;
        this.firstVerticalMiddleGuideline = firstVerticalMiddleGuideline;
        this.secondHorizontalMiddleGuideline = secondHorizontalMiddleGuideline;
        this.secondVerticalMiddleGuideline = secondVerticalMiddleGuideline;
        this.thirdHorizontalMiddleGuideline = thirdHorizontalMiddleGuideline;
        this.thirdVerticalMiddleGuideline = thirdVerticalMiddleGuideline;
        this.thumbnailModule01 = thumbnailModule01;
        this.thumbnailModule02 = thumbnailModule02;
        this.thumbnailModule03 = thumbnailModule03;
        this.thumbnailModule04 = thumbnailModule04;
        this.thumbnailModule05 = thumbnailModule05;
        this.thumbnailModule06 = thumbnailModule06;
        this.thumbnailModule07 = thumbnailModule07;
        this.thumbnailModule08 = thumbnailModule08;
    }

    /**
     * Returns the root given to bind, whether that view came from inflate or from the caller.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as calling the three-argument form with no parent and no attach.
     */
    @NonNull
    public static CollageEightModule2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CollageEightModule2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater; passing false here and calling
        // addView below keeps attaching in one place, while a non-null parent still supplies
        // layout params.
        View root = inflater.inflate(R.layout.collage_eight_module_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs only after the optional attach, so a bind failure happens with the root already in
        // parent.
        return bind(root);
    }

    /**
     * Works on a freshly inflated root or on an existing one, as long as all fourteen ids are
     * present and the root is a ConstraintLayout.
     */
    @NonNull
    public static CollageEightModule2Binding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Each lookup sets id before searching; a null result breaks out here, so the id left in
        // place after the block is exactly the one that failed.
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

            id = R.id.third_horizontal_middle_guideline;
            Guideline thirdHorizontalMiddleGuideline = ViewBindings.findChildViewById(rootView, id);
            if (thirdHorizontalMiddleGuideline == null) {
                break missingId;
            }

            id = R.id.third_vertical_middle_guideline;
            Guideline thirdVerticalMiddleGuideline = ViewBindings.findChildViewById(rootView, id);
            if (thirdVerticalMiddleGuideline == null) {
                break missingId;
            }

            // Slots are found as plain View and then passed to CollageImageModuleBinding.bind; for
            // a layout lacking thumbnail_module_05, four child bindings are made before the break.
            id = R.id.thumbnail_module_01;
            View thumbnailModule01 = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailModule01 == null) {
                break missingId;
            }
            // The child binding is built before the next slot is searched, so slots are bound
            // strictly in order 01 to 08.
            CollageImageModuleBinding binding01 = CollageImageModuleBinding.bind(thumbnailModule01);

            id = R.id.thumbnail_module_02;
            View thumbnailModule02 = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailModule02 == null) {
                break missingId;
            }
            CollageImageModuleBinding binding02 = CollageImageModuleBinding.bind(thumbnailModule02);

            id = R.id.thumbnail_module_03;
            View thumbnailModule03 = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailModule03 == null) {
                break missingId;
            }
            CollageImageModuleBinding binding03 = CollageImageModuleBinding.bind(thumbnailModule03);

            id = R.id.thumbnail_module_04;
            View thumbnailModule04 = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailModule04 == null) {
                break missingId;
            }
            CollageImageModuleBinding binding04 = CollageImageModuleBinding.bind(thumbnailModule04);

            id = R.id.thumbnail_module_05;
            View thumbnailModule05 = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailModule05 == null) {
                break missingId;
            }
            CollageImageModuleBinding binding05 = CollageImageModuleBinding.bind(thumbnailModule05);

            id = R.id.thumbnail_module_06;
            View thumbnailModule06 = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailModule06 == null) {
                break missingId;
            }
            CollageImageModuleBinding binding06 = CollageImageModuleBinding.bind(thumbnailModule06);

            id = R.id.thumbnail_module_07;
            View thumbnailModule07 = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailModule07 == null) {
                break missingId;
            }
            CollageImageModuleBinding binding07 = CollageImageModuleBinding.bind(thumbnailModule07);

            id = R.id.thumbnail_module_08;
            View thumbnailModule08 = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailModule08 == null) {
                break missingId;
            }
            CollageImageModuleBinding binding08 = CollageImageModuleBinding.bind(thumbnailModule08);

            // The return inside the labeled block is the only normal exit; it is reached once all
            // fourteen lookups have succeeded.
            return new CollageEightModule2Binding((ConstraintLayout) rootView,
                    firstHorizontalMiddleGuideline, firstVerticalMiddleGuideline,
                    secondHorizontalMiddleGuideline, secondVerticalMiddleGuideline,
                    thirdHorizontalMiddleGuideline, thirdVerticalMiddleGuideline,
                    binding01, binding02, binding03, binding04,
                    binding05, binding06, binding07, binding08);
        }
        // getResourceName turns the failing numeric id into a readable resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as a NullPointerException, so this method never returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
