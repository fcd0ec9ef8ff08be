/*
 * Wraps the summary_collage_one_module_2 layout, whose root ConstraintLayout holds a header, a
 * Guideline and one thumbnail module. It uses the same ids and field types as
 * SummaryCollageOneModule1Binding, and only the inflated layout resource differs. inflate builds
 * the view tree and passes it to bind. bind finds the children in order, wraps the header and
 * thumbnail views in nested binding classes, and returns the instance or throws naming the first
 * missing id.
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

public final class SummaryCollageOneModule2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemSummaryHeaderBinding header;

  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final CollageImageModuleBinding thumbnailModule01;

  private SummaryCollageOneModule2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ItemSummaryHeaderBinding header, @NonNull Guideline middleGuideline,
      @NonNull CollageImageModuleBinding thumbnailModule01) {
    this.rootView = rootView;
    this.header = header;
    this.middleGuideline = middleGuideline;
    this.thumbnailModule01 = thumbnailModule01;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryCollageOneModule2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryCollageOneModule2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; false makes the inflater return the layout root
    // itself, which bind expects, and any attaching is done below with addView on a parent that
    // must then be non-null.
    View root = inflater.inflate(R.layout.summary_collage_one_module_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryCollageOneModule2Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Binding the header immediately means its nested bind runs before middle_guideline and
      // thumbnail_module_01 are checked.
      ItemSummaryHeaderBinding binding_header = ItemSummaryHeaderBinding.bind(header);

      id = R.id.middle_guideline;
      Guideline middleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
        break missingId;
      }

      id = R.id.thumbnail_module_01;
      View thumbnailModule01 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailModule01 == null) {
        break missingId;
      }
      CollageImageModuleBinding binding_thumbnailModule01 = CollageImageModuleBinding.bind(thumbnailModule01);

      // The cast expects the layout root to be a ConstraintLayout, or it throws ClassCastException
      // instead of the missing-view error.
      return new SummaryCollageOneModule2Binding((ConstraintLayout) rootView, binding_header,
          middleGuideline, binding_thumbnailModule01);
    }
    // Because id is reassigned before every lookup, it names the first of the three views found
    // missing, resolved as package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
