/*
 * Binds the item_photo_search_place layout: a count text, a card holding the thumbnail image, and
 * a title text, under a ConstraintLayout root. inflate creates the views and defers to bind, which
 * resolves the four children in a fixed order. The first absent id stops the search and is
 * reported by resource name in a NullPointerException. The binding keeps only these final
 * references, so one instance serves exactly one inflated tree.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class ItemPhotoSearchPlaceBinding implements ViewBinding {
  /**
   * Private, so callers go through getRoot, which returns the ConstraintLayout type rather than a
   * plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final CardView thumbnailContainer;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final TextView titleView;

  private ItemPhotoSearchPlaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView countView, @NonNull CardView thumbnailContainer,
      @NonNull ImageView thumbnailView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.countView = countView;
    this.thumbnailContainer = thumbnailContainer;
    this.thumbnailView = thumbnailView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoSearchPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoSearchPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false, so attachment happens only through the explicit addView below. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_photo_search_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoSearchPlaceBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      id = R.id.count_view;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.thumbnail_container;
      CardView thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      id = R.id.thumbnail_view;
      ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // All four lookups have passed here; the only remaining failure is ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemPhotoSearchPlaceBinding((ConstraintLayout) rootView, countView,
          thumbnailContainer, thumbnailView, titleView);
    }
    // If count_view is missing, id is still R.id.count_view and no later lookup runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
