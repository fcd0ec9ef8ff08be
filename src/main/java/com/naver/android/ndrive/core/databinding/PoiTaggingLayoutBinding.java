/*
 * Binds the poi_tagging_layout layout to a holder that exposes two things: the poi_tag_list
 * RecyclerView inside it and its ConstraintLayout root, under the name poiTaggingRoot. inflate
 * produces the tree and passes it to bind. bind checks the single child lookup and otherwise
 * reports the missing id by its resource name.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class PoiTaggingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView poiTagList;

  @NonNull
  public final ConstraintLayout poiTaggingRoot;

  private PoiTaggingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView poiTagList, @NonNull ConstraintLayout poiTaggingRoot) {
    this.rootView = rootView;
    this.poiTagList = poiTagList;
    this.poiTaggingRoot = poiTaggingRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiTaggingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoiTaggingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attaching is left to the addView
    // call below. That call runs only when attachToParent is true, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.poi_tagging_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiTaggingLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported by the exception below.
    int id;
    missingId: {
      // This is the only required child. Beyond the casts, bind can fail on this lookup alone.
      RecyclerView poiTagList = ViewBindings.findChildViewById(rootView, R.id.poi_tag_list);
      if (poiTagList == null) {
        id = R.id.poi_tag_list;
        break missingId;
      }

      // poiTaggingRoot is the root itself, not a found child. This field and getRoot() refer to
      // one object, so state changed through either is shared.
      ConstraintLayout poiTaggingRoot = (ConstraintLayout) rootView;

      return new PoiTaggingLayoutBinding((ConstraintLayout) rootView, poiTagList, poiTaggingRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
