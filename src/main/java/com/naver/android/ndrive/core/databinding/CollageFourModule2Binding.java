/*
 * Binds the collage_four_module_2 layout to typed fields: a ConstraintLayout root, two vertical
 * guidelines, one horizontal guideline and four thumbnail slots. Both inflate overloads hand the
 * inflated root to bind. bind checks every child in a fixed order and constructs an instance only
 * when all are found. The first absent child stops the search, and a NullPointerException carrying
 * that child's resource name is thrown.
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

public final class CollageFourModule2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline firstVerticalMiddleGuideline;

  @NonNull
  public final Guideline horizontalMiddleGuideline;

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

  /**
   * Private, with bind as its sole caller, so an instance exists only once every required child
   * has been found.
   */
  private CollageFourModule2Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline firstVerticalMiddleGuideline, @NonNull Guideline horizontalMiddleGuideline,
      @NonNull Guideline secondVerticalMiddleGuideline, @NonNull CollageImageModuleBinding thumbnailModule01,
      @NonNull CollageImageModuleBinding thumbnailModule02, @NonNull CollageImageModuleBinding thumbnailModule03,
      @NonNull CollageImageModuleBinding thumbnailModule04) {
    this.rootView = rootView;
    this.firstVerticalMiddleGuideline = firstVerticalMiddleGuideline;
    this.horizontalMiddleGuideline = horizontalMiddleGuideline;
    this.secondVerticalMiddleGuideline = secondVerticalMiddleGuideline;
    this.thumbnailModule01 = thumbnailModule01;
    this.thumbnailModule02 = thumbnailModule02;
    this.thumbnailModule03 = thumbnailModule03;
    this.thumbnailModule04 = thumbnailModule04;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollageFourModule2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without LayoutParams from its
    // layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollageFourModule2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached in every case and adds the root by hand, so that bind receives the layout
    // root rather than the parent. Passing attachToParent true with a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.collage_four_module_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollageFourModule2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null result breaks out of this labeled block to the throw below. id is set before each
    // search so that it names the culprit.
    missingId: {
      id = R.id.first_vertical_middle_guideline;
      Guideline firstVerticalMiddleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (firstVerticalMiddleGuideline == null) {
        break missingId;
      }

      id = R.id.horizontal_middle_guideline;
      Guideline horizontalMiddleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalMiddleGuideline == null) {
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
      // Each slot is found as a plain View and wrapped by CollageImageModuleBinding.bind, which
      // binds the slot's inner views.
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

      // rootView must be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException.
      return new CollageFourModule2Binding((ConstraintLayout) rootView, firstVerticalMiddleGuideline,
          horizontalMiddleGuideline, secondVerticalMiddleGuideline, binding_thumbnailModule01,
          binding_thumbnailModule02, binding_thumbnailModule03, binding_thumbnailModule04);
    }
    // If only thumbnail_module_04 is absent, all three guidelines and slots 01 to 03 are bound
    // first. id is then R.id.thumbnail_module_04 and the message ends in
    // "<package>:id/thumbnail_module_04".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
