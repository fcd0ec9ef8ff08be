/*
 * Gives typed access to the views of the trash_recycler_item layout: three ImageViews, four
 * TextViews, a CardView, a plain View and the ConstraintLayout root, which is also exposed as
 * mainView. bind searches nine ids in declaration order, then either builds the holder or throws
 * NullPointerException naming the first id not found. Both inflate overloads end in bind. mainView
 * costs no lookup because it is the root itself.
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

public final class TrashRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkView;

  @NonNull
  public final TextView dateTimeSizeView;

  @NonNull
  public final TextView gifView;

  /**
   * Same object as the one getRoot returns, so changes made through either reference affect a
   * single view.
   */
  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final ImageView moreView;

  @NonNull
  public final TextView pathView;

  /**
   * Typed only as View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View thumbnailBorderView;

  @NonNull
  public final CardView thumbnailCardView;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final TextView titleView;

  /**
   * Private; bind supplies every argument, and each is a view it has already found.
   */
  private TrashRecyclerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkView, @NonNull TextView dateTimeSizeView, @NonNull TextView gifView,
      @NonNull ConstraintLayout mainView, @NonNull ImageView moreView, @NonNull TextView pathView,
      @NonNull View thumbnailBorderView, @NonNull CardView thumbnailCardView,
      @NonNull ImageView thumbnailView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.checkView = checkView;
    this.dateTimeSizeView = dateTimeSizeView;
    this.gifView = gifView;
    this.mainView = mainView;
    this.moreView = moreView;
    this.pathView = pathView;
    this.thumbnailBorderView = thumbnailBorderView;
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
  public static TrashRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrashRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach. bind runs on the detached root, which is added to
    // parent by hand when attachToParent is true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.trash_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrashRecyclerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    missingId: {
      id = R.id.checkView;
      ImageView checkView = ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      id = R.id.dateTimeSizeView;
      TextView dateTimeSizeView = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeSizeView == null) {
        break missingId;
      }

      id = R.id.gifView;
      TextView gifView = ViewBindings.findChildViewById(rootView, id);
      if (gifView == null) {
        break missingId;
      }

      // No lookup happens here: mainView is the root view itself, so id is not updated and this
      // step can never trigger the missing-view error. The cast runs before the remaining lookups,
      // so a root that is not a ConstraintLayout throws ClassCastException even when later
      // children are also missing.
      ConstraintLayout mainView = (ConstraintLayout) rootView;

      id = R.id.moreView;
      ImageView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.pathView;
      TextView pathView = ViewBindings.findChildViewById(rootView, id);
      if (pathView == null) {
        break missingId;
      }

      id = R.id.thumbnailBorderView;
      View thumbnailBorderView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailBorderView == null) {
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

      // Reached only when all nine id lookups succeed. rootView and mainView are passed as the
      // same reference.
      return new TrashRecyclerItemBinding((ConstraintLayout) rootView, checkView, dateTimeSizeView,
          gifView, mainView, moreView, pathView, thumbnailBorderView, thumbnailCardView,
          thumbnailView, titleView);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
