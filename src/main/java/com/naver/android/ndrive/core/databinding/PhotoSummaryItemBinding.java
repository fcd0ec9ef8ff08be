/*
 * Binds one photo summary item. It gives typed access to the day-of-week and info text views, the
 * thumbnail image, the CardView that holds a thumbnail, and a gradation view. Both inflate
 * overloads end in bind, which resolves the five views in a fixed order and casts the root to
 * ConstraintLayout. If any view is absent, bind throws a NullPointerException with that view's
 * resource name instead of returning a binding.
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

public final class PhotoSummaryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dayOfWeek;

  @NonNull
  public final TextView info;

  @NonNull
  public final ImageView photoMyThumbnailImage;

  @NonNull
  public final CardView thumbnailCardView;

  /**
   * Typed as plain View, so only View methods are reachable here without a cast.
   */
  @NonNull
  public final View thumbnailGradation;

  @NonNull
  public static PhotoSummaryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container is available to resolve the root's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoSummaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; attachToParent is applied by the addView below, which
    // throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.photo_summary_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private PhotoSummaryItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dayOfWeek,
      @NonNull TextView info, @NonNull ImageView photoMyThumbnailImage,
      @NonNull CardView thumbnailCardView, @NonNull View thumbnailGradation) {
    this.rootView = rootView;
    this.dayOfWeek = dayOfWeek;
    this.info = info;
    this.photoMyThumbnailImage = photoMyThumbnailImage;
    this.thumbnailCardView = thumbnailCardView;
    this.thumbnailGradation = thumbnailGradation;
  }

  @NonNull
  public static PhotoSummaryItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it on the first missing view in the order
    // day_of_week, info, photo_my_thumbnail_image, thumbnailCardView, thumbnailGradation. The ids
    // mix snake_case and camelCase, and each must match the layout exactly.
    missingId: {
      id = R.id.day_of_week;
      TextView dayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeek == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.photo_my_thumbnail_image;
      ImageView photoMyThumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (photoMyThumbnailImage == null) {
        break missingId;
      }

      id = R.id.thumbnailCardView;
      CardView thumbnailCardView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailCardView == null) {
        break missingId;
      }

      id = R.id.thumbnailGradation;
      View thumbnailGradation = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailGradation == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; anything else throws a ClassCastException here.
      return new PhotoSummaryItemBinding((ConstraintLayout) rootView, dayOfWeek, info,
          photoMyThumbnailImage, thumbnailCardView, thumbnailGradation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
