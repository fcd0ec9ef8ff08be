/*
 * Binds the related person filter item layout. Besides the description text and the circular
 * thumbnail with its image, it exposes a check button and a check view frame. Both inflate
 * overloads funnel into bind, which looks up all five views in a fixed order. It either returns a
 * binding with every field set or throws a NullPointerException naming the first absent id, so
 * callers never see a partly bound item.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CircularCardView;

public final class PhotoSearchResultRelatedPersonFilterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkButton;

  @NonNull
  public final FrameLayout checkView;

  @NonNull
  public final TextView filterDescription;

  @NonNull
  public final CircularCardView thumbnailContainer;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public static PhotoSearchResultRelatedPersonFilterItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoSearchResultRelatedPersonFilterItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; the manual addView below does that, and it throws a
    // NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.photo_search_result_related_person_filter_item, parent, false);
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

  private PhotoSearchResultRelatedPersonFilterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkButton, @NonNull FrameLayout checkView,
      @NonNull TextView filterDescription, @NonNull CircularCardView thumbnailContainer,
      @NonNull ImageView thumbnailView) {
    this.rootView = rootView;
    this.checkButton = checkButton;
    this.checkView = checkView;
    this.filterDescription = filterDescription;
    this.thumbnailContainer = thumbnailContainer;
    this.thumbnailView = thumbnailView;
  }

  @NonNull
  public static PhotoSearchResultRelatedPersonFilterItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The id is reassigned before each lookup, so on break it names the missing view; for example,
    // with check_view and thumbnail_view both absent, the lookups run check_button, check_view and
    // stop, and only check_view is reported.
    missingId: {
      id = R.id.check_button;
      ImageView checkButton = ViewBindings.findChildViewById(rootView, id);
      if (checkButton == null) {
        break missingId;
      }

      id = R.id.check_view;
      FrameLayout checkView = ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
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

      // The cast assumes the layout root is a ConstraintLayout and throws a ClassCastException
      // otherwise.
      return new PhotoSearchResultRelatedPersonFilterItemBinding((ConstraintLayout) rootView,
          checkButton, checkView, filterDescription, thumbnailContainer, thumbnailView);
    }
    // getResourceName returns the package:type/entry form of the id, which becomes the tail of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
