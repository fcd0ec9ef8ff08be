/*
 * Binds the views of the collage_eight_module_2 layout into typed fields: six Guideline views and
 * eight thumbnail slots, each slot wrapped in its own CollageImageModuleBinding. Both inflate
 * methods end in bind, and bind can also be called directly on a view that already holds this
 * layout. bind looks up each required child by id in a fixed order and throws at the first one
 * that is absent, so a returned instance has all fourteen child references set. After construction
 * nothing is reassigned; the object only hands out the views it was built with.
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

public final class CollageEightModule1Binding implements ViewBinding {
    /**
     * Root of the inflated layout, typed as ConstraintLayout because bind casts the view it was
     * given; getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The six guidelines are exposed as plain Guideline views so callers can read or move them;
     * bind fills them in the order first, second, third, horizontal before vertical.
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
     * Each slot is a child binding rather than a raw View, so callers reach the slot's inner views
     * through CollageImageModuleBinding; the number in the field name matches the thumbnail_module
     * id that bind resolved it from.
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
     * Private so that bind is the only way to build an instance, which is what ensures none of
     * these fourteen arguments is null.
     */
    private CollageEightModule1Binding(@NonNull ConstraintLayout rootView,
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
     * Returns the same ConstraintLayout that bind received; placing it in a hierarchy is left to
     * the caller unless inflate attached it.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false, so the returned root is left
     * detached.
     */
    @NonNull
    public static CollageEightModule1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CollageEightModule1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach even when a parent is given, so the parent only
        // supplies layout params; attaching, when asked for, is done by the addView below.
        View root = inflater.inflate(R.layout.collage_eight_module_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so if bind throws, the root has already been added to
        // parent.
        return bind(root);
    }

    /**
     * Accepts any view whose hierarchy contains all fourteen ids; the root itself must be a
     * ConstraintLayout, or the cast at the end throws ClassCastException.
     */
    @NonNull
    public static CollageEightModule1Binding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Each failed lookup breaks out of this labeled block to the throw below; only the return
        // at its end exits normally, so code after the block runs only when id names a missing
        // view.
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

            // Thumbnail slots are looked up as plain View and then wrapped; because the guideline
            // checks come first, a layout missing both a guideline and a slot reports the
            // guideline.
            id = R.id.thumbnail_module_01;
            View thumbnailModule01 = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailModule01 == null) {
                break missingId;
            }
            // The child binding is built right away, before the next lookup; if
            // thumbnail_module_03 were missing, binding01 and binding02 would already exist and be
            // dropped when the exception is thrown.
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

            return new CollageEightModule1Binding((ConstraintLayout) rootView,
                    firstHorizontalMiddleGuideline, firstVerticalMiddleGuideline,
                    secondHorizontalMiddleGuideline, secondVerticalMiddleGuideline,
                    thirdHorizontalMiddleGuideline, thirdVerticalMiddleGuideline,
                    binding01, binding02, binding03, binding04,
                    binding05, binding06, binding07, binding08);
        }
        // Turns the numeric id of the first missing view into its resource name so the exception
        // message names it instead of showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, which keeps the @NonNull return type true for every
        // caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
