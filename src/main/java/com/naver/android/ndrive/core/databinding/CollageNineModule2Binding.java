/*
 * Holds typed references to the views of the collage_nine_module_2 layout: a root
 * ConstraintLayout, seven Guideline views and nine thumbnail modules, each wrapped in its own
 * CollageImageModuleBinding. Both inflate overloads end in bind, which is the one place the
 * references are looked up and checked. Every path therefore yields either a fully populated
 * instance or an exception. All fields are final and set once by the private constructor, so an
 * instance never changes after bind returns.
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
 * Implements ViewBinding so generic callers can reach the root through getRoot; instances come
 * only from bind, since the constructor is private.
 */
public final class CollageNineModule2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Seven guidelines, named first to forth horizontal and first to third vertical, are exposed as
   * found; bind refuses to build an instance unless each one exists.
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
   * Nine thumbnail slots, 01 to 09, each a nested binding built from the view with the matching
   * thumbnail_module id, so callers reach a slot's inner views through it.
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

  /**
   * Receives views that bind has already checked for null and stores them as given; the parameter
   * order follows the order of bind's lookups.
   */
  private CollageNineModule2Binding(@NonNull ConstraintLayout rootView,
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
      @NonNull CollageImageModuleBinding thumbnailModule09) {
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
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollageNineModule2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollageNineModule2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from the parent
    // while leaving the attaching to the check below; with a null parent no such params are made.
    View root = inflater.inflate(R.layout.collage_nine_module_2, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a failed lookup throws with the root possibly already
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static CollageNineModule2Binding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the error below.
    int id;
    // The labelled block gives a single exit for all failures: a break skips the return and lands
    // on the error path with id still holding the failed lookup.
    missingId: {
      id = R.id.first_horizontal_middle_guideline;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and yields null when none has the id.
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

      // Thumbnail modules are found as plain View because each is then handed to
      // CollageImageModuleBinding.bind as that module's own root.
      id = R.id.thumbnail_module_01;
      View thumbnailModule01 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailModule01 == null) {
        break missingId;
      }
      // The nested binding is made as soon as its module view is found, before the next lookup
      // runs.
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

      // Last of the sixteen lookups; reaching the return below means seven guidelines and nine
      // modules were all found.
      id = R.id.thumbnail_module_09;
      View thumbnailModule09 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailModule09 == null) {
        break missingId;
      }
      CollageImageModuleBinding binding_thumbnailModule09 = CollageImageModuleBinding.bind(thumbnailModule09);

      // The cast expects the layout root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException instead of the missing-view error.
      return new CollageNineModule2Binding((ConstraintLayout) rootView, firstHorizontalMiddleGuideline,
          firstVerticalMiddleGuideline, forthHorizontalMiddleGuideline,
          secondHorizontalMiddleGuideline, secondVerticalMiddleGuideline,
          thirdHorizontalMiddleGuideline, thirdVerticalMiddleGuideline, binding_thumbnailModule01,
          binding_thumbnailModule02, binding_thumbnailModule03, binding_thumbnailModule04,
          binding_thumbnailModule05, binding_thumbnailModule06, binding_thumbnailModule07,
          binding_thumbnailModule08, binding_thumbnailModule09);
    }
    // Reached only through a break; id holds the first failed lookup, for example
    // R.id.thumbnail_module_05 when modules 01 to 04 were found, and getResourceName turns it into
    // its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so the message reads "Missing required view with ID: "
    // followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
