/*
 * Binds the search_file_filter_view layout, which shows the current search position and folder
 * name next to file type and date type labels with a dot and an arrow between them. Both inflate
 * overloads inflate that layout and hand it to bind. bind looks up the nine child views by ID in
 * order and builds the binding only if all are present; otherwise it throws with the first missing
 * ID. getRoot returns the ConstraintLayout root, and every public field is non-null once an
 * instance exists.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class SearchFileFilterViewBinding implements ViewBinding {
  /**
   * Root of the filter bar, returned by getRoot; every field below is a descendant of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateType;

  @NonNull
  public final TextView dot;

  @NonNull
  public final LinearLayout fileFilterLayout;

  @NonNull
  public final TextView fileType;

  @NonNull
  public final ImageView fileTypeAndDateTypeArrow;

  @NonNull
  public final ImageView folderIcon;

  @NonNull
  public final LinearLayout folderLayout;

  @NonNull
  public final TextView searchFolderName;

  @NonNull
  public final TextView searchPosition;

  /**
   * Reached only from bind, after every view has been found, so all fields end up non-null.
   */
  private SearchFileFilterViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateType, @NonNull TextView dot, @NonNull LinearLayout fileFilterLayout,
      @NonNull TextView fileType, @NonNull ImageView fileTypeAndDateTypeArrow,
      @NonNull ImageView folderIcon, @NonNull LinearLayout folderLayout,
      @NonNull TextView searchFolderName, @NonNull TextView searchPosition) {
    this.rootView = rootView;
    this.dateType = dateType;
    this.dot = dot;
    this.fileFilterLayout = fileFilterLayout;
    this.fileType = fileType;
    this.fileTypeAndDateTypeArrow = fileTypeAndDateTypeArrow;
    this.folderIcon = folderIcon;
    this.folderLayout = folderLayout;
    this.searchFolderName = searchFolderName;
    this.searchPosition = searchPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFileFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFileFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false so the inflater never adds the view itself; parent is used only for
    // layout params, and attachToParent true requires it to be non-null.
    View root = inflater.inflate(R.layout.search_file_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so lookups see the same tree either way.
    return bind(root);
  }

  @NonNull
  public static SearchFileFilterViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup so a break leaves it naming the missing view. For example,
    // if folderIcon is absent, the first five lookups succeed, id equals R.id.folderIcon at the
    // break, and folderLayout, searchFolderName and searchPosition are never looked up.
    missingId: {
      id = R.id.dateType;
      TextView dateType = ViewBindings.findChildViewById(rootView, id);
      if (dateType == null) {
        break missingId;
      }

      id = R.id.dot;
      TextView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.fileFilterLayout;
      LinearLayout fileFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileFilterLayout == null) {
        break missingId;
      }

      id = R.id.fileType;
      TextView fileType = ViewBindings.findChildViewById(rootView, id);
      if (fileType == null) {
        break missingId;
      }

      id = R.id.fileTypeAndDateTypeArrow;
      ImageView fileTypeAndDateTypeArrow = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeAndDateTypeArrow == null) {
        break missingId;
      }

      id = R.id.folderIcon;
      ImageView folderIcon = ViewBindings.findChildViewById(rootView, id);
      if (folderIcon == null) {
        break missingId;
      }

      id = R.id.folderLayout;
      LinearLayout folderLayout = ViewBindings.findChildViewById(rootView, id);
      if (folderLayout == null) {
        break missingId;
      }

      id = R.id.searchFolderName;
      TextView searchFolderName = ViewBindings.findChildViewById(rootView, id);
      if (searchFolderName == null) {
        break missingId;
      }

      id = R.id.searchPosition;
      TextView searchPosition = ViewBindings.findChildViewById(rootView, id);
      if (searchPosition == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new SearchFileFilterViewBinding((ConstraintLayout) rootView, dateType, dot,
          fileFilterLayout, fileType, fileTypeAndDateTypeArrow, folderIcon, folderLayout,
          searchFolderName, searchPosition);
    }
    // Runs only after a break; getResourceName turns the stored numeric ID into the readable
    // resource name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
