/*
 * Binds the search_auto_keyword_fragment layout, whose ConstraintLayout root holds one
 * RecyclerView. Both inflate overloads inflate the layout and delegate to bind, which throws a
 * NullPointerException naming the RecyclerView's ID if that child is absent.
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

public final class SearchAutoKeywordFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView autoKeywordRecyclerView;

  /**
   * Private, so a binding is created only after bind has found the RecyclerView.
   */
  private SearchAutoKeywordFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView autoKeywordRecyclerView) {
    this.rootView = rootView;
    this.autoKeywordRecyclerView = autoKeywordRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchAutoKeywordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchAutoKeywordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent affects only the generated layout parameters here. Attachment happens
    // afterwards, and a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.search_auto_keyword_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchAutoKeywordFragmentBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.autoKeywordRecyclerView;
      RecyclerView autoKeywordRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (autoKeywordRecyclerView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a layout with another root type throws
      // ClassCastException here.
      return new SearchAutoKeywordFragmentBinding((ConstraintLayout) rootView,
          autoKeywordRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
