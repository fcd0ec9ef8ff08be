/*
 * Binds the photo_search_result_recommended_filter_title_item layout, rooted at a LinearLayout, to
 * its two required views, filterDescription and iconFilter. inflate passes the inflated root to
 * bind, which fetches both views and throws a NullPointerException naming the first missing id, so
 * a returned binding always holds both views.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class PhotoSearchResultRecommendedFilterTitleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView filterDescription;

  @NonNull
  public final ImageView iconFilter;

  private PhotoSearchResultRecommendedFilterTitleItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView filterDescription, @NonNull ImageView iconFilter) {
    this.rootView = rootView;
    this.filterDescription = filterDescription;
    this.iconFilter = iconFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoSearchResultRecommendedFilterTitleItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoSearchResultRecommendedFilterTitleItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView keeps attachment under this method's control; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.photo_search_result_recommended_filter_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoSearchResultRecommendedFilterTitleItemBinding bind(@NonNull View rootView) {
    int id;
    // If filter_description is missing, the break happens at once with id equal to
    // R.id.filter_description, and icon_filter is never checked.
    missingId: {
      id = R.id.filter_description;
      TextView filterDescription = ViewBindings.findChildViewById(rootView, id);
      if (filterDescription == null) {
        break missingId;
      }

      id = R.id.icon_filter;
      ImageView iconFilter = ViewBindings.findChildViewById(rootView, id);
      if (iconFilter == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new PhotoSearchResultRecommendedFilterTitleItemBinding((LinearLayout) rootView,
          filterDescription, iconFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
