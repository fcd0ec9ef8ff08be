/*
 * Wraps the collage_type_2_with_video layout in an object holding its two FrameLayout containers.
 * The inflate methods build the tree and pass its root to bind, which finds both containers by id.
 * A missing container stops binding with a NullPointerException naming its id.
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

public final class CollageType2WithVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain FrameLayouts with no nested binding, so callers place their own content inside them.
   */
  @NonNull
  public final FrameLayout collageImage1;

  @NonNull
  public final FrameLayout collageImage2;

  private CollageType2WithVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout collageImage1, @NonNull FrameLayout collageImage2) {
    this.rootView = rootView;
    this.collageImage1 = collageImage1;
    this.collageImage2 = collageImage2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollageType2WithVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollageType2WithVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done by addView below when requested.
    View root = inflater.inflate(R.layout.collage_type_2_with_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollageType2WithVideoBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the exception after the block can name the view that was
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

      // Reached only when both lookups succeed; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new CollageType2WithVideoBinding((ConstraintLayout) rootView, collageImage1,
          collageImage2);
    }
    // Runs only after a break, with id still set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
