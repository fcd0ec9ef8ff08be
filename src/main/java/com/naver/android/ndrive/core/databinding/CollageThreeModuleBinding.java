/*
 * Wraps the collage_three_module layout in an object exposing its two guidelines and three
 * thumbnail slots. The inflate methods create the tree and pass its root to bind, which looks up
 * each id in turn and wraps each slot in a CollageImageModuleBinding. Any missing view stops
 * binding with a NullPointerException naming that id, so an instance always has every field set.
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

public final class CollageThreeModuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Exposed, together with verticalMiddleGuideline, so callers can move the guideline at run time.
   */
  @NonNull
  public final Guideline horizontalMiddleGuideline;

  /**
   * Held as a nested binding, so the slot's inner views are reached through it.
   */
  @NonNull
  public final CollageImageModuleBinding thumbnailModule01;

  @NonNull
  public final CollageImageModuleBinding thumbnailModule02;

  @NonNull
  public final CollageImageModuleBinding thumbnailModule03;

  @NonNull
  public final Guideline verticalMiddleGuideline;

  private CollageThreeModuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline horizontalMiddleGuideline,
      @NonNull CollageImageModuleBinding thumbnailModule01,
      @NonNull CollageImageModuleBinding thumbnailModule02,
      @NonNull CollageImageModuleBinding thumbnailModule03,
      @NonNull Guideline verticalMiddleGuideline) {
    this.rootView = rootView;
    this.horizontalMiddleGuideline = horizontalMiddleGuideline;
    this.thumbnailModule01 = thumbnailModule01;
    this.thumbnailModule02 = thumbnailModule02;
    this.thumbnailModule03 = thumbnailModule03;
    this.verticalMiddleGuideline = verticalMiddleGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollageThreeModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollageThreeModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach refused lets the inflater take layout params from parent while
    // still returning the layout's own root.
    View root = inflater.inflate(R.layout.collage_three_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollageThreeModuleBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Leaving by break skips the return and falls through to the exception below; finding all five
    // views returns from inside the block.
    missingId: {
      id = R.id.horizontal_middle_guideline;
      Guideline horizontalMiddleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalMiddleGuideline == null) {
        break missingId;
      }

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

      // The vertical guideline is looked up last, so if only it is missing, all three slots are
      // bound before the exception is thrown.
      id = R.id.vertical_middle_guideline;
      Guideline verticalMiddleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalMiddleGuideline == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new CollageThreeModuleBinding((ConstraintLayout) rootView, horizontalMiddleGuideline,
          binding_thumbnailModule01, binding_thumbnailModule02, binding_thumbnailModule03,
          verticalMiddleGuideline);
    }
    // id still holds the lookup that failed, so the message names the first missing view in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
