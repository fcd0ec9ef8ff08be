/*
 * Wraps the collage_type_3_with_video layout in an object holding its three FrameLayout
 * containers. The inflate methods create the tree and pass its root to bind, which finds each
 * container by id in order. If one is missing, bind throws a NullPointerException naming the first
 * missing id, so any instance has all three fields set.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class CollageType3WithVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain FrameLayouts with no nested binding, so callers fill each container with their own
   * views.
   */
  @NonNull
  public final FrameLayout collageImage1;

  @NonNull
  public final FrameLayout collageImage2;

  @NonNull
  public final FrameLayout collageImage3;

  private CollageType3WithVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout collageImage1, @NonNull FrameLayout collageImage2,
      @NonNull FrameLayout collageImage3) {
    this.rootView = rootView;
    this.collageImage1 = collageImage1;
    this.collageImage2 = collageImage2;
    this.collageImage3 = collageImage3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollageType3WithVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollageType3WithVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach refused gives the root layout params from parent while the
    // inflater still returns the layout's own root.
    View root = inflater.inflate(R.layout.collage_type_3_with_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollageType3WithVideoBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the exception after the block names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.collage_image_1;
      FrameLayout collageImage1 = ViewBindings.findChildViewById(rootView, id);
      if (collageImage1 == null) {
        break missingId;
      }

      id = R.id.collage_image_2;
      FrameLayout collageImage2 = ViewBindings.findChildViewById(rootView, id);
      if (collageImage2 == null) {
        break missingId;
      }

      // Checked last, so if both collage_image_2 and collage_image_3 are missing, the message
      // names collage_image_2.
      id = R.id.collage_image_3;
      FrameLayout collageImage3 = ViewBindings.findChildViewById(rootView, id);
      if (collageImage3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new CollageType3WithVideoBinding((ConstraintLayout) rootView, collageImage1,
          collageImage2, collageImage3);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
