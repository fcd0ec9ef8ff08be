/*
 * Holds typed references to the views of the search_bar_view layout, so callers reach the clear
 * icon, keyword EditText, its background, the buttons and the two spacers without looking each one
 * up again. Both inflate overloads build the view tree and pass it to bind. bind finds each of the
 * eight child views by ID and only then calls the private constructor, and getRoot hands back the
 * ConstraintLayout at the top. An instance exists only after every lookup succeeds, so every
 * public field is non-null once construction returns.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class SearchBarViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView keywordInputClear;

  @NonNull
  public final EditText keywordInputEdit;

  @NonNull
  public final View keywordInputEditBackground;

  @NonNull
  public final ImageView searchEditButton;

  @NonNull
  public final Space searchEndSpace;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView searchLeftButton;

  @NonNull
  public final Space searchStartSpace;

  /**
   * Only bind calls this, and only after each argument has been found, so no null check is
   * repeated here.
   */
  private SearchBarViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView keywordInputClear, @NonNull EditText keywordInputEdit,
      @NonNull View keywordInputEditBackground, @NonNull ImageView searchEditButton,
      @NonNull Space searchEndSpace, @NonNull ImageView searchIcon,
      @NonNull ImageView searchLeftButton, @NonNull Space searchStartSpace) {
    this.rootView = rootView;
    this.keywordInputClear = keywordInputClear;
    this.keywordInputEdit = keywordInputEdit;
    this.keywordInputEditBackground = keywordInputEditBackground;
    this.searchEditButton = searchEditButton;
    this.searchEndSpace = searchEndSpace;
    this.searchIcon = searchIcon;
    this.searchLeftButton = searchLeftButton;
    this.searchStartSpace = searchStartSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, so the caller must
    // supply them or add the view where defaults apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false uses parent only to build the root's layout params, and
    // leaves adding to the explicit addView below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.search_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so when a break leaves this block it still holds the ID
    // that was not found; the remaining lookups are skipped, so only the first missing view in
    // this order is reported.
    missingId: {
      id = R.id.keyword_input_clear;
      ImageView keywordInputClear = ViewBindings.findChildViewById(rootView, id);
      if (keywordInputClear == null) {
        break missingId;
      }

      id = R.id.keywordInputEdit;
      EditText keywordInputEdit = ViewBindings.findChildViewById(rootView, id);
      if (keywordInputEdit == null) {
        break missingId;
      }

      id = R.id.keywordInputEditBackground;
      View keywordInputEditBackground = ViewBindings.findChildViewById(rootView, id);
      if (keywordInputEditBackground == null) {
        break missingId;
      }

      id = R.id.search_edit_button;
      ImageView searchEditButton = ViewBindings.findChildViewById(rootView, id);
      if (searchEditButton == null) {
        break missingId;
      }

      id = R.id.search_end_space;
      Space searchEndSpace = ViewBindings.findChildViewById(rootView, id);
      if (searchEndSpace == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_left_button;
      ImageView searchLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (searchLeftButton == null) {
        break missingId;
      }

      id = R.id.search_start_space;
      Space searchStartSpace = ViewBindings.findChildViewById(rootView, id);
      if (searchStartSpace == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new SearchBarViewBinding((ConstraintLayout) rootView, keywordInputClear,
          keywordInputEdit, keywordInputEditBackground, searchEditButton, searchEndSpace,
          searchIcon, searchLeftButton, searchStartSpace);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
