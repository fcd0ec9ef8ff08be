/*
 * Binds one sharer row of a ConstraintLayout holding two text views, exposed as final fields.
 * Either inflate overload inflates the row and calls bind, which resolves badge_me and then my_id,
 * building the object only when both exist and otherwise throwing with the missing id's name.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class FolderSharingSharerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badgeMe;

  @NonNull
  public final TextView myId;

  @NonNull
  public static FolderSharingSharerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderSharingSharerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attachToParent true requires a non-null parent or
    // addView throws.
    View root = inflater.inflate(R.layout.folder_sharing_sharer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private FolderSharingSharerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView badgeMe, @NonNull TextView myId) {
    this.rootView = rootView;
    this.badgeMe = badgeMe;
    this.myId = myId;
  }

  @NonNull
  public static FolderSharingSharerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    @SuppressWarnings("unused")
    int id;
    // A break skips the return and reaches the throw with id on the failed lookup; if badge_me
    // resolves but my_id does not, id is R.id.my_id and the message names it.
    missingId: {
      id = R.id.badge_me;
      TextView badgeMe = ViewBindings.findChildViewById(rootView, id);
      if (badgeMe == null) {
        break missingId;
      }

      id = R.id.my_id;
      TextView myId = ViewBindings.findChildViewById(rootView, id);
      if (myId == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new FolderSharingSharerItemBinding((ConstraintLayout) rootView, badgeMe, myId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
