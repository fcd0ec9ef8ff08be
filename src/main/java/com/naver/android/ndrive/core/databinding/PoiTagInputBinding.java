/*
 * Binds the poi_tag_input layout to a holder with a background View, a poi_input_icon
 * AppCompatImageView and poiSearchRoot. inflate creates the tree and routes it through bind, which
 * fails with the first missing id. Unlike the other two, poiSearchRoot is never searched for: bind
 * reuses the root itself. As a result, poiSearchRoot and getRoot() return the same
 * ConstraintLayout.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class PoiTagInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final AppCompatImageView poiInputIcon;

  @NonNull
  public final ConstraintLayout poiSearchRoot;

  private PoiTagInputBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull AppCompatImageView poiInputIcon, @NonNull ConstraintLayout poiSearchRoot) {
    this.rootView = rootView;
    this.background = background;
    this.poiInputIcon = poiInputIcon;
    this.poiSearchRoot = poiSearchRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiTagInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoiTagInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows the parent for layout params and does not attach. attachToParent
    // set to true makes addView below do that, which requires a non-null parent.
    View root = inflater.inflate(R.layout.poi_tag_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiTagInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported by the exception below.
    int id;
    missingId: {
      View background = ViewBindings.findChildViewById(rootView, R.id.background);
      if (background == null) {
        id = R.id.background;
        break missingId;
      }

      // The result is assigned to AppCompatImageView, so a view with this id but of another class
      // throws a ClassCastException rather than the missing-view exception.
      AppCompatImageView poiInputIcon = ViewBindings.findChildViewById(rootView, R.id.poi_input_icon);
      if (poiInputIcon == null) {
        id = R.id.poi_input_icon;
        break missingId;
      }

      // This is the root view itself, taken by a cast rather than by a child lookup. The same
      // object therefore ends up in both rootView and poiSearchRoot, and a change made through one
      // is seen through the other.
      ConstraintLayout poiSearchRoot = (ConstraintLayout) rootView;

      return new PoiTagInputBinding((ConstraintLayout) rootView, background, poiInputIcon,
          poiSearchRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
