/*
 * Binds the photo_folder_item_folder_type layout to nine final view fields. One of them,
 * folderTypeLayout, is the RelativeLayout root itself rather than a looked-up child. inflate
 * creates the tree and forwards the root to bind. bind finds the other eight views by id in a
 * fixed order and either returns a complete binding or throws a NullPointerException naming the
 * first id it failed to find. getRoot and folderTypeLayout therefore return the same object.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.SquareImageView;

public final class PhotoFolderItemFolderTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView checkBackground;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final ConstraintLayout folderNameView;

  /**
   * Same instance as rootView, so changes made through either reference apply to the one view.
   */
  @NonNull
  public final RelativeLayout folderTypeLayout;

  @NonNull
  public final CheckableImageView photoFolderCheckImage;

  @NonNull
  public final RelativeLayout photoFolderCover;

  @NonNull
  public final SquareImageView photoFolderCoverImage;

  @NonNull
  public final LinearLayout photoFolderIcon;

  @NonNull
  public final ImageView renameIcon;

  /**
   * Private, so only bind supplies these arguments, after checking each looked-up one for null.
   */
  private PhotoFolderItemFolderTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView checkBackground, @NonNull TextView folderName,
      @NonNull ConstraintLayout folderNameView, @NonNull RelativeLayout folderTypeLayout,
      @NonNull CheckableImageView photoFolderCheckImage, @NonNull RelativeLayout photoFolderCover,
      @NonNull SquareImageView photoFolderCoverImage, @NonNull LinearLayout photoFolderIcon,
      @NonNull ImageView renameIcon) {
    this.rootView = rootView;
    this.checkBackground = checkBackground;
    this.folderName = folderName;
    this.folderNameView = folderNameView;
    this.folderTypeLayout = folderTypeLayout;
    this.photoFolderCheckImage = photoFolderCheckImage;
    this.photoFolderCover = photoFolderCover;
    this.photoFolderCoverImage = photoFolderCoverImage;
    this.photoFolderIcon = photoFolderIcon;
    this.renameIcon = renameIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoFolderItemFolderTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached item; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoFolderItemFolderTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout-param creation. attachToRoot stays false, so the returned
    // view is the item root that the RelativeLayout casts in bind depend on.
    View root = inflater.inflate(R.layout.photo_folder_item_folder_type, parent, false);
    // With attachToParent true, a null parent throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoFolderItemFolderTypeBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it at the first missing view's id. For
    // example, if folder_name is absent, the lookups after it never run and the message names
    // folder_name.
    missingId: {
      id = R.id.check_background;
      CardView checkBackground = ViewBindings.findChildViewById(rootView, id);
      if (checkBackground == null) {
        break missingId;
      }

      id = R.id.folder_name;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      id = R.id.folder_name_view;
      ConstraintLayout folderNameView = ViewBindings.findChildViewById(rootView, id);
      if (folderNameView == null) {
        break missingId;
      }

      // The root view itself is the folder type layout.
      RelativeLayout folderTypeLayout = (RelativeLayout) rootView;

      id = R.id.photo_folder_check_image;
      CheckableImageView photoFolderCheckImage = ViewBindings.findChildViewById(rootView, id);
      if (photoFolderCheckImage == null) {
        break missingId;
      }

      id = R.id.photo_folder_cover;
      RelativeLayout photoFolderCover = ViewBindings.findChildViewById(rootView, id);
      if (photoFolderCover == null) {
        break missingId;
      }

      id = R.id.photo_folder_cover_image;
      SquareImageView photoFolderCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (photoFolderCoverImage == null) {
        break missingId;
      }

      id = R.id.photo_folder_icon;
      LinearLayout photoFolderIcon = ViewBindings.findChildViewById(rootView, id);
      if (photoFolderIcon == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all eight children were found.
      id = R.id.renameIcon;
      ImageView renameIcon = ViewBindings.findChildViewById(rootView, id);
      if (renameIcon == null) {
        break missingId;
      }

      // rootView is passed twice, once as the binding root and once as folderTypeLayout, both as
      // the same RelativeLayout.
      return new PhotoFolderItemFolderTypeBinding((RelativeLayout) rootView, checkBackground,
          folderName, folderNameView, folderTypeLayout, photoFolderCheckImage, photoFolderCover,
          photoFolderCoverImage, photoFolderIcon, renameIcon);
    }
    // Runs only after a break; the package-qualified resource name makes the failing id readable
    // in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
