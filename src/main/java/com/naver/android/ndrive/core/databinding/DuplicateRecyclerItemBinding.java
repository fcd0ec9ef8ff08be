/*
 * Binds one row layout of the duplicate list and exposes twelve public fields: a nested binding
 * for an included layout, plus eleven views, one of which is the root itself under the name
 * mainView. bind resolves each child by ID and wraps the included layout through
 * CleanupBlockedItemLayoutBinding.bind. It reuses the root as mainView instead of searching for
 * it. The instance is built only after every lookup succeeds; otherwise the first missing ID ends
 * in a NullPointerException that names it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class DuplicateRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkView;

  @NonNull
  public final TextView dateTimeSizeView;

  @NonNull
  public final CleanupBlockedItemLayoutBinding dimmedLayout;

  @NonNull
  public final LinearLayout info;

  /**
   * Same object as rootView and getRoot(); it is never looked up by ID.
   */
  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final TextView pathView;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView shareInfoText;

  /**
   * Typed only as View, so this field offers no widget-specific methods without a cast.
   */
  @NonNull
  public final View thumbnailBorderView;

  @NonNull
  public final CardView thumbnailCardView;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final TextView titleView;

  private DuplicateRecyclerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkView, @NonNull TextView dateTimeSizeView,
      @NonNull CleanupBlockedItemLayoutBinding dimmedLayout, @NonNull LinearLayout info,
      @NonNull ConstraintLayout mainView, @NonNull TextView pathView, @NonNull ImageView playIcon,
      @NonNull TextView shareInfoText, @NonNull View thumbnailBorderView,
      @NonNull CardView thumbnailCardView, @NonNull ImageView thumbnailView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.checkView = checkView;
    this.dateTimeSizeView = dateTimeSizeView;
    this.dimmedLayout = dimmedLayout;
    this.info = info;
    this.mainView = mainView;
    this.pathView = pathView;
    this.playIcon = playIcon;
    this.shareInfoText = shareInfoText;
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
  public static DuplicateRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DuplicateRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the row root, not the parent. When
    // attachToParent is true, the root is added manually, and parent must then be non-null.
    View root = inflater.inflate(R.layout.duplicate_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DuplicateRecyclerItemBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first null. Breaking out of this labelled block
    // skips the constructor and goes straight to the error report.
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

      id = R.id.dimmed_layout;
      // Fetched as a plain View; the included layout's typed children come from
      // CleanupBlockedItemLayoutBinding.bind on the next line. Any exception that call throws
      // leaves this method directly instead of through the missingId report.
      View dimmedLayout = ViewBindings.findChildViewById(rootView, id);
      if (dimmedLayout == null) {
        break missingId;
      }
      CleanupBlockedItemLayoutBinding binding_dimmedLayout = CleanupBlockedItemLayoutBinding.bind(dimmedLayout);

      id = R.id.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // mainView is taken as the root itself rather than looked up, because findChildViewById only
      // searches the root's descendants and would never match the root. A root that is not a
      // ConstraintLayout fails here with ClassCastException before the remaining lookups run.
      ConstraintLayout mainView = (ConstraintLayout) rootView;

      id = R.id.pathView;
      TextView pathView = ViewBindings.findChildViewById(rootView, id);
      if (pathView == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.share_info_text;
      TextView shareInfoText = ViewBindings.findChildViewById(rootView, id);
      if (shareInfoText == null) {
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

      return new DuplicateRecyclerItemBinding((ConstraintLayout) rootView, checkView,
          dateTimeSizeView, binding_dimmedLayout, info, mainView, pathView, playIcon, shareInfoText,
          thumbnailBorderView, thumbnailCardView, thumbnailView, titleView);
    }
    // id holds the first ID whose lookup failed. If pathView and titleView were both missing, only
    // pathView's name would appear, because the lookups stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
