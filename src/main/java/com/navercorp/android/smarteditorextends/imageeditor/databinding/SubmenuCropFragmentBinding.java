/*
 * Holds typed references to the views of the submenu_crop_fragment layout: a root LinearLayout, a
 * container, a horizontal scroll view, and thirteen LinearLayout entries named for ratios, reset
 * and rotate. An instance comes from inflate, which builds the layout and hands its root to bind,
 * or from calling bind directly on a view inflated elsewhere. bind looks up all fifteen child ids
 * in a fixed order. It either returns a binding with every field set, or throws for the first id
 * it cannot find. Fields are final, so a binding keeps the same views for its whole life.
 */
package com.navercorp.android.smarteditorextends.imageeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smarteditorextends.imageeditor.R;

public final class SubmenuCropFragmentBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so the layout's top element must be one;
   * getRoot returns this view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cropContainer;

  @NonNull
  public final HorizontalScrollView scrollView;

  /**
   * The nine ratio fields from v11Ratio to v916Ratio, plus vFreeRatio, vOriginalRatio, vReset and
   * vRotate, are all required; bind fails if any one is absent from the layout.
   */
  @NonNull
  public final LinearLayout v11Ratio;

  @NonNull
  public final LinearLayout v169Ratio;

  @NonNull
  public final LinearLayout v23Ratio;

  @NonNull
  public final LinearLayout v32Ratio;

  @NonNull
  public final LinearLayout v34Ratio;

  @NonNull
  public final LinearLayout v43Ratio;

  @NonNull
  public final LinearLayout v45Ratio;

  @NonNull
  public final LinearLayout v54Ratio;

  @NonNull
  public final LinearLayout v916Ratio;

  @NonNull
  public final LinearLayout vFreeRatio;

  @NonNull
  public final LinearLayout vOriginalRatio;

  @NonNull
  public final LinearLayout vReset;

  @NonNull
  public final LinearLayout vRotate;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private SubmenuCropFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cropContainer, @NonNull HorizontalScrollView scrollView,
      @NonNull LinearLayout v11Ratio, @NonNull LinearLayout v169Ratio,
      @NonNull LinearLayout v23Ratio, @NonNull LinearLayout v32Ratio,
      @NonNull LinearLayout v34Ratio, @NonNull LinearLayout v43Ratio,
      @NonNull LinearLayout v45Ratio, @NonNull LinearLayout v54Ratio,
      @NonNull LinearLayout v916Ratio, @NonNull LinearLayout vFreeRatio,
      @NonNull LinearLayout vOriginalRatio, @NonNull LinearLayout vReset,
      @NonNull LinearLayout vRotate) {
    this.rootView = rootView;
    this.cropContainer = cropContainer;
    this.scrollView = scrollView;
    this.v11Ratio = v11Ratio;
    this.v169Ratio = v169Ratio;
    this.v23Ratio = v23Ratio;
    this.v32Ratio = v32Ratio;
    this.v34Ratio = v34Ratio;
    this.v43Ratio = v43Ratio;
    this.v45Ratio = v45Ratio;
    this.v54Ratio = v54Ratio;
    this.v916Ratio = v916Ratio;
    this.vFreeRatio = vFreeRatio;
    this.vOriginalRatio = vOriginalRatio;
    this.vReset = vReset;
    this.vRotate = vRotate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubmenuCropFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is left detached and gets no layout params from a container; the
    // caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubmenuCropFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from it without adding it. Attaching happens separately below, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.submenu_crop_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubmenuCropFragmentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was not found.
    int id;
    // A lookup that returns null breaks out of this labelled block to the throw below. The success
    // path returns inside the block, so code after it runs only on failure.
    missingId: {
      // Lookups run in the same order as the fields, and only the first missing view is reported.
      // For example, a layout lacking both scrollView and v_rotate reports scrollView.
      id = R.id.crop_container;
      LinearLayout cropContainer = ViewBindings.findChildViewById(rootView, id);
      if (cropContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.v_1_1_ratio;
      LinearLayout v11Ratio = ViewBindings.findChildViewById(rootView, id);
      if (v11Ratio == null) {
        break missingId;
      }

      id = R.id.v_16_9_ratio;
      LinearLayout v169Ratio = ViewBindings.findChildViewById(rootView, id);
      if (v169Ratio == null) {
        break missingId;
      }

      id = R.id.v_2_3_ratio;
      LinearLayout v23Ratio = ViewBindings.findChildViewById(rootView, id);
      if (v23Ratio == null) {
        break missingId;
      }

      id = R.id.v_3_2_ratio;
      LinearLayout v32Ratio = ViewBindings.findChildViewById(rootView, id);
      if (v32Ratio == null) {
        break missingId;
      }

      id = R.id.v_3_4_ratio;
      LinearLayout v34Ratio = ViewBindings.findChildViewById(rootView, id);
      if (v34Ratio == null) {
        break missingId;
      }

      id = R.id.v_4_3_ratio;
      LinearLayout v43Ratio = ViewBindings.findChildViewById(rootView, id);
      if (v43Ratio == null) {
        break missingId;
      }

      id = R.id.v_4_5_ratio;
      LinearLayout v45Ratio = ViewBindings.findChildViewById(rootView, id);
      if (v45Ratio == null) {
        break missingId;
      }

      id = R.id.v_5_4_ratio;
      LinearLayout v54Ratio = ViewBindings.findChildViewById(rootView, id);
      if (v54Ratio == null) {
        break missingId;
      }

      id = R.id.v_9_16_ratio;
      LinearLayout v916Ratio = ViewBindings.findChildViewById(rootView, id);
      if (v916Ratio == null) {
        break missingId;
      }

      id = R.id.v_free_ratio;
      LinearLayout vFreeRatio = ViewBindings.findChildViewById(rootView, id);
      if (vFreeRatio == null) {
        break missingId;
      }

      id = R.id.v_original_ratio;
      LinearLayout vOriginalRatio = ViewBindings.findChildViewById(rootView, id);
      if (vOriginalRatio == null) {
        break missingId;
      }

      id = R.id.v_reset;
      LinearLayout vReset = ViewBindings.findChildViewById(rootView, id);
      if (vReset == null) {
        break missingId;
      }

      id = R.id.v_rotate;
      LinearLayout vRotate = ViewBindings.findChildViewById(rootView, id);
      if (vRotate == null) {
        break missingId;
      }

      // The cast assumes rootView is a LinearLayout; any other root type throws ClassCastException
      // here, even when all children were found.
      return new SubmenuCropFragmentBinding((LinearLayout) rootView, cropContainer, scrollView,
          v11Ratio, v169Ratio, v23Ratio, v32Ratio, v34Ratio, v43Ratio, v45Ratio, v54Ratio,
          v916Ratio, vFreeRatio, vOriginalRatio, vReset, vRotate);
    }
    // getResourceName turns the int id into its full package:type/entry name, which makes the
    // message readable. It throws Resources.NotFoundException if the id is unknown to rootView's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
