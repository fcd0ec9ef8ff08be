/*
 * Binds the share album item layout: a ConstraintLayout root holding two ImageViews, a TextView
 * and a CardView. inflate builds the view tree and hands it to bind, which finds each child by id
 * in a fixed order and keeps it in a final public field. If any one child is missing, construction
 * stops with a NullPointerException that names that child's resource.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class ShareAlbumItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView badgeLinkView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final CardView thumbnailCardView;

  @NonNull
  public final ImageView thumbnailView;

  private ShareAlbumItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView badgeLinkView,
      @NonNull TextView countView, @NonNull CardView thumbnailCardView,
      @NonNull ImageView thumbnailView) {
    this.rootView = rootView;
    this.badgeLinkView = badgeLinkView;
    this.countView = countView;
    this.thumbnailCardView = thumbnailCardView;
    this.thumbnailView = thumbnailView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent for layout params
    // while still returning this layout's own root. addView below then attaches it only when
    // attachToParent asks for it.
    View root = inflater.inflate(R.layout.share_album_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareAlbumItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Checked first, so a layout missing both badgeLinkView and thumbnailView reports
      // badgeLinkView.
      id = R.id.badgeLinkView;
      ImageView badgeLinkView = ViewBindings.findChildViewById(rootView, id);
      if (badgeLinkView == null) {
        break missingId;
      }

      id = R.id.countView;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.thumbnailCardView;
      CardView thumbnailCardView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailCardView == null) {
        break missingId;
      }

      id = R.id.thumbnailView;
      ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast assumes the passed view is this
      // layout's ConstraintLayout root.
      return new ShareAlbumItemBinding((ConstraintLayout) rootView, badgeLinkView, countView,
          thumbnailCardView, thumbnailView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
