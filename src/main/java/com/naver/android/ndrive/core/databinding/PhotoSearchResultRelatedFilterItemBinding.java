/*
 * Binds the related filter item layout, giving typed access to the add-person icon, the
 * description text, the circular thumbnail card and its image. The one-argument inflate delegates
 * to the three-argument one, which inflates without attaching, adds the root to the parent only
 * when asked, and hands the root to bind. bind checks the four views in a fixed order and either
 * returns a binding with every field set or throws, naming the first id it could not find.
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

public final class PhotoSearchResultRelatedFilterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView filterAddPersonName;

  @NonNull
  public final TextView filterDescription;

  @NonNull
  public final CircularCardView thumbnailContainer;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public static PhotoSearchResultRelatedFilterItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoSearchResultRelatedFilterItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation, not by the inflater; passing true with a null parent
    // makes the addView call below throw a NullPointerException.
    View root = inflater.inflate(R.layout.photo_search_result_related_filter_item, parent, false);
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

  private PhotoSearchResultRelatedFilterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView filterAddPersonName, @NonNull TextView filterDescription,
      @NonNull CircularCardView thumbnailContainer, @NonNull ImageView thumbnailView) {
    this.rootView = rootView;
    this.filterAddPersonName = filterAddPersonName;
    this.filterDescription = filterDescription;
    this.thumbnailContainer = thumbnailContainer;
    this.thumbnailView = thumbnailView;
  }

  @NonNull
  public static PhotoSearchResultRelatedFilterItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so breaking out leaves id holding the view that
    // was not found; if several are missing, only the first in this order is reported: add-person
    // icon, description, thumbnail container, thumbnail view.
    missingId: {
      id = R.id.filter_add_person_name;
      ImageView filterAddPersonName = ViewBindings.findChildViewById(rootView, id);
      if (filterAddPersonName == null) {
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

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new PhotoSearchResultRelatedFilterItemBinding((ConstraintLayout) rootView,
          filterAddPersonName, filterDescription, thumbnailContainer, thumbnailView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
