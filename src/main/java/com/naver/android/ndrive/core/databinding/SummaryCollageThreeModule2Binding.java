/*
 * Wraps the summary_collage_three_module_2 layout: a root ConstraintLayout with two Guidelines and
 * three thumbnail modules, and no header. inflate creates the view tree and passes it to bind.
 * bind checks one_guideline, the three thumbnails and then two_guideline in that order, wrapping
 * each thumbnail view in its own CollageImageModuleBinding as it goes. It returns the populated
 * instance or throws with the first id it could not find.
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

public final class SummaryCollageThreeModule2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline oneGuideline;

  @NonNull
  public final CollageImageModuleBinding thumbnailModule01;

  @NonNull
  public final CollageImageModuleBinding thumbnailModule02;

  @NonNull
  public final CollageImageModuleBinding thumbnailModule03;

  @NonNull
  public final Guideline twoGuideline;

  private SummaryCollageThreeModule2Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline oneGuideline, @NonNull CollageImageModuleBinding thumbnailModule01,
      @NonNull CollageImageModuleBinding thumbnailModule02,
      @NonNull CollageImageModuleBinding thumbnailModule03, @NonNull Guideline twoGuideline) {
    this.rootView = rootView;
    this.oneGuideline = oneGuideline;
    this.thumbnailModule01 = thumbnailModule01;
    this.thumbnailModule02 = thumbnailModule02;
    this.thumbnailModule03 = thumbnailModule03;
    this.twoGuideline = twoGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryCollageThreeModule2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryCollageThreeModule2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root that bind needs; the parent only informs
    // layout params, and attaching happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.summary_collage_three_module_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryCollageThreeModule2Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // one_guideline is looked up first, so it is the id reported whenever it is missing,
      // whatever else is also absent.
      id = R.id.one_guideline;
      Guideline oneGuideline = ViewBindings.findChildViewById(rootView, id);
      if (oneGuideline == null) {
        break missingId;
      }

      id = R.id.thumbnail_module_01;
      View thumbnailModule01 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailModule01 == null) {
        break missingId;
      }
      // The nested binding is built as soon as the thumbnail view is found, so it runs before the
      // later lookups are checked.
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

      id = R.id.two_guideline;
      Guideline twoGuideline = ViewBindings.findChildViewById(rootView, id);
      if (twoGuideline == null) {
        break missingId;
      }

      // The cast expects the root to be a ConstraintLayout; a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new SummaryCollageThreeModule2Binding((ConstraintLayout) rootView, oneGuideline,
          binding_thumbnailModule01, binding_thumbnailModule02, binding_thumbnailModule03,
          twoGuideline);
    }
    // For example, if thumbnail_module_02 is absent, id was last set to it, so the message names
    // thumbnail_module_02 even if two_guideline is missing as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
