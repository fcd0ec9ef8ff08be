/*
 * Binds one row of the share album list: a ConstraintLayout root with five ImageViews, three
 * TextViews and a CardView. Each inflate overload inflates the share_album_more_item layout and
 * passes its root to bind. bind resolves the nine children by id, one after another, before
 * calling the private constructor. The first absent child stops the sequence and becomes the id in
 * the thrown NullPointerException, so a partly built binding is never returned.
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

public final class ShareAlbumMoreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView badgeLinkView;

  @NonNull
  public final ImageView checkboxView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final ImageView moreView;

  @NonNull
  public final ImageView renameView;

  @NonNull
  public final TextView shareAlbumDate;

  @NonNull
  public final CardView thumbnailCardView;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final TextView titleView;

  /**
   * Only reached through bind, which has already checked that every argument is non-null.
   */
  private ShareAlbumMoreItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView badgeLinkView, @NonNull ImageView checkboxView, @NonNull TextView countView,
      @NonNull ImageView moreView, @NonNull ImageView renameView, @NonNull TextView shareAlbumDate,
      @NonNull CardView thumbnailCardView, @NonNull ImageView thumbnailView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.badgeLinkView = badgeLinkView;
    this.checkboxView = checkboxView;
    this.countView = countView;
    this.moreView = moreView;
    this.renameView = renameView;
    this.shareAlbumDate = shareAlbumDate;
    this.thumbnailCardView = thumbnailCardView;
    this.thumbnailView = thumbnailView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareAlbumMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater has no container to build layout params from, so the root's
    // own layout width and height attributes are not applied as params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareAlbumMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this row's root. When attachToParent is
    // true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.share_album_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareAlbumMoreItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Nine lookups follow in field order; with checkboxView and titleView both missing, the
      // message names checkboxView.
      id = R.id.badgeLinkView;
      ImageView badgeLinkView = ViewBindings.findChildViewById(rootView, id);
      if (badgeLinkView == null) {
        break missingId;
      }

      id = R.id.checkboxView;
      ImageView checkboxView = ViewBindings.findChildViewById(rootView, id);
      if (checkboxView == null) {
        break missingId;
      }

      id = R.id.countView;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.moreView;
      ImageView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.renameView;
      ImageView renameView = ViewBindings.findChildViewById(rootView, id);
      if (renameView == null) {
        break missingId;
      }

      id = R.id.shareAlbumDate;
      TextView shareAlbumDate = ViewBindings.findChildViewById(rootView, id);
      if (shareAlbumDate == null) {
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

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; a view of another type throws
      // ClassCastException even with all nine children present.
      return new ShareAlbumMoreItemBinding((ConstraintLayout) rootView, badgeLinkView, checkboxView,
          countView, moreView, renameView, shareAlbumDate, thumbnailCardView, thumbnailView,
          titleView);
    }
    // getResourceName turns the failing id into its qualified name of the form package:id/entry,
    // which then goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
