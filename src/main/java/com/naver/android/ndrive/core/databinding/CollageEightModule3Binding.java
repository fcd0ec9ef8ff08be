/*
 * Wraps the views of the collage_eight_module_3 layout so callers reach six guidelines and eight
 * thumbnail slots through typed fields instead of repeated lookups. Both inflate methods build the
 * view tree and then hand it to bind. bind is the only way to get an instance, because the
 * constructor is private. It looks up each required child in a fixed order and turns every
 * thumbnail slot into a nested CollageImageModuleBinding, throwing at the first absent ID. Once
 * built, the object holds only final references, so every field points at a view inside the same
 * root that getRoot returns.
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
 * Implements ViewBinding so code that accepts any binding can call getRoot without knowing this
 * concrete layout.
 */
public final class CollageEightModule3Binding implements ViewBinding {
    /**
     * Same object as the view passed to bind, narrowed to ConstraintLayout; kept private and
     * exposed through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The six guidelines are stored as found; nothing in this class reads or moves their
     * positions.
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
     * Each thumbnail slot is held as the nested binding built from its included view, not as the
     * raw View, so callers reach the slot's children through CollageImageModuleBinding.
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
     * Private so that every instance has passed the null checks in bind; arguments are assigned
     * one to one and are not checked again here.
     */
    private CollageEightModule3Binding(@NonNull ConstraintLayout rootView,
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
     * Returns the stored root typed as ConstraintLayout, which is narrower than the View that the
     * ViewBinding interface declares.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for the three-argument form with no parent and no attachment, so the root gets no
     * layout params from a parent and stays detached until the caller adds it.
     */
    @NonNull
    public static CollageEightModule3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing attachToParent true needs a non-null parent, since addView is then called on it.
     */
    @NonNull
    public static CollageEightModule3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with the attach flag false even when attachment is wanted: a given parent only
        // supplies layout params here, and the explicit addView below does the attaching.
        View root = inflater.inflate(R.layout.collage_eight_module_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child throws only after the root has already
        // been added to the parent.
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds the required IDs, including one inflated elsewhere;
     * rootView must be a ConstraintLayout or the cast in the return statement throws
     * ClassCastException.
     */
    @NonNull
    public static CollageEightModule3Binding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still holds the ID that failed, which the
        // error message below reports.
        int id;
        // The labeled block acts as a single failure exit: any null lookup breaks out to the throw
        // after it, and only a complete set of views reaches the return inside.
        missingId: {
            // Lookups run in declaration order and the first absent ID is the one reported; later
            // IDs are never checked once one fails.
            id = R.id.first_horizontal_middle_guideline;
            // ViewBindings.findChildViewById searches the views beneath rootView and yields null
            // when none carries this ID.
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

            // Thumbnail slots are found as plain Views because each is the root of a nested layout
            // with its own binding.
            id = R.id.thumbnail_module_01;
            View thumbnailModule01 = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailModule01 == null) {
                break missingId;
            }
            // The nested binding is made right away, before the next slot is looked up; if a later
            // slot is missing, the bindings made so far are discarded along with the exception.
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

            id = R.id.thumbnail_module_07;
            View thumbnailModule07 = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailModule07 == null) {
                break missingId;
            }
            CollageImageModuleBinding binding_thumbnailModule07 = CollageImageModuleBinding.bind(thumbnailModule07);

            id = R.id.thumbnail_module_08;
            View thumbnailModule08 = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailModule08 == null) {
                break missingId;
            }
            CollageImageModuleBinding binding_thumbnailModule08 = CollageImageModuleBinding.bind(thumbnailModule08);

            // Reached only when all fourteen lookups succeeded; the cast assumes the layout's root
            // is a ConstraintLayout.
            return new CollageEightModule3Binding((ConstraintLayout) rootView, firstHorizontalMiddleGuideline,
                    firstVerticalMiddleGuideline, secondHorizontalMiddleGuideline, secondVerticalMiddleGuideline,
                    thirdHorizontalMiddleGuideline, thirdVerticalMiddleGuideline, binding_thumbnailModule01,
                    binding_thumbnailModule02, binding_thumbnailModule03, binding_thumbnailModule04,
                    binding_thumbnailModule05, binding_thumbnailModule06, binding_thumbnailModule07,
                    binding_thumbnailModule08);
        }
        // getResourceName turns the numeric ID into its full resource name. For example, if
        // thumbnail_module_03 is absent, the six guidelines and slots 01 and 02 pass, id still
        // holds R.id.thumbnail_module_03, and the message ends with a name of the form
        // package:id/thumbnail_module_03.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException so a missing view fails here, naming its ID, rather than
        // surfacing later as a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
