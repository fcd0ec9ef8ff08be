/*
 * Wraps the storage_list_item layout and exposes its root ConstraintLayout and eleven named child
 * views as final fields, so list code can reach them without repeated id lookups. The inflate
 * overloads build the view tree from the layout resource and pass it to bind, which is also the
 * entry point when the view tree already exists. bind looks up every required child in a fixed
 * order. It either returns a fully populated instance or throws an exception naming the first id
 * it could not find. Fields are final, so a binding always points at the same views once built.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.CheckableLinearLayout;

public final class StorageListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckableLinearLayout checkBackground;

  @NonNull
  public final TextView gifTypeView;

  @NonNull
  public final CheckableImageView storageEditCheck;

  @NonNull
  public final TextView storageFileDateText;

  @NonNull
  public final TextView storageFileNameText;

  @NonNull
  public final TextView storageFileSizeText;

  @NonNull
  public final View storageSeparator;

  @NonNull
  public final ImageView storageThumbnailCannotPermission;

  @NonNull
  public final ImageView storageThumbnailImage;

  @NonNull
  public final ImageView storageThumbnailImageOutline;

  @NonNull
  public final ImageView storageThumbnailVideoIcon;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument was
   * found and is non-null.
   */
  private StorageListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckableLinearLayout checkBackground, @NonNull TextView gifTypeView,
      @NonNull CheckableImageView storageEditCheck, @NonNull TextView storageFileDateText,
      @NonNull TextView storageFileNameText, @NonNull TextView storageFileSizeText,
      @NonNull View storageSeparator, @NonNull ImageView storageThumbnailCannotPermission,
      @NonNull ImageView storageThumbnailImage, @NonNull ImageView storageThumbnailImageOutline,
      @NonNull ImageView storageThumbnailVideoIcon) {
    this.rootView = rootView;
    this.checkBackground = checkBackground;
    this.gifTypeView = gifTypeView;
    this.storageEditCheck = storageEditCheck;
    this.storageFileDateText = storageFileDateText;
    this.storageFileNameText = storageFileNameText;
    this.storageFileSizeText = storageFileSizeText;
    this.storageSeparator = storageSeparator;
    this.storageThumbnailCannotPermission = storageThumbnailCannotPermission;
    this.storageThumbnailImage = storageThumbnailImage;
    this.storageThumbnailImageOutline = storageThumbnailImageOutline;
    this.storageThumbnailVideoIcon = storageThumbnailVideoIcon;
  }

  /**
   * Returns the root bind received, so for an inflated binding this is the top view built from
   * storage_list_item.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the caller decides where the returned
    // root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root instead of the parent; the
    // parent only shapes the layout params, and attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.storage_list_item, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageListItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order of lookups decides which id the error names: if check_background and
      // storage_separator were both absent, the message names check_background because it is tried
      // first and the block is left at once.
      id = R.id.check_background;
      CheckableLinearLayout checkBackground = ViewBindings.findChildViewById(rootView, id);
      if (checkBackground == null) {
        break missingId;
      }

      id = R.id.gif_type_view;
      TextView gifTypeView = ViewBindings.findChildViewById(rootView, id);
      if (gifTypeView == null) {
        break missingId;
      }

      id = R.id.storage_edit_check;
      CheckableImageView storageEditCheck = ViewBindings.findChildViewById(rootView, id);
      if (storageEditCheck == null) {
        break missingId;
      }

      id = R.id.storage_file_date_text;
      TextView storageFileDateText = ViewBindings.findChildViewById(rootView, id);
      if (storageFileDateText == null) {
        break missingId;
      }

      id = R.id.storage_file_name_text;
      TextView storageFileNameText = ViewBindings.findChildViewById(rootView, id);
      if (storageFileNameText == null) {
        break missingId;
      }

      id = R.id.storage_file_size_text;
      TextView storageFileSizeText = ViewBindings.findChildViewById(rootView, id);
      if (storageFileSizeText == null) {
        break missingId;
      }

      id = R.id.storage_separator;
      View storageSeparator = ViewBindings.findChildViewById(rootView, id);
      if (storageSeparator == null) {
        break missingId;
      }

      id = R.id.storage_thumbnail_cannot_permission;
      ImageView storageThumbnailCannotPermission = ViewBindings.findChildViewById(rootView, id);
      if (storageThumbnailCannotPermission == null) {
        break missingId;
      }

      id = R.id.storage_thumbnail_image;
      ImageView storageThumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (storageThumbnailImage == null) {
        break missingId;
      }

      id = R.id.storage_thumbnail_image_outline;
      ImageView storageThumbnailImageOutline = ViewBindings.findChildViewById(rootView, id);
      if (storageThumbnailImageOutline == null) {
        break missingId;
      }

      id = R.id.storage_thumbnail_video_icon;
      ImageView storageThumbnailVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (storageThumbnailVideoIcon == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast expects the layout root to be a
      // ConstraintLayout, and any other root type throws ClassCastException here instead of the
      // missing-view error.
      return new StorageListItemBinding((ConstraintLayout) rootView, checkBackground, gifTypeView,
          storageEditCheck, storageFileDateText, storageFileNameText, storageFileSizeText,
          storageSeparator, storageThumbnailCannotPermission, storageThumbnailImage,
          storageThumbnailImageOutline, storageThumbnailVideoIcon);
    }
    // id still holds the value assigned just before the failed lookup, so the resolved name, of
    // the form package:id/entry, is the missing view's.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never get a binding with an absent field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
