/*
 * Binds the views of the collage_seven_module_1 layout, a ConstraintLayout holding six guidelines
 * and seven thumbnail containers, into one object with a final field for each. Callers either
 * inflate the layout through one of the two inflate methods, which both end in bind, or hand an
 * already inflated root straight to bind. bind looks up every required child by id in a fixed
 * order and wraps each thumbnail container in its own CollageImageModuleBinding. Only after all of
 * that does it call the private constructor, so a finished instance never holds a missing view.
 * The object keeps no state beyond these references and does no work after construction.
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

public final class CollageSevenModule1Binding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the passed root to ConstraintLayout, so a root of any
   * other type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First of six guideline references. bind requires each one to exist, but nothing in this class
   * reads or moves them after storing.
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
   * First of seven nested bindings, one per thumbnail container. Each is built by
   * CollageImageModuleBinding.bind on the view found under thumbnail_module_01 to 07, in the same
   * numbering.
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

  /**
   * Stores the references as given, without checks, because bind has already rejected every null
   * before calling it.
   */
  private CollageSevenModule1Binding(@NonNull ConstraintLayout rootView,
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
      @NonNull CollageImageModuleBinding thumbnailModule07) {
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
  }

  /**
   * Satisfies ViewBinding by returning the same root view that bind received, so callers attach or
   * inspect the layout through it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. The caller must add the returned
   * root to a container itself.
   */
  @NonNull
  public static CollageSevenModule1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollageSevenModule1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand below lets the parent supply layout
    // parameters during inflation, while attachment stays under the attachToParent flag. With
    // false, inflate returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.collage_seven_module_1, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths go through the same lookups as a caller binding an existing view, so a
    // missing view fails here too.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required view that cannot be found. rootView must
   * be this layout's ConstraintLayout root.
   */
  @NonNull
  public static CollageSevenModule1Binding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a break it still names the view that
    // was missing.
    int id;
    // Labeled block: any failed lookup breaks out to the throw below, and the only normal exit is
    // the return at the end of the block.
    missingId: {
      // Lookups run in a fixed order, six guidelines and then seven thumbnails, and only the first
      // absent view is reported. For example, if both first_vertical_middle_guideline and
      // thumbnail_module_03 are absent, id stops at the guideline and the message names only it.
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

      // Thumbnail containers are fetched as plain View, because each is typed and bound by its own
      // binding class rather than here.
      id = R.id.thumbnail_module_01;
      View thumbnailModule01 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailModule01 == null) {
        break missingId;
      }
      // The nested binding is created as soon as its container is found, before the next lookup.
      // Any exception it throws therefore surfaces ahead of the checks on later thumbnails.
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

      // Reached only when all thirteen lookups succeeded. The cast assumes the root is a
      // ConstraintLayout.
      return new CollageSevenModule1Binding((ConstraintLayout) rootView,
          firstHorizontalMiddleGuideline, firstVerticalMiddleGuideline,
          secondHorizontalMiddleGuideline, secondVerticalMiddleGuideline,
          thirdHorizontalMiddleGuideline, thirdVerticalMiddleGuideline, binding_thumbnailModule01,
          binding_thumbnailModule02, binding_thumbnailModule03, binding_thumbnailModule04,
          binding_thumbnailModule05, binding_thumbnailModule06, binding_thumbnailModule07);
    }
    // getResourceName turns the numeric id into its full resource name of the form
    // package:id/name, so the message shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends the name to the fixed prefix. The exception type is NullPointerException even
    // though nothing was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
