/*
 * Binds the share bottom sheet: a LinearLayout root holding a title TextView, a thumbnail with a
 * border view, a divider, a nested LinearLayout, and two RecyclerViews, each paired with a
 * ProgressBar under internal and external names. bind looks up nine children by id in declaration
 * order and stores them in final fields; dividerView and thumbnailBorderView are kept as plain
 * View. If any child is missing, bind throws a NullPointerException naming the first absent id,
 * and no binding is created.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.ThumbnailImageView;

public final class ShareBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so no widget-specific API is available through this field.
   */
  @NonNull
  public final View dividerView;

  /**
   * Paired with externalShareRecyclerView; the two internal fields form the matching pair.
   */
  @NonNull
  public final ProgressBar externalProgressView;

  @NonNull
  public final RecyclerView externalShareRecyclerView;

  @NonNull
  public final ProgressBar internalProgressView;

  @NonNull
  public final RecyclerView internalShareRecyclerView;

  @NonNull
  public final View thumbnailBorderView;

  /**
   * Uses the app's ThumbnailImageView type, so the view found at thumbnailView must be of that
   * class or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ThumbnailImageView thumbnailView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout titleViews;

  private ShareBottomSheetDialogBinding(@NonNull LinearLayout rootView, @NonNull View dividerView,
      @NonNull ProgressBar externalProgressView,
      @NonNull RecyclerView externalShareRecyclerView,
      @NonNull ProgressBar internalProgressView,
      @NonNull RecyclerView internalShareRecyclerView,
      @NonNull View thumbnailBorderView, @NonNull ThumbnailImageView thumbnailView,
      @NonNull TextView titleView, @NonNull LinearLayout titleViews) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.externalProgressView = externalProgressView;
    this.externalShareRecyclerView = externalShareRecyclerView;
    this.internalProgressView = internalProgressView;
    this.internalShareRecyclerView = internalShareRecyclerView;
    this.thumbnailBorderView = thumbnailBorderView;
    this.thumbnailView = thumbnailView;
    this.titleView = titleView;
    this.titleViews = titleViews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so the result is this layout's root. attachToParent true then adds
    // it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.share_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareBottomSheetDialogBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // The order of these checks decides the reported id: if dividerView and titleViews are both
      // missing, dividerView is named.
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.externalProgressView;
      ProgressBar externalProgressView = ViewBindings.findChildViewById(rootView, id);
      if (externalProgressView == null) {
        break missingId;
      }

      id = R.id.externalShareRecyclerView;
      RecyclerView externalShareRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (externalShareRecyclerView == null) {
        break missingId;
      }

      id = R.id.internalProgressView;
      ProgressBar internalProgressView = ViewBindings.findChildViewById(rootView, id);
      if (internalProgressView == null) {
        break missingId;
      }

      id = R.id.internalShareRecyclerView;
      RecyclerView internalShareRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (internalShareRecyclerView == null) {
        break missingId;
      }

      id = R.id.thumbnailBorderView;
      View thumbnailBorderView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailBorderView == null) {
        break missingId;
      }

      id = R.id.thumbnailView;
      ThumbnailImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.titleViews;
      LinearLayout titleViews = ViewBindings.findChildViewById(rootView, id);
      if (titleViews == null) {
        break missingId;
      }

      // All nine children were found; the cast requires the inflated root to be a LinearLayout.
      return new ShareBottomSheetDialogBinding((LinearLayout) rootView, dividerView,
          externalProgressView, externalShareRecyclerView, internalProgressView,
          internalShareRecyclerView, thumbnailBorderView, thumbnailView, titleView, titleViews);
    }
    // Only reached through a break; id still holds the last id tried, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
