/*
 * Wraps a layout whose ConstraintLayout root holds one image view, exposed as thumbnailView.
 * inflate builds the layout and passes the root to bind, which finds the image by ID and either
 * returns the binding or throws with the missing ID's resource name.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class NewThemeItemFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView thumbnailView;

  private NewThemeItemFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView thumbnailView) {
    this.rootView = rootView;
    this.thumbnailView = thumbnailView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewThemeItemFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewThemeItemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind gets the inflated root; with attachToParent true, parent must
    // be non-null for the addView call.
    View root = inflater.inflate(R.layout.new_theme_item_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewThemeItemFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one lookup is made, so a failure here always reports thumbnailView's ID.
      id = R.id.thumbnailView;
      ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a ConstraintLayout.
      return new NewThemeItemFragmentBinding((ConstraintLayout) rootView, thumbnailView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
