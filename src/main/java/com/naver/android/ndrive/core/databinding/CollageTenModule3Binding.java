/*
 * Wraps the view tree of the collage_ten_module_3 layout in one object whose final fields point at
 * its seven guidelines and ten thumbnail slots. A caller can inflate the layout with one of the
 * two inflate methods, which pass the new root to bind, or call bind on a tree it already has.
 * bind looks up each required view by id in a fixed order and wraps each thumbnail slot in a
 * CollageImageModuleBinding. Only bind calls the private constructor, so every field holds a found
 * view once an instance exists.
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

public final class CollageTenModule3Binding implements ViewBinding {
  /**
   * getRoot returns this view; bind casts the view it is given to ConstraintLayout, so a tree with
   * any other root type cannot produce an instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are exposed so callers can change their position at run time; the names use first,
   * second, third and forth as they stand, matching the ids looked up in bind.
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
   * Each thumbnail slot is an included sub-layout held as its own binding, so its inner views are
   * reached through this field rather than by a second id lookup.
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
   * Takes the views in the order bind finds them; because only bind calls it, no field can be
   * null.
   */
  private CollageTenModule3Binding(@NonNull ConstraintLayout rootView,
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached; the caller must add it somewhere before it is shown.
   */
  @NonNull
  public static CollageTenModule3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false, since the true branch calls
   * parent.addView.
   */
  @NonNull
  public static CollageTenModule3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build the root's layout params from it, but
    // attaching is refused here and done by addView below, so the inflater returns the layout's
    // own root instead of the parent.
    View root = inflater.inflate(R.layout.collage_ten_module_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing the exception comes when the root may
    // already be inside parent.
    return bind(root);
  }

  @NonNull
  public static CollageTenModule3Binding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // The labeled block is left by break as soon as one lookup yields null; when all seventeen
    // views are found the method returns from inside it and never reaches the code after it.
    missingId: {
      // id is set before each lookup so it still holds the failing id after a break; only the
      // first missing view in this order is reported, e.g. with thumbnail_module_03 and
      // thumbnail_module_07 both absent, the message names thumbnail_module_03.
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

      id = R.id.thumbnail_module_01;
      View thumbnailModule01 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailModule01 == null) {
        break missingId;
      }
      // The slot is bound right after its null check, so the nested bind only ever receives a view
      // that was found.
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

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new CollageTenModule3Binding((ConstraintLayout) rootView,
          firstHorizontalMiddleGuideline, firstVerticalMiddleGuideline,
          forthHorizontalMiddleGuideline, secondHorizontalMiddleGuideline,
          secondVerticalMiddleGuideline, thirdHorizontalMiddleGuideline,
          thirdVerticalMiddleGuideline, binding_thumbnailModule01, binding_thumbnailModule02,
          binding_thumbnailModule03, binding_thumbnailModule04, binding_thumbnailModule05,
          binding_thumbnailModule06, binding_thumbnailModule07, binding_thumbnailModule08,
          binding_thumbnailModule09, binding_thumbnailModule10);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate get either a complete
    // binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
