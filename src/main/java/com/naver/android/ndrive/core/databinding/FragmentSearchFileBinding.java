/*
 * Binds the file search fragment layout. inflate builds fragment_search_file, and bind resolves
 * its five required children into one immutable holder, wrapping the included toolbar in a
 * ToolbarBinding. A missing child stops bind with a NullPointerException naming that id, so
 * callers get either every field set or no binding at all.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.search.SearchBarView;
import com.naver.android.ndrive.ui.search.SearchFileFilterBar;

public final class FragmentSearchFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only the base View API is available through it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final SearchBarView searchBar;

  @NonNull
  public final FrameLayout searchChildFragmentContainer;

  @NonNull
  public final SearchFileFilterBar searchFileFilterBar;

  /**
   * Nested binding of the included toolbar; the toolbar's own views are reached through it.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  private FragmentSearchFileBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull SearchBarView searchBar, @NonNull FrameLayout searchChildFragmentContainer,
      @NonNull SearchFileFilterBar searchFileFilterBar, @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.divider = divider;
    this.searchBar = searchBar;
    this.searchChildFragmentContainer = searchChildFragmentContainer;
    this.searchFileFilterBar = searchFileFilterBar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies LayoutParams; a true
    // attachToParent adds the view afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchFileBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id still in "id".
    int id;
    // The first lookup that returns null ends this block, and the later ids are never checked.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.searchBar;
      SearchBarView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_child_fragment_container;
      FrameLayout searchChildFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchChildFragmentContainer == null) {
        break missingId;
      }

      id = R.id.searchFileFilterBar;
      SearchFileFilterBar searchFileFilterBar = ViewBindings.findChildViewById(rootView, id);
      if (searchFileFilterBar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // ToolbarBinding.bind runs only after the included view is found, so an absent
      // toolbar_layout is reported under its own id.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // The cast assumes the inflated root is a ConstraintLayout.
      return new FragmentSearchFileBinding((ConstraintLayout) rootView, divider, searchBar,
          searchChildFragmentContainer, searchFileFilterBar, binding_toolbarLayout);
    }
    // For example, if searchFileFilterBar is missing, the three earlier lookups succeed, id stays
    // R.id.searchFileFilterBar, and its resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
