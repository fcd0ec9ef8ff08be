/*
 * Binds the top_link_list_views layout to public final fields. The root is a LinearLayout holding
 * a RecyclerView for folder links, a ConstraintLayout title block, an invite title and a more
 * text. inflate produces the root and passes it to bind, which resolves the four children in order
 * and throws, naming the first id it cannot find. Only a fully resolved set reaches the private
 * constructor.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class TopLinkListViewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView folderLinkRecyclerView;

  /**
   * folderLinkTitle is a container, not text. No views inside it are exposed as fields of this
   * binding.
   */
  @NonNull
  public final ConstraintLayout folderLinkTitle;

  @NonNull
  public final TextView inviteTitle;

  @NonNull
  public final TextView moreView;

  private TopLinkListViewsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView folderLinkRecyclerView, @NonNull ConstraintLayout folderLinkTitle,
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
  public static TopLinkListViewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopLinkListViewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root rather than parent. That
    // keeps bind's argument the LinearLayout it casts to.
    View root = inflater.inflate(R.layout.top_link_list_views, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopLinkListViewsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.folder_link_recycler_view;
      RecyclerView folderLinkRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (folderLinkRecyclerView == null) {
        break missingId;
      }

      id = R.id.folder_link_title;
      ConstraintLayout folderLinkTitle = ViewBindings.findChildViewById(rootView, id);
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

      // rootView is cast to LinearLayout only here, after the four lookups. Another root type
      // throws ClassCastException instead of the missing-view exception.
      return new TopLinkListViewsBinding((LinearLayout) rootView, folderLinkRecyclerView,
          folderLinkTitle, inviteTitle, moreView);
    }
    // The ids in this layout are snake case, so a failed more_view lookup yields a resource name
    // ending in id/more_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
