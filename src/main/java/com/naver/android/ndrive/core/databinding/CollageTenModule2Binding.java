/*
 * Wraps the collage_ten_module_2 layout, a ConstraintLayout holding seven Guideline views and ten
 * thumbnail slots, and gives callers a typed field for each. Inflation goes through one of the
 * inflate methods, or an existing root is passed straight to bind. bind finds each child by id in
 * a fixed order, wraps every slot in a CollageImageModuleBinding, and passes everything to the
 * private constructor. The first child it cannot find aborts the whole lookup with an exception
 * naming that id, so a returned binding never has an unset field.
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
 * Obtainable only through bind, since the constructor is private. All fields are final and fixed
 * at construction.
 */
public final class CollageTenModule2Binding implements ViewBinding {
  /**
   * The layout's top view; bind casts its argument to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These guidelines are kept exactly as found by bind and are not read or changed inside this
   * class.
   */
  @NonNull
  public final Guideline firstHorizontalMiddleGuideline;

  @NonNull
  public final Guideline firstVerticalMiddleGuideline;

  @NonNull
  public final Guideline forthHorizontalMiddleGuideline;

  @NonNull
  public final Guideline secondHorizontalMiddleGuideline;

  @NonNull
  public final Guideline secondVerticalMiddleGuideline;

  @NonNull
  public final Guideline thirdHorizontalMiddleGuideline;

  @NonNull
  public final Guideline thirdVerticalMiddleGuideline;

  /**
   * Each slot is a nested CollageImageModuleBinding, giving access to the slot's inner views.
   * thumbnailModule01 through thumbnailModule10 map to ids thumbnail_module_01 through
   * thumbnail_module_10.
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

  @NonNull
  public final CollageImageModuleBinding thumbnailModule09;

  @NonNull
  public final CollageImageModuleBinding thumbnailModule10;

  /**
   * Plain assignment of arguments; null checks were already done by bind before this is called.
   */
  private CollageTenModule2Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline firstHorizontalMiddleGuideline,
      @NonNull Guideline firstVerticalMiddleGuideline,
      @NonNull Guideline forthHorizontalMiddleGuideline,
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
      @NonNull CollageImageModuleBinding thumbnailModule08,
      @NonNull CollageImageModuleBinding thumbnailModule09,
      @NonNull CollageImageModuleBinding thumbnailModule10) {
    this.rootView = rootView;
    this.firstHorizontalMiddleGuideline = firstHorizontalMiddleGuideline;
    this.firstVerticalMiddleGuideline = firstVerticalMiddleGuideline;
    this.forthHorizontalMiddleGuideline = forthHorizontalMiddleGuideline;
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
    this.thumbnailModule09 = thumbnailModule09;
    this.thumbnailModule10 = thumbnailModule10;
  }

  /**
   * Returns the stored root, the same object each time, as ViewBinding requires.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the root must later be added to a container by the
   * caller.
   */
  @NonNull
  public static CollageTenModule2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollageTenModule2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false. A non-null parent still provides LayoutParams for the root,
    // and attaching is done separately below so the returned view is the layout root, not the
    // parent.
    View root = inflater.inflate(R.layout.collage_ten_module_2, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so lookup and failure behave the same either way.
    return bind(root);
  }

  /**
   * Works on any root whose tree contains all seventeen ids, provided rootView itself is a
   * ConstraintLayout for the final cast.
   */
  @NonNull
  public static CollageTenModule2Binding bind(@NonNull View rootView) {
    // Updated before every lookup, so when the block is left early it still holds the id that was
    // not found.
    int id;
    // Every failed lookup breaks out of this block, skipping the constructor and reaching the
    // throw below. Success means control returns from inside the block.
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

      id = R.id.forth_horizontal_middle_guideline;
      Guideline forthHorizontalMiddleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (forthHorizontalMiddleGuideline == null) {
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

      // A slot is looked up as a plain View and null-checked first, so a missing slot fails here
      // with its own id before CollageImageModuleBinding.bind sees it.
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

      id = R.id.thumbnail_module_09;
      View thumbnailModule09 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailModule09 == null) {
        break missingId;
      }
      CollageImageModuleBinding binding_thumbnailModule09 = CollageImageModuleBinding.bind(thumbnailModule09);

      id = R.id.thumbnail_module_10;
      View thumbnailModule10 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailModule10 == null) {
        break missingId;
      }
      CollageImageModuleBinding binding_thumbnailModule10 = CollageImageModuleBinding.bind(thumbnailModule10);

      // Runs only after all seven guidelines and all ten slots were found.
      return new CollageTenModule2Binding((ConstraintLayout) rootView, firstHorizontalMiddleGuideline,
          firstVerticalMiddleGuideline, forthHorizontalMiddleGuideline,
          secondHorizontalMiddleGuideline, secondVerticalMiddleGuideline,
          thirdHorizontalMiddleGuideline, thirdVerticalMiddleGuideline, binding_thumbnailModule01,
          binding_thumbnailModule02, binding_thumbnailModule03, binding_thumbnailModule04,
          binding_thumbnailModule05, binding_thumbnailModule06, binding_thumbnailModule07,
          binding_thumbnailModule08, binding_thumbnailModule09, binding_thumbnailModule10);
    }
    // Example: if thumbnail_module_07 is missing, id equals R.id.thumbnail_module_07 at the break.
    // getResourceName gives its package:type/entry name, and the message is "Missing required view
    // with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull promise on bind and both inflate
    // methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
