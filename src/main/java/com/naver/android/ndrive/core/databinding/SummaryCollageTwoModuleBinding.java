/*
 * Wraps the summary_collage_two_module layout. inflate builds the view tree and hands it to bind,
 * which looks up a header, a guideline and two thumbnail modules by id and throws if any of them
 * is absent. The header and both thumbnail modules are wrapped by their own binding classes, so
 * callers reach their inner views through those objects. The constructor is private and only bind
 * calls it, and every field is final, so a binding keeps exactly the views found at bind time.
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

public final class SummaryCollageTwoModuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemSummaryHeaderBinding header;

  @NonNull
  public final Guideline middleGuideline;

  /**
   * Both thumbnail fields share one binding type, so the two slots are told apart only by the id
   * each was found under.
   */
  @NonNull
  public final CollageImageModuleBinding thumbnailModule01;

  @NonNull
  public final CollageImageModuleBinding thumbnailModule02;

  private SummaryCollageTwoModuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemSummaryHeaderBinding header, @NonNull Guideline middleGuideline,
      @NonNull CollageImageModuleBinding thumbnailModule01,
      @NonNull CollageImageModuleBinding thumbnailModule02) {
    this.rootView = rootView;
    this.header = header;
    this.middleGuideline = middleGuideline;
    this.thumbnailModule01 = thumbnailModule01;
    this.thumbnailModule02 = thumbnailModule02;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryCollageTwoModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryCollageTwoModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout parameters while leaving
    // the root detached, and the view is added by hand next. This means a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.summary_collage_two_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryCollageTwoModuleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is wrapped in its nested binding as soon as it is found, before the remaining
      // ids are searched.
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

      id = R.id.thumbnail_module_02;
      View thumbnailModule02 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailModule02 == null) {
        break missingId;
      }
      CollageImageModuleBinding binding_thumbnailModule02 = CollageImageModuleBinding.bind(thumbnailModule02);

      return new SummaryCollageTwoModuleBinding((ConstraintLayout) rootView, binding_header,
          middleGuideline, binding_thumbnailModule01, binding_thumbnailModule02);
    }
    // At this point id still holds the last id tried, which is the missing one, and
    // getResourceName turns it into a readable name such as one ending in id/middle_guideline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
