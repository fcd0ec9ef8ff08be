/*
 * Provides typed access to the item_photo_search_recommend layout: a card container, four
 * thumbnail image views numbered one to four, and a title text, all below a ConstraintLayout root.
 * inflate builds the views and hands them to bind, which checks six ids in order and throws
 * NullPointerException naming the first one it cannot find. Each of the four thumbnails has its
 * own required field, so a layout with fewer than four images cannot be bound.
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

public final class ItemPhotoSearchRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView thumbnailContainer;

  /**
   * The four thumbnail fields map one-to-one to ids thumbnail_view_1 through thumbnail_view_4, and
   * none of them is optional.
   */
  @NonNull
  public final ImageView thumbnailView1;

  @NonNull
  public final ImageView thumbnailView2;

  @NonNull
  public final ImageView thumbnailView3;

  @NonNull
  public final ImageView thumbnailView4;

  @NonNull
  public final TextView titleView;

  private ItemPhotoSearchRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView thumbnailContainer, @NonNull ImageView thumbnailView1,
      @NonNull ImageView thumbnailView2, @NonNull ImageView thumbnailView3,
      @NonNull ImageView thumbnailView4, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.thumbnailContainer = thumbnailContainer;
    this.thumbnailView1 = thumbnailView1;
    this.thumbnailView2 = thumbnailView2;
    this.thumbnailView3 = thumbnailView3;
    this.thumbnailView4 = thumbnailView4;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoSearchRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoSearchRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so parent only supplies layout params. If
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_photo_search_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoSearchRecommendBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      id = R.id.thumbnail_container;
      CardView thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      // Thumbnails are checked in number order, so when several are missing the error names the
      // lowest-numbered one.
      id = R.id.thumbnail_view_1;
      ImageView thumbnailView1 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView1 == null) {
        break missingId;
      }

      id = R.id.thumbnail_view_2;
      ImageView thumbnailView2 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView2 == null) {
        break missingId;
      }

      id = R.id.thumbnail_view_3;
      ImageView thumbnailView3 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView3 == null) {
        break missingId;
      }

      id = R.id.thumbnail_view_4;
      ImageView thumbnailView4 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView4 == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only after all six children resolve; the root cast throws ClassCastException for
      // any other root type.
      return new ItemPhotoSearchRecommendBinding((ConstraintLayout) rootView, thumbnailContainer,
          thumbnailView1, thumbnailView2, thumbnailView3, thumbnailView4, titleView);
    }
    // Example: with thumbnail_view_3 and thumbnail_view_4 both absent, the search stops at 3, id
    // equals R.id.thumbnail_view_3, and the message reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
