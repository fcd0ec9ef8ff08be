/*
 * Maps the shared folder info item layout to an object with a final field for each of its six
 * required views, either by inflating the layout or by binding an existing root. bind finds the
 * ids in a fixed order and builds the instance only when all are present; otherwise it throws a
 * NullPointerException naming the first missing one.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class FolderSharedInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout badgeLayout;

  @NonNull
  public final TextView badgeMaster;

  @NonNull
  public final TextView badgeMe;

  /**
   * A ConstraintLayout Barrier is a helper view, but it is looked up and required like any other
   * child, so a layout without it cannot be bound.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView editable;

  @NonNull
  public final TextView name;

  /**
   * Private, so instances come only from bind, which has already rejected nulls.
   */
  private FolderSharedInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout badgeLayout, @NonNull TextView badgeMaster, @NonNull TextView badgeMe,
      @NonNull Barrier barrier, @NonNull TextView editable, @NonNull TextView name) {
    this.rootView = rootView;
    this.badgeLayout = badgeLayout;
    this.badgeMaster = badgeMaster;
    this.badgeMe = badgeMe;
    this.barrier = barrier;
    this.editable = editable;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root carries no parent layout params and is not attached.
   */
  @NonNull
  public static FolderSharedInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderSharedInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item root bind needs; parent, if any,
    // supplies only layout params.
    View root = inflater.inflate(R.layout.folder_shared_info_item, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderSharedInfoItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is assigned before each lookup, so a break leaves it naming the failed view. With
    // badge_me and name both absent, badge_me is reported because it is checked first.
    missingId: {
      id = R.id.badge_layout;
      FrameLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = R.id.badge_master;
      TextView badgeMaster = ViewBindings.findChildViewById(rootView, id);
      if (badgeMaster == null) {
        break missingId;
      }

      id = R.id.badge_me;
      TextView badgeMe = ViewBindings.findChildViewById(rootView, id);
      if (badgeMe == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.editable;
      TextView editable = ViewBindings.findChildViewById(rootView, id);
      if (editable == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed; the root is cast to ConstraintLayout.
      return new FolderSharedInfoItemBinding((ConstraintLayout) rootView, badgeLayout, badgeMaster,
          badgeMe, barrier, editable, name);
    }
    // Resolves the failed id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
