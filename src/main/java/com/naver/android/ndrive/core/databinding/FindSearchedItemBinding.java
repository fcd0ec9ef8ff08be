/*
 * Binds the three views of one find_searched_item row under a ConstraintLayout root: a
 * recent-search icon, a remove icon and a title. The inflate overloads create the row and hand it
 * to bind, which checks the children in order and fails on the first one missing.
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

public final class FindSearchedItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView recentSearch;

  @NonNull
  public final ImageView removeIcon;

  @NonNull
  public final TextView searchTitle;

  private FindSearchedItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView recentSearch, @NonNull ImageView removeIcon,
      @NonNull TextView searchTitle) {
    this.rootView = rootView;
    this.recentSearch = recentSearch;
    this.removeIcon = removeIcon;
    this.searchTitle = searchTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindSearchedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindSearchedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; attaching happens through addView, so a null
    // parent with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.find_searched_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindSearchedItemBinding bind(@NonNull View rootView) {
    int id;
    // Any missing child breaks out to the throw below with id still set to that child's ID.
    missingId: {
      id = R.id.recentSearch;
      ImageView recentSearch = ViewBindings.findChildViewById(rootView, id);
      if (recentSearch == null) {
        break missingId;
      }

      id = R.id.removeIcon;
      ImageView removeIcon = ViewBindings.findChildViewById(rootView, id);
      if (removeIcon == null) {
        break missingId;
      }

      id = R.id.searchTitle;
      TextView searchTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast requires the row's root to be a
      // ConstraintLayout.
      return new FindSearchedItemBinding((ConstraintLayout) rootView, recentSearch, removeIcon,
          searchTitle);
    }
    // Example: if removeIcon and searchTitle are both missing, the message names removeIcon, since
    // it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
