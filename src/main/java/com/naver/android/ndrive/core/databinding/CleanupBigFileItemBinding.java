/*
 * Binds one big-file cleanup row: a ConstraintLayout with thumbnail, name, path, size, date, share
 * info, play and delete icons, plus an embedded blocked-item overlay. inflate creates the row view
 * and defers to bind. bind resolves each id in a fixed order, nests
 * CleanupBlockedItemLayoutBinding for the overlay and hands all references to the private
 * constructor. The first missing id aborts with a NullPointerException naming it, so every public
 * final field of a returned binding is non-null.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class CleanupBigFileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView delete;

  /**
   * Holds a nested binding rather than a raw view, so the overlay's image, title and text are
   * reachable as dimmedLayout.blockImage and so on.
   */
  @NonNull
  public final CleanupBlockedItemLayoutBinding dimmedLayout;

  @NonNull
  public final TextView fileDate;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView filePath;

  @NonNull
  public final TextView fileSize;

  /**
   * Same object as rootView: bind assigns the cast root here rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final View outlineView;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView shareInfo;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final FrameLayout thumbnailLayout;

  @NonNull
  public static CleanupBigFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CleanupBigFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params but not attached. If attachment is asked for,
    // it follows and then needs a non-null parent.
    View root = inflater.inflate(R.layout.cleanup_big_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private CleanupBigFileItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView delete,
      @NonNull CleanupBlockedItemLayoutBinding dimmedLayout, @NonNull TextView fileDate,
      @NonNull TextView fileName, @NonNull TextView filePath, @NonNull TextView fileSize,
      @NonNull ConstraintLayout itemLayout, @NonNull View outlineView, @NonNull ImageView playIcon,
      @NonNull TextView shareInfo, @NonNull ImageView thumbnail,
      @NonNull FrameLayout thumbnailLayout) {
    this.rootView = rootView;
    this.delete = delete;
    this.dimmedLayout = dimmedLayout;
    this.fileDate = fileDate;
    this.fileName = fileName;
    this.filePath = filePath;
    this.fileSize = fileSize;
    this.itemLayout = itemLayout;
    this.outlineView = outlineView;
    this.playIcon = playIcon;
    this.shareInfo = shareInfo;
    this.thumbnail = thumbnail;
    this.thumbnailLayout = thumbnailLayout;
  }

  @NonNull
  public static CleanupBigFileItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      ImageView delete = ViewBindings.findChildViewById(rootView, R.id.delete);
      if (delete == null) {
        id = R.id.delete;
        break missingId;
      }

      // The overlay is first found as a plain View so its presence can be checked before it is
      // wrapped.
      View dimmedLayout = ViewBindings.findChildViewById(rootView, R.id.dimmed_layout);
      if (dimmedLayout == null) {
        id = R.id.dimmed_layout;
        break missingId;
      }
      // Binding the overlay here means a missing child inside it surfaces from
      // CleanupBlockedItemLayoutBinding.bind before the remaining row views are checked.
      CleanupBlockedItemLayoutBinding binddimmedLayout = CleanupBlockedItemLayoutBinding.bind(dimmedLayout);

      TextView fileDate = ViewBindings.findChildViewById(rootView, R.id.file_date);
      if (fileDate == null) {
        id = R.id.file_date;
        break missingId;
      }

      TextView fileName = ViewBindings.findChildViewById(rootView, R.id.file_name);
      if (fileName == null) {
        id = R.id.file_name;
        break missingId;
      }

      TextView filePath = ViewBindings.findChildViewById(rootView, R.id.file_path);
      if (filePath == null) {
        id = R.id.file_path;
        break missingId;
      }

      TextView fileSize = ViewBindings.findChildViewById(rootView, R.id.file_size);
      if (fileSize == null) {
        id = R.id.file_size;
        break missingId;
      }

      // No lookup or null check is needed because the row root itself serves as itemLayout. A root
      // that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      View outlineView = ViewBindings.findChildViewById(rootView, R.id.outlineView);
      if (outlineView == null) {
        id = R.id.outlineView;
        break missingId;
      }

      ImageView playIcon = ViewBindings.findChildViewById(rootView, R.id.play_icon);
      if (playIcon == null) {
        id = R.id.play_icon;
        break missingId;
      }

      TextView shareInfo = ViewBindings.findChildViewById(rootView, R.id.share_info);
      if (shareInfo == null) {
        id = R.id.share_info;
        break missingId;
      }

      ImageView thumbnail = ViewBindings.findChildViewById(rootView, R.id.thumbnail);
      if (thumbnail == null) {
        id = R.id.thumbnail;
        break missingId;
      }

      FrameLayout thumbnailLayout = ViewBindings.findChildViewById(rootView, R.id.thumbnail_layout);
      if (thumbnailLayout == null) {
        id = R.id.thumbnail_layout;
        break missingId;
      }

      // Reached only when all eleven child lookups succeeded. The argument order must match the
      // constructor's parameter list.
      return new CleanupBigFileItemBinding((ConstraintLayout) rootView, delete, binddimmedLayout,
          fileDate, fileName, filePath, fileSize, itemLayout, outlineView, playIcon, shareInfo,
          thumbnail, thumbnailLayout);
    }
    // For example, if both file_path and thumbnail were absent, only file_path is reported, since
    // it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
