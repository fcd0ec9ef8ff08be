/*
 * Wraps the photo_search_result_related_filter_detail_item layout so callers reach its one text
 * view through a typed field instead of looking it up by id. Both inflate overloads end in bind,
 * which finds the view, casts the root to ConstraintLayout and builds the instance. If the view is
 * missing, bind throws rather than returning a half-filled object.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class PhotoSearchResultRelatedFilterDetailItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView filterDescription;

  @NonNull
  public static PhotoSearchResultRelatedFilterDetailItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoSearchResultRelatedFilterDetailItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent only supplies layout parameters; attaching
    // is done by hand below, and attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.photo_search_result_related_filter_detail_item, parent, false);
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

  private PhotoSearchResultRelatedFilterDetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView filterDescription) {
    this.rootView = rootView;
    this.filterDescription = filterDescription;
  }

  @NonNull
  public static PhotoSearchResultRelatedFilterDetailItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.filter_description;
      TextView filterDescription = ViewBindings.findChildViewById(rootView, id);
      if (filterDescription == null) {
        break missingId;
      }

      return new PhotoSearchResultRelatedFilterDetailItemBinding((ConstraintLayout) rootView,
          filterDescription);
    }
    // Turns the numeric id left in id into its resource name, so the exception message says which
    // view is absent rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
