/*
 * Gives typed access to the collage_nine_module_1 layout: seven Guideline views and nine thumbnail
 * modules. Each module is wrapped in a CollageImageModuleBinding. The inflate methods inflate the
 * layout and pass its root to bind, which can also be called directly on an existing view. bind
 * looks up the guidelines first and then modules 01 through 09 in order, and it binds each module
 * as soon as that module is found. So a failure can come either from a missing top-level ID,
 * reported here, or from a missing view inside a module, reported by
 * CollageImageModuleBinding.bind. The instance is created only after all sixteen lookups and nine
 * nested binds succeed, and its fields are final from then on.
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

public final class CollageNineModule1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The seven Guideline references are found and stored like any other child. They are exposed so
   * callers can read or adjust them, though this code does nothing with them beyond storing them.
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
   * The nine thumbnail slots are each a full CollageImageModuleBinding, so a slot's thumbnail,
   * check button or video view is reached as, for example, thumbnailModule05.thumbnail rather than
   * through its own lookup.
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
   * Only bind calls this constructor. The argument order must match the order in which bind passes
   * them, and Java checks only the types, not the names. Swapping two Guideline or two module
   * arguments would therefore compile and silently mix them up.
   */
  private CollageNineModule1Binding(@NonNull ConstraintLayout rootView,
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
  public static CollageNineModule1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollageNineModule1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent given here only shapes the layout params. The root is attached through addView only
    // when attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.collage_nine_module_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollageNineModule1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in a fixed order: seven guidelines, then modules 01 to 09. The first missing
    // ID breaks to the throw below, so no later lookup or nested bind runs.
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

      // Each module's container is found by its own ID and then bound separately. Module 02 is
      // looked up only after module 01 has been fully bound.
      id = R.id.thumbnail_module_01;
      View thumbnailModule01 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailModule01 == null) {
        break missingId;
      }
      // Suppose thumbnail_module_01 exists but its subtree has no check_button. The exception then
      // comes from CollageImageModuleBinding.bind and names check_button, not thumbnail_module_01,
      // and the code below never runs.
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
      // Reaching this line means all nine modules have been found and bound, so none of the nested
      // bindings is null.
      CollageImageModuleBinding binding_thumbnailModule09 = CollageImageModuleBinding.bind(thumbnailModule09);

      // The root is cast to ConstraintLayout here, which throws ClassCastException if the bound
      // view is of another type.
      return new CollageNineModule1Binding((ConstraintLayout) rootView, firstHorizontalMiddleGuideline,
          firstVerticalMiddleGuideline, forthHorizontalMiddleGuideline,
          secondHorizontalMiddleGuideline, secondVerticalMiddleGuideline,
          thirdHorizontalMiddleGuideline, thirdVerticalMiddleGuideline, binding_thumbnailModule01,
          binding_thumbnailModule02, binding_thumbnailModule03, binding_thumbnailModule04,
          binding_thumbnailModule05, binding_thumbnailModule06, binding_thumbnailModule07,
          binding_thumbnailModule08, binding_thumbnailModule09);
    }
    // id still holds the last ID assigned before the break, so the message names the exact
    // top-level view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
