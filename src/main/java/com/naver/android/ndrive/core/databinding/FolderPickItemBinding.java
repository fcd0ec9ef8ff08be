/*
 * Gives typed access to thirteen child views of the folder_pick_item layout. They include two
 * CheckableLinearLayout containers, a CheckableImageView checkbox, a folder icon, title and date
 * texts, a dimmed overlay, three marker images and two RelativeLayout containers. inflate builds
 * the layout and forwards its root to bind, which checks all thirteen IDs in a fixed order and
 * stops at the first absent one. Because the constructor is private and called only from bind,
 * every instance holds a non-null reference for each field.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.CheckableLinearLayout;

public final class FolderPickItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound as a TextView under the ID blockView.
   */
  @NonNull
  public final TextView blockView;

  /**
   * One of two CheckableLinearLayout fields; the other is mainLayout, and bind resolves them under
   * separate IDs.
   */
  @NonNull
  public final CheckableLinearLayout checkBackground;

  @NonNull
  public final CheckableImageView checkbox;

  @NonNull
  public final TextView dateTimeText;

  /**
   * Typed as plain View, so any view class with the dimmed_layout ID is accepted.
   */
  @NonNull
  public final View dimmedLayout;

  @NonNull
  public final ImageView folderIcon;

  @NonNull
  public final CheckableLinearLayout mainLayout;

  /**
   * First of three marker images; markerUrlAndProtected and markerUrlSharing follow, each under
   * its own ID.
   */
  @NonNull
  public final ImageView markerProtected;

  @NonNull
  public final ImageView markerUrlAndProtected;

  @NonNull
  public final ImageView markerUrlSharing;

  /**
   * A RelativeLayout, not a TextView; the field name comes from the ID textView.
   */
  @NonNull
  public final RelativeLayout textView;

  @NonNull
  public final RelativeLayout thumbnailLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Takes the root and the thirteen child views in the same order that bind looks them up.
   */
  private FolderPickItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView blockView,
      @NonNull CheckableLinearLayout checkBackground, @NonNull CheckableImageView checkbox,
      @NonNull TextView dateTimeText, @NonNull View dimmedLayout, @NonNull ImageView folderIcon,
      @NonNull CheckableLinearLayout mainLayout, @NonNull ImageView markerProtected,
      @NonNull ImageView markerUrlAndProtected, @NonNull ImageView markerUrlSharing,
      @NonNull RelativeLayout textView, @NonNull RelativeLayout thumbnailLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.blockView = blockView;
    this.checkBackground = checkBackground;
    this.checkbox = checkbox;
    this.dateTimeText = dateTimeText;
    this.dimmedLayout = dimmedLayout;
    this.folderIcon = folderIcon;
    this.mainLayout = mainLayout;
    this.markerProtected = markerProtected;
    this.markerUrlAndProtected = markerUrlAndProtected;
    this.markerUrlSharing = markerUrlSharing;
    this.textView = textView;
    this.thumbnailLayout = thumbnailLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderPickItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderPickItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; it is not attached yet.
    View root = inflater.inflate(R.layout.folder_pick_item, parent, false);
    if (attachToParent) {
      // Reached only when attachment is requested; parent must be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root that was inflated elsewhere, as long as it contains all thirteen IDs as
   * descendants.
   */
  @NonNull
  public static FolderPickItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Lookup order matters only for the error: the earliest missing ID in this sequence is the
      // one reported.
      id = R.id.blockView;
      TextView blockView = ViewBindings.findChildViewById(rootView, id);
      if (blockView == null) {
        break missingId;
      }

      id = R.id.check_background;
      CheckableLinearLayout checkBackground = ViewBindings.findChildViewById(rootView, id);
      if (checkBackground == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckableImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.date_time_text;
      TextView dateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeText == null) {
        break missingId;
      }

      id = R.id.dimmed_layout;
      View dimmedLayout = ViewBindings.findChildViewById(rootView, id);
      if (dimmedLayout == null) {
        break missingId;
      }

      id = R.id.folder_icon;
      ImageView folderIcon = ViewBindings.findChildViewById(rootView, id);
      if (folderIcon == null) {
        break missingId;
      }

      // mainLayout is looked up separately from check_background, so the layout must carry both
      // IDs, not just one.
      id = R.id.main_layout;
      CheckableLinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.marker_protected;
      ImageView markerProtected = ViewBindings.findChildViewById(rootView, id);
      if (markerProtected == null) {
        break missingId;
      }

      id = R.id.marker_url_and_protected;
      ImageView markerUrlAndProtected = ViewBindings.findChildViewById(rootView, id);
      if (markerUrlAndProtected == null) {
        break missingId;
      }

      id = R.id.marker_url_sharing;
      ImageView markerUrlSharing = ViewBindings.findChildViewById(rootView, id);
      if (markerUrlSharing == null) {
        break missingId;
      }

      // The generic lookup returns the view cast to RelativeLayout; a view of another class under
      // this ID throws ClassCastException instead of returning null.
      id = R.id.textView;
      RelativeLayout textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.thumbnail_layout;
      RelativeLayout thumbnailLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; otherwise this throws
      // ClassCastException after every child has been found.
      return new FolderPickItemBinding((ConstraintLayout) rootView, blockView, checkBackground,
          checkbox, dateTimeText, dimmedLayout, folderIcon, mainLayout, markerProtected,
          markerUrlAndProtected, markerUrlSharing, textView, thumbnailLayout, titleText);
    }
    // For example, if date_time_text and title_text are both absent, the message names only
    // date_time_text, because it is checked first and the block is left at once.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
