/*
 * Binds the collage_one_module layout, whose root ConstraintLayout holds one thumbnail module
 * wrapped in a CollageImageModuleBinding. Both inflate overloads end in bind, which returns a
 * complete instance or throws.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class CollageOneModuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CollageImageModuleBinding thumbnailModule01;

  private CollageOneModuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull CollageImageModuleBinding thumbnailModule01) {
    this.rootView = rootView;
    this.thumbnailModule01 = thumbnailModule01;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollageOneModuleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is returned detached; the caller adds it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollageOneModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.collage_one_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollageOneModuleBinding bind(@NonNull View rootView) {
    // The lookup stores its id first, so a missing view can be named in the error below.
    int id;
    missingId: {
      id = R.id.thumbnail_module_01;
      View thumbnailModule01 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailModule01 == null) {
        break missingId;
      }
      // The found module view becomes the root of the nested binding.
      CollageImageModuleBinding binding_thumbnailModule01 = CollageImageModuleBinding.bind(thumbnailModule01);

      // The cast requires the layout root to be a ConstraintLayout, otherwise a ClassCastException
      // is thrown.
      return new CollageOneModuleBinding((ConstraintLayout) rootView, binding_thumbnailModule01);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
