/*
 * Wraps the related photo list layout, a ConstraintLayout root with a RecyclerView and a title
 * text, in typed fields. Both inflate overloads end in bind. bind looks up the list first and then
 * the title, and either builds the binding or throws with the name of the first view it could not
 * find.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class LayoutPhotoRelatedListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView relatedRecyclerView;

  @NonNull
  public final TextView relatedTitle;

  private LayoutPhotoRelatedListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView relatedRecyclerView, @NonNull TextView relatedTitle) {
    this.rootView = rootView;
    this.relatedRecyclerView = relatedRecyclerView;
    this.relatedTitle = relatedTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPhotoRelatedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhotoRelatedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only supplies layout params. The view is
    // attached by hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_photo_related_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhotoRelatedListBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // The list is checked before the title, so a tree missing both reports related_recycler_view.
    // A tree missing only the title reports related_title.
    missingId: {
      id = R.id.related_recycler_view;
      RecyclerView relatedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (relatedRecyclerView == null) {
        break missingId;
      }

      id = R.id.related_title;
      TextView relatedTitle = ViewBindings.findChildViewById(rootView, id);
      if (relatedTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another type throws ClassCastException here after
      // both children were found.
      return new LayoutPhotoRelatedListBinding((ConstraintLayout) rootView, relatedRecyclerView,
          relatedTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
