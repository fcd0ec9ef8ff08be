/*
 * Wraps task_bottom_sheet_title_layout, a LinearLayout with two text views, an image view, a
 * CardView and two plain views. bind resolves all six children by id and returns them.
 * TaskBottomSheetFragmentBinding.bind calls it for its titleLayout child, so a missing view here
 * stops binding of that whole sheet. findChildViewById searches every level below the root, so it
 * does not matter how deeply the thumbnail views are nested inside other containers.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class TaskBottomSheetTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final View thumbnailBorderView;

  /**
   * CardView comes from androidx.cardview. Holding it separately from thumbnailView lets callers
   * style the card and the image independently.
   */
  @NonNull
  public final CardView thumbnailCardView;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final TextView titleView;

  private TaskBottomSheetTitleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView detailView, @NonNull View thumbnailBorderView,
      @NonNull CardView thumbnailCardView, @NonNull ImageView thumbnailView,
      @NonNull View titleDivider, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.detailView = detailView;
    this.thumbnailBorderView = thumbnailBorderView;
    this.thumbnailCardView = thumbnailCardView;
    this.thumbnailView = thumbnailView;
    this.titleDivider = titleDivider;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskBottomSheetTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskBottomSheetTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.task_bottom_sheet_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskBottomSheetTitleLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Lookups go in this order, detailView first and titleView last, and the first null leaves
      // the block.
      id = R.id.detailView;
      TextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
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

      id = R.id.titleDivider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new TaskBottomSheetTitleLayoutBinding((LinearLayout) rootView, detailView,
          thumbnailBorderView, thumbnailCardView, thumbnailView, titleDivider, titleView);
    }
    // id still holds the failed lookup's id here, and its resource name, for example one ending in
    // id/thumbnailView, becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
