/*
 * Binds the top_folder_tool_bar layout, a ConstraintLayout with two ImageViews and two
 * SelectedArrowView controls, to typed fields. inflate creates the root and attaches it only when
 * asked. bind then finds the four children in a fixed order and constructs the binding only when
 * all are present. Otherwise it throws, naming the first missing id.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.common.support.ui.SelectedArrowView;
import com.naver.android.ndrive.core.R;

public final class TopFolderToolBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView changeList;

  /**
   * filter and sort share the SelectedArrowView type, so if their ids were swapped in the layout,
   * binding would still succeed. Only the id tells the two apart.
   */
  @NonNull
  public final SelectedArrowView filter;

  @NonNull
  public final ImageView folderAdd;

  @NonNull
  public final SelectedArrowView sort;

  private TopFolderToolBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView changeList, @NonNull SelectedArrowView filter,
      @NonNull ImageView folderAdd, @NonNull SelectedArrowView sort) {
    this.rootView = rootView;
    this.changeList = changeList;
    this.filter = filter;
    this.folderAdd = folderAdd;
    this.sort = sort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopFolderToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container. Callers attach getRoot()
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopFolderToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.top_folder_tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopFolderToolBarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      // changeList is checked first, so if several children are missing, its id is the one
      // reported.
      id = R.id.changeList;
      ImageView changeList = ViewBindings.findChildViewById(rootView, id);
      if (changeList == null) {
        break missingId;
      }

      id = R.id.filter;
      SelectedArrowView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.folderAdd;
      ImageView folderAdd = ViewBindings.findChildViewById(rootView, id);
      if (folderAdd == null) {
        break missingId;
      }

      id = R.id.sort;
      SelectedArrowView sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, after all four children have been found. A wrong root
      // type therefore shows up as ClassCastException rather than as a missing view.
      return new TopFolderToolBarBinding((ConstraintLayout) rootView, changeList, filter, folderAdd,
          sort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
