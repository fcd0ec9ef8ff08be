/*
 * Binds the shared_folder_link_member_list layout: a LinearLayout root holding a RecyclerView, a
 * RelativeLayout title area and two TextViews. inflate creates the layout and hands its root to
 * bind. bind searches for the four children in order. It stops at the first one not found and
 * throws with that id's resource name. Otherwise it returns a holder whose final fields all refer
 * to views under that one root.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class SharedFolderLinkMemberListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView folderLinkRecyclerView;

  /**
   * Typed as RelativeLayout. If the view with this id has another type, the assignment from
   * findChildViewById fails with ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final RelativeLayout folderLinkTitle;

  @NonNull
  public final TextView inviteTitle;

  @NonNull
  public final TextView moreView;

  /**
   * Private, so instances come only from bind, once all four lookups have produced non-null views.
   */
  private SharedFolderLinkMemberListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView folderLinkRecyclerView, @NonNull RelativeLayout folderLinkTitle,
      @NonNull TextView inviteTitle, @NonNull TextView moreView) {
    this.rootView = rootView;
    this.folderLinkRecyclerView = folderLinkRecyclerView;
    this.folderLinkTitle = folderLinkTitle;
    this.inviteTitle = inviteTitle;
    this.moreView = moreView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedFolderLinkMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedFolderLinkMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than parent; the root is attached by
    // addView only when attachToParent is true.
    View root = inflater.inflate(R.layout.shared_folder_link_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedFolderLinkMemberListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Worked case: if invite_title is absent, the recycler view and title were found, id equals
    // R.id.invite_title when the block is left, and more_view is never checked.
    missingId: {
      id = R.id.folder_link_recycler_view;
      RecyclerView folderLinkRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (folderLinkRecyclerView == null) {
        break missingId;
      }

      id = R.id.folder_link_title;
      RelativeLayout folderLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (folderLinkTitle == null) {
        break missingId;
      }

      id = R.id.invite_title;
      TextView inviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (inviteTitle == null) {
        break missingId;
      }

      id = R.id.more_view;
      TextView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SharedFolderLinkMemberListBinding((LinearLayout) rootView,
          folderLinkRecyclerView, folderLinkTitle, inviteTitle, moreView);
    }
    // The exception names the first missing id only; other absent views further down the order go
    // unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
