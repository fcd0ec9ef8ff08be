/*
 * Holds typed references to the views of the find_search_activity layout: a ConstraintLayout root
 * with a search input, a folder list, two empty-state views, a recent-search label and an included
 * toolbar. Callers either inflate the layout through an inflate overload or pass an already
 * inflated root to bind, and both paths end in bind. bind looks up every required child in a fixed
 * order and throws a NullPointerException naming the first missing ID. The toolbar section is
 * wrapped in its own ToolbarBinding, so its children are reached through toolbarLayout rather than
 * from this class.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.EmptyView;

public final class FindSearchActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers always get back the same
   * ConstraintLayout the binding was built from.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView entireRemove;

  @NonNull
  public final TextView folderCompleteButton;

  @NonNull
  public final RecyclerView folderList;

  @NonNull
  public final ImageButton folderSearchIcon;

  @NonNull
  public final EditText inputFolderSearch;

  @NonNull
  public final ImageView inputTextCancel;

  @NonNull
  public final LinearLayout inputTextView;

  @NonNull
  public final TextView noSearchEmptyView;

  @NonNull
  public final EmptyView noSearchResultEmptyView;

  @NonNull
  public final ConstraintLayout recentSearchLabel;

  /**
   * Nested binding for the included toolbar; ToolbarBinding.bind resolves the toolbar's own views,
   * not this class.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  /**
   * Private, so instances come only from bind, which passes only views it has already found to be
   * non-null.
   */
  private FindSearchActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView entireRemove, @NonNull TextView folderCompleteButton,
      @NonNull RecyclerView folderList, @NonNull ImageButton folderSearchIcon,
      @NonNull EditText inputFolderSearch, @NonNull ImageView inputTextCancel,
      @NonNull LinearLayout inputTextView, @NonNull TextView noSearchEmptyView,
      @NonNull EmptyView noSearchResultEmptyView, @NonNull ConstraintLayout recentSearchLabel,
      @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.entireRemove = entireRemove;
    this.folderCompleteButton = folderCompleteButton;
    this.folderList = folderList;
    this.folderSearchIcon = folderSearchIcon;
    this.inputFolderSearch = inputFolderSearch;
    this.inputTextCancel = inputTextCancel;
    this.inputTextView = inputTextView;
    this.noSearchEmptyView = noSearchEmptyView;
    this.noSearchResultEmptyView = noSearchResultEmptyView;
    this.recentSearchLabel = recentSearchLabel;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindSearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller must add getRoot to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching, so the parent only supplies the
    // root's layout params and the attach happens explicitly below; a null parent with
    // attachToParent true fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.find_search_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindSearchActivityBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up, so after a break it still holds the ID of the view
    // that was missing.
    int id;
    // Labelled block: every failed lookup breaks out to the throw below, and only the path where
    // all views are found reaches the return.
    missingId: {
      id = R.id.entire_remove;
      TextView entireRemove = ViewBindings.findChildViewById(rootView, id);
      if (entireRemove == null) {
        break missingId;
      }

      id = R.id.folderCompleteButton;
      TextView folderCompleteButton = ViewBindings.findChildViewById(rootView, id);
      if (folderCompleteButton == null) {
        break missingId;
      }

      id = R.id.folderList;
      RecyclerView folderList = ViewBindings.findChildViewById(rootView, id);
      if (folderList == null) {
        break missingId;
      }

      id = R.id.folderSearchIcon;
      ImageButton folderSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (folderSearchIcon == null) {
        break missingId;
      }

      id = R.id.inputFolderSearch;
      EditText inputFolderSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputFolderSearch == null) {
        break missingId;
      }

      id = R.id.inputTextCancel;
      ImageView inputTextCancel = ViewBindings.findChildViewById(rootView, id);
      if (inputTextCancel == null) {
        break missingId;
      }

      id = R.id.inputTextView;
      LinearLayout inputTextView = ViewBindings.findChildViewById(rootView, id);
      if (inputTextView == null) {
        break missingId;
      }

      id = R.id.noSearchEmptyView;
      TextView noSearchEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (noSearchEmptyView == null) {
        break missingId;
      }

      id = R.id.noSearchResultEmptyView;
      EmptyView noSearchResultEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (noSearchResultEmptyView == null) {
        break missingId;
      }

      id = R.id.recentSearchLabel;
      ConstraintLayout recentSearchLabel = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchLabel == null) {
        break missingId;
      }

      // The included toolbar is fetched as a plain View and then wrapped; if ToolbarBinding.bind
      // finds its own children missing, its exception propagates unchanged from here.
      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // The cast assumes the root element is a ConstraintLayout; passing a root of another type to
      // bind raises a ClassCastException here.
      return new FindSearchActivityBinding((ConstraintLayout) rootView, entireRemove,
          folderCompleteButton, folderList, folderSearchIcon, inputFolderSearch, inputTextCancel,
          inputTextView, noSearchEmptyView, noSearchResultEmptyView, recentSearchLabel,
          binding_toolbarLayout);
    }
    // Converts the numeric ID into its resource name for the message. Example: if folderList and
    // toolbar_layout are both absent, lookup stops at folderList because it is checked first, so
    // only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
