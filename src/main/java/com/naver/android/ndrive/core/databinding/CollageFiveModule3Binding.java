/*
 * Binds the collage_five_module_3 layout, a ConstraintLayout holding four guidelines and five
 * thumbnail slots, to typed fields. Both inflate overloads lead into bind. bind looks up every
 * required child by ID and wraps each thumbnail slot in its own CollageImageModuleBinding. Only
 * then does it call the private constructor, so every instance holds non-null references. A
 * missing view ends the lookups early and raises a NullPointerException that names the absent ID.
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

public final class CollageFiveModule3Binding implements ViewBinding {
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
   * Private, so bind is its only caller, and bind passes values only after every null check has
   * passed.
   */
  private CollageFiveModule3Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline firstHorizontalMiddleGuideline, @NonNull Guideline firstVerticalMiddleGuideline, @NonNull Guideline secondHorizontalMiddleGuideline,
      @NonNull Guideline secondVerticalMiddleGuideline, @NonNull CollageImageModuleBinding thumbnailModule01,
      @NonNull CollageImageModuleBinding thumbnailModule02, @NonNull CollageImageModuleBinding thumbnailModule03,
      @NonNull CollageImageModuleBinding thumbnailModule04, @NonNull CollageImageModuleBinding thumbnailModule05) {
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
  public static CollageFiveModule3Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root stays detached, and its layout_ attributes are not
    // turned into LayoutParams, so the caller must attach it and supply params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollageFiveModule3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, because inflating with true would
    // return the parent rather than the new root, and bind needs the root. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.collage_five_module_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollageFiveModule3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and landing on the
    // error path. id is assigned before each lookup, so at that point it always holds the ID that
    // was not found.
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

      // Slot views are found as plain View and passed to CollageImageModuleBinding.bind, which
      // binds the included layout's own children.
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

      // Throws ClassCastException if rootView is not a ConstraintLayout, for example when bind is
      // given the root of another layout.
      return new CollageFiveModule3Binding((ConstraintLayout) rootView, firstHorizontalMiddleGuideline,
          firstVerticalMiddleGuideline, secondHorizontalMiddleGuideline, secondVerticalMiddleGuideline,
          binding_thumbnailModule01, binding_thumbnailModule02, binding_thumbnailModule03,
          binding_thumbnailModule04, binding_thumbnailModule05);
    }
    // Only the first missing ID in lookup order is reported. If thumbnail_module_03 is absent, the
    // four guidelines and modules 01 and 02 resolve, the break leaves id as
    // R.id.thumbnail_module_03, and the message reads "Missing required view with ID:
    // <package>:id/thumbnail_module_03".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
