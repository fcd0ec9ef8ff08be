/*
 * Wraps the task_bottom_sheet_item layout, a ConstraintLayout with three image views, a text view,
 * a plain view and a LinearLayout. inflate builds the tree detached and adds it to the parent only
 * on request. bind then resolves the six children by id in a fixed order and throws on the first
 * one absent. Because every field is required, a layout lacking any of these ids cannot be bound
 * at all, even if that view is meant to be shown only sometimes.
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

public final class TaskBottomSheetItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView betaIcon;

  /**
   * itemLine is typed as a plain View, so any view class carrying this id is accepted.
   */
  @NonNull
  public final View itemLine;

  @NonNull
  public final LinearLayout menuContainer;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView menuTitle;

  @NonNull
  public final ImageView newRedDot;

  private TaskBottomSheetItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView betaIcon, @NonNull View itemLine, @NonNull LinearLayout menuContainer,
      @NonNull ImageView menuIcon, @NonNull TextView menuTitle, @NonNull ImageView newRedDot) {
    this.rootView = rootView;
    this.betaIcon = betaIcon;
    this.itemLine = itemLine;
    this.menuContainer = menuContainer;
    this.menuIcon = menuIcon;
    this.menuTitle = menuTitle;
    this.newRedDot = newRedDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards means parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.task_bottom_sheet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskBottomSheetItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Ids mix snake_case (beta_icon, new_red_dot) with camelCase, while the field names are
      // camelCase throughout. Search the layout by the id shown here, not by the field name.
      id = R.id.beta_icon;
      ImageView betaIcon = ViewBindings.findChildViewById(rootView, id);
      if (betaIcon == null) {
        break missingId;
      }

      id = R.id.itemLine;
      View itemLine = ViewBindings.findChildViewById(rootView, id);
      if (itemLine == null) {
        break missingId;
      }

      id = R.id.menuContainer;
      LinearLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.menuIcon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menuTitle;
      TextView menuTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuTitle == null) {
        break missingId;
      }

      id = R.id.new_red_dot;
      ImageView newRedDot = ViewBindings.findChildViewById(rootView, id);
      if (newRedDot == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, otherwise ClassCastException is
      // thrown.
      return new TaskBottomSheetItemBinding((ConstraintLayout) rootView, betaIcon, itemLine,
          menuContainer, menuIcon, menuTitle, newRedDot);
    }
    // Only the first missing id is named, so fixing it may expose the next missing one on the
    // following run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
