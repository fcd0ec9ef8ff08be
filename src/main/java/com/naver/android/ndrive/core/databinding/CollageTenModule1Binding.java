/*
 * Wraps the collage_ten_module_1 layout, a ConstraintLayout with seven Guideline children and ten
 * thumbnail slots, and exposes each as a typed field. Callers either use an inflate method or pass
 * an already inflated root to bind. Both paths end in bind, which looks up every child by id,
 * wraps each slot in a CollageImageModuleBinding, and hands all seventeen objects plus the root to
 * the private constructor. A missing child stops the lookup and throws with that id's name, so any
 * instance that is built has every field set.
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
 * Instances come only from bind, because the constructor is private, and every field is final and
 * assigned once.
 */
public final class CollageTenModule1Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind obtains it by casting the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The guidelines are stored exactly as bind found them; nothing in this class reads or changes
   * them.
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
   * Each slot is held as a nested CollageImageModuleBinding rather than a plain View, so callers
   * reach the slot's own children through it. thumbnailModule01 to thumbnailModule10 correspond to
   * ids thumbnail_module_01 to thumbnail_module_10.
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
   * Only stores its arguments; bind has already rejected every null lookup before calling it.
   */
  private CollageTenModule1Binding(@NonNull ConstraintLayout rootView,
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
   * Meets the ViewBinding contract by returning the stored root, the same instance on each call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static CollageTenModule1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollageTenModule1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When a parent is given it still supplies LayoutParams for
    // the root, while the attach happens below via addView, so the inflater returns the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.collage_ten_module_1, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all seventeen ids, but the final cast needs rootView itself
   * to be a ConstraintLayout.
   */
  @NonNull
  public static CollageTenModule1Binding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so after a break it names the first view not
    // found.
    int id;
    // Early-exit block: each missing view breaks out, which skips the constructor and falls
    // through to the throw below. The return inside runs only if every lookup succeeds.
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

      // Slots are fetched as a plain View and null-checked before CollageImageModuleBinding.bind
      // is called, so a missing slot is reported here under its own id.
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

      // Reached only when all seven guidelines and ten slots were found.
      return new CollageTenModule1Binding((ConstraintLayout) rootView, firstHorizontalMiddleGuideline,
          firstVerticalMiddleGuideline, forthHorizontalMiddleGuideline,
          secondHorizontalMiddleGuideline, secondVerticalMiddleGuideline,
          thirdHorizontalMiddleGuideline, thirdVerticalMiddleGuideline, binding_thumbnailModule01,
          binding_thumbnailModule02, binding_thumbnailModule03, binding_thumbnailModule04,
          binding_thumbnailModule05, binding_thumbnailModule06, binding_thumbnailModule07,
          binding_thumbnailModule08, binding_thumbnailModule09, binding_thumbnailModule10);
    }
    // Example: if first_vertical_middle_guideline is absent, id still equals
    // R.id.first_vertical_middle_guideline. getResourceName turns it into its package:type/entry
    // name, and the message is "Missing required view with ID: " plus that name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, in keeping with the @NonNull result of bind and of both
    // inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
