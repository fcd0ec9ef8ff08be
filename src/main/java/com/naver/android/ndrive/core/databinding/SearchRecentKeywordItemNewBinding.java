/*
 * Binds the search_recent_keyword_item_new layout, rooted in a ConstraintLayout, to typed
 * references for two image views and three text views. Both inflate overloads funnel into bind,
 * which is also the entry point for a view inflated elsewhere. Since the constructor is private
 * and reached only after all five lookups succeed, every field of an instance is non-null.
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

public final class SearchRecentKeywordItemNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconRecentsearch;

  @NonNull
  public final ImageView searchRecentDeleteBtn;

  @NonNull
  public final TextView searchRecentItemDateText;

  @NonNull
  public final TextView searchRecentItemText;

  @NonNull
  public final TextView searchRecentItemType;

  @NonNull
  public static SearchRecentKeywordItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a parent, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchRecentKeywordItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so attaching can be decided below; attachToParent set to
    // true with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.search_recent_keyword_item_new, parent, false);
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

  private SearchRecentKeywordItemNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconRecentsearch, @NonNull ImageView searchRecentDeleteBtn,
      @NonNull TextView searchRecentItemDateText, @NonNull TextView searchRecentItemText,
      @NonNull TextView searchRecentItemType) {
    this.rootView = rootView;
    this.iconRecentsearch = iconRecentsearch;
    this.searchRecentDeleteBtn = searchRecentDeleteBtn;
    this.searchRecentItemDateText = searchRecentItemDateText;
    this.searchRecentItemText = searchRecentItemText;
    this.searchRecentItemType = searchRecentItemType;
  }

  @NonNull
  public static SearchRecentKeywordItemNewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Views are looked up in a fixed order and the first miss breaks out with id left at that
    // view's id; for example, if the icon, delete button and date text are found but
    // searchRecentItemText is not, the error names searchRecentItemText and searchRecentItemType
    // is not checked.
    missingId: {
      id = R.id.icon_recentsearch;
      ImageView iconRecentsearch = ViewBindings.findChildViewById(rootView, id);
      if (iconRecentsearch == null) {
        break missingId;
      }

      id = R.id.searchRecentDeleteBtn;
      ImageView searchRecentDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchRecentDeleteBtn == null) {
        break missingId;
      }

      id = R.id.searchRecentItemDateText;
      TextView searchRecentItemDateText = ViewBindings.findChildViewById(rootView, id);
      if (searchRecentItemDateText == null) {
        break missingId;
      }

      id = R.id.searchRecentItemText;
      TextView searchRecentItemText = ViewBindings.findChildViewById(rootView, id);
      if (searchRecentItemText == null) {
        break missingId;
      }

      id = R.id.searchRecentItemType;
      TextView searchRecentItemType = ViewBindings.findChildViewById(rootView, id);
      if (searchRecentItemType == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; a different root type throws a
      // ClassCastException here.
      return new SearchRecentKeywordItemNewBinding((ConstraintLayout) rootView, iconRecentsearch,
          searchRecentDeleteBtn, searchRecentItemDateText, searchRecentItemText,
          searchRecentItemType);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // like the id written in the layout rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
