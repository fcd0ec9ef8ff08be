/*
 * Binds one history entry layout, exposing nine required children: five TextViews, three
 * ConstraintLayout containers and one ImageView. bind searches the root for them in a fixed order
 * and builds the holder only when every one is found. Otherwise it throws, naming the first
 * missing id. inflate can attach the new root to a parent or leave it detached.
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

/**
 * The root and three of the fields share the type ConstraintLayout, but only rootView is the view
 * handed to bind; header, bottomView and itemLayout are descendants found by id.
 */
public final class HistoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomDescription;

  @NonNull
  public final ConstraintLayout bottomView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView dateHeader;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView shareTime;

  @NonNull
  public final TextView updatePath;

  @NonNull
  public final ImageView userProfileImage;

  private HistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomDescription, @NonNull ConstraintLayout bottomView,
      @NonNull TextView content, @NonNull TextView dateHeader, @NonNull ConstraintLayout header,
      @NonNull ConstraintLayout itemLayout, @NonNull TextView shareTime,
      @NonNull TextView updatePath, @NonNull ImageView userProfileImage) {
    this.rootView = rootView;
    this.bottomDescription = bottomDescription;
    this.bottomView = bottomView;
    this.content = content;
    this.dateHeader = dateHeader;
    this.header = header;
    this.itemLayout = itemLayout;
    this.shareTime = shareTime;
    this.updatePath = updatePath;
    this.userProfileImage = userProfileImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root from the parent's layout params while false
    // keeps it detached; attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    // id is overwritten before every lookup, so on a break it names the child whose search
    // returned null. For example, if the first five children are found and itemLayout is not, id
    // equals R.id.itemLayout at the error path.
    missingId: {
      id = R.id.bottomDescription;
      TextView bottomDescription = ViewBindings.findChildViewById(rootView, id);
      if (bottomDescription == null) {
        break missingId;
      }

      id = R.id.bottomView;
      ConstraintLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dateHeader;
      TextView dateHeader = ViewBindings.findChildViewById(rootView, id);
      if (dateHeader == null) {
        break missingId;
      }

      // Containers such as header are looked up like leaf views. Their own children, such as
      // dateHeader, are found from rootView as well, because the search covers descendants rather
      // than direct children only.
      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      ConstraintLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.shareTime;
      TextView shareTime = ViewBindings.findChildViewById(rootView, id);
      if (shareTime == null) {
        break missingId;
      }

      id = R.id.updatePath;
      TextView updatePath = ViewBindings.findChildViewById(rootView, id);
      if (updatePath == null) {
        break missingId;
      }

      id = R.id.userProfileImage;
      ImageView userProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (userProfileImage == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. Most of them share TextView or ConstraintLayout
      // types, so two passed in swapped positions would still compile.
      return new HistoryItemBinding((ConstraintLayout) rootView, bottomDescription, bottomView,
          content, dateHeader, header, itemLayout, shareTime, updatePath, userProfileImage);
    }
    // getResourceName yields the full resource name, so in the example above the exception reads
    // Missing required view with ID: <package>:id/itemLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
