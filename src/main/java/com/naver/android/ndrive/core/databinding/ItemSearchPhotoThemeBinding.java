/*
 * Wraps the item_search_photo_theme layout: a background image, a circular card around a thumbnail
 * image, and a title text, with a ConstraintLayout as root. inflate creates the tree and passes it
 * to bind. bind finds the four children by id in a fixed order, casts the root and returns a
 * binding whose references never change. A missing child aborts with NullPointerException carrying
 * the resource name of the first id not found.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CircularCardView;

public final class ItemSearchPhotoThemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * backgroundView and thumbnailView are distinct ImageView instances with different ids, so
   * setting one does not affect the other.
   */
  @NonNull
  public final ImageView backgroundView;

  @NonNull
  public final CircularCardView thumbnailCardView;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final TextView titleView;

  private ItemSearchPhotoThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundView, @NonNull CircularCardView thumbnailCardView,
      @NonNull ImageView thumbnailView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.thumbnailCardView = thumbnailCardView;
    this.thumbnailView = thumbnailView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchPhotoThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchPhotoThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, with parent used only for layout params. Passing true for
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_search_photo_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchPhotoThemeBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      id = R.id.background_view;
      ImageView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.thumbnail_card_view;
      // A view under this id of another class fails with ClassCastException at this assignment,
      // not with the missing-view message.
      CircularCardView thumbnailCardView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailCardView == null) {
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

      return new ItemSearchPhotoThemeBinding((ConstraintLayout) rootView, backgroundView,
          thumbnailCardView, thumbnailView, titleView);
    }
    // Example: if background_view is absent, the search stops at once with id equal to
    // R.id.background_view, and the three later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
