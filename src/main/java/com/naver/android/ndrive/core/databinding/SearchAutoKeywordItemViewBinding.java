/*
 * Binds the search_auto_keyword_item_view layout, a LinearLayout root with one keyword text view.
 * inflate builds the views and passes the root to bind. bind returns the holder only if that text
 * view is found, and otherwise throws with its resource name.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class SearchAutoKeywordItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView searchAutoSearchKeyword;

  /**
   * Private; bind is the only caller, and it passes a non-null text view.
   */
  private SearchAutoKeywordItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView searchAutoSearchKeyword) {
    this.rootView = rootView;
    this.searchAutoSearchKeyword = searchAutoSearchKeyword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchAutoKeywordItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchAutoKeywordItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the optional parent only shapes layout parameters; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.search_auto_keyword_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchAutoKeywordItemViewBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.searchAutoSearchKeyword;
      TextView searchAutoSearchKeyword = ViewBindings.findChildViewById(rootView, id);
      if (searchAutoSearchKeyword == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other type throws ClassCastException.
      return new SearchAutoKeywordItemViewBinding((LinearLayout) rootView, searchAutoSearchKeyword);
    }
    // Reached only when the keyword text view was not found, so id still holds
    // R.id.searchAutoSearchKeyword.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
