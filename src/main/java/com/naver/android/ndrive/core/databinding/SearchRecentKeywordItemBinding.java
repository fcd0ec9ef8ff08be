/*
 * Binds the search_recent_keyword_item layout, whose root is a LinearLayout, to typed references
 * for its three child views. Both inflate overloads end in bind, and callers may also pass an
 * already inflated view straight to bind. The constructor is private and only bind calls it, after
 * every lookup has succeeded, so each instance holds all of its views.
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

public final class SearchRecentKeywordItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout keywordItemLayout;

  @NonNull
  public final ImageView searchRecentDeleteBtn;

  @NonNull
  public final TextView searchRecentItemText;

  @NonNull
  public static SearchRecentKeywordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchRecentKeywordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the parent only supplies layout params; attaching
    // is done separately below, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.search_recent_keyword_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private SearchRecentKeywordItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout keywordItemLayout, @NonNull ImageView searchRecentDeleteBtn,
      @NonNull TextView searchRecentItemText) {
    this.rootView = rootView;
    this.keywordItemLayout = keywordItemLayout;
    this.searchRecentDeleteBtn = searchRecentDeleteBtn;
    this.searchRecentItemText = searchRecentItemText;
  }

  @NonNull
  public static SearchRecentKeywordItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The lookups run in order, and the first missing view breaks out with id still holding its
    // id; if keywordItemLayout is found but searchRecentDeleteBtn is not, the message names
    // searchRecentDeleteBtn and the text view is never looked up.
    missingId: {
      id = R.id.keywordItemLayout;
      LinearLayout keywordItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (keywordItemLayout == null) {
        break missingId;
      }

      id = R.id.searchRecentDeleteBtn;
      ImageView searchRecentDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchRecentDeleteBtn == null) {
        break missingId;
      }

      id = R.id.searchRecentItemText;
      TextView searchRecentItemText = ViewBindings.findChildViewById(rootView, id);
      if (searchRecentItemText == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; any other root type fails
      // here with a ClassCastException.
      return new SearchRecentKeywordItemBinding((LinearLayout) rootView, keywordItemLayout,
          searchRecentDeleteBtn, searchRecentItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
