/*
 * Binds the album_item layout to a ConstraintLayout root and eight typed child views: five
 * ImageViews, two TextViews and a CardView. The inflate overloads build the tree and pass its root
 * to bind. bind resolves the ids in field order and constructs the object only when all eight are
 * found; otherwise it throws with the first missing id's name. Each instance only stores
 * references, so the views can be reached again and again without new lookups.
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

public final class AlbumItemBinding implements ViewBinding {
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
  public final CardView thumbnailCardView;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final TextView titleView;

  /**
   * Private and reached only through bind. Five parameters are ImageViews, so a swapped argument
   * compiles and puts the wrong view in a field.
   */
  private AlbumItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView badgeLinkView,
      @NonNull ImageView checkboxView, @NonNull TextView countView, @NonNull ImageView moreView,
      @NonNull ImageView renameView, @NonNull CardView thumbnailCardView,
      @NonNull ImageView thumbnailView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.badgeLinkView = badgeLinkView;
    this.checkboxView = checkboxView;
    this.countView = countView;
    this.moreView = moreView;
    this.renameView = renameView;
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
  public static AlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, a given parent only shapes the root's layout parameters and the
    // root comes back unattached. With true, addView attaches it, and parent must not be null.
    View root = inflater.inflate(R.layout.album_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block early; id then holds the missing view's id.
    int id;
    missingId: {
      // A root lacking badgeLinkView fails here before any other id is checked, even if more views
      // are missing.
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

      // The cast runs only after all eight lookups pass. A root that is not a ConstraintLayout
      // raises ClassCastException rather than the missing-view error.
      return new AlbumItemBinding((ConstraintLayout) rootView, badgeLinkView, checkboxView,
          countView, moreView, renameView, thumbnailCardView, thumbnailView, titleView);
    }
    // For example, if only titleView is absent, seven lookups pass and id is left at
    // R.id.titleView. The message then ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
