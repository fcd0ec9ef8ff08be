/*
 * Binds the photo_search_result_filter_item layout, whose root must be a ConstraintLayout, to four
 * required child views. Both inflate overloads inflate the layout without attaching it, optionally
 * add the root to the parent, and then pass it to bind. bind checks delete, filterDescription,
 * thumbnailContainer and thumbnailView in that order and throws on the first one that is missing.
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

public final class PhotoSearchResultFilterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView filterDescription;

  @NonNull
  public final CircularCardView thumbnailContainer;

  @NonNull
  public final ImageView thumbnailView;

  /**
   * Private; only bind calls it, after all four views have been found.
   */
  private PhotoSearchResultFilterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView delete, @NonNull TextView filterDescription,
      @NonNull CircularCardView thumbnailContainer, @NonNull ImageView thumbnailView) {
    this.rootView = rootView;
    this.delete = delete;
    this.filterDescription = filterDescription;
    this.thumbnailContainer = thumbnailContainer;
    this.thumbnailView = thumbnailView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoSearchResultFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoSearchResultFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the layout params; attaching happens separately
    // below, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.photo_search_result_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoSearchResultFilterItemBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the view that was not found; for example, if thumbnail_container is
    // missing, delete and filter_description pass, the break happens with id equal to
    // R.id.thumbnail_container, and thumbnail_view is never looked up.
    missingId: {
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.filter_description;
      TextView filterDescription = ViewBindings.findChildViewById(rootView, id);
      if (filterDescription == null) {
        break missingId;
      }

      id = R.id.thumbnail_container;
      CircularCardView thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      id = R.id.thumbnail_view;
      ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root element is not a
      // ConstraintLayout, even though every child was found.
      return new PhotoSearchResultFilterItemBinding((ConstraintLayout) rootView, delete,
          filterDescription, thumbnailContainer, thumbnailView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
