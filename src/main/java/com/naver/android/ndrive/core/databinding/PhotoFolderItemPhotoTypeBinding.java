/*
 * Wraps one inflated photo cell, holding typed references to its RelativeLayout root and its five
 * child views so callers skip repeated lookups. Both inflate overloads end in bind, which looks up
 * every child by id and stops with an exception naming the first one that is absent. The
 * constructor is private and called only from bind, so every field of an existing instance is set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.SquareImageView;

public final class PhotoFolderItemPhotoTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SquareImageView checkBackground;

  @NonNull
  public final ImageView favoriteTypeView;

  @NonNull
  public final TextView gifTypeView;

  @NonNull
  public final CheckableImageView photoFolderCheckImage;

  @NonNull
  public final SquareImageView photoFolderPhotoTypeThumbnail;

  private PhotoFolderItemPhotoTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull SquareImageView checkBackground, @NonNull ImageView favoriteTypeView,
      @NonNull TextView gifTypeView, @NonNull CheckableImageView photoFolderCheckImage,
      @NonNull SquareImageView photoFolderPhotoTypeThumbnail) {
    this.rootView = rootView;
    this.checkBackground = checkBackground;
    this.favoriteTypeView = favoriteTypeView;
    this.gifTypeView = gifTypeView;
    this.photoFolderCheckImage = photoFolderCheckImage;
    this.photoFolderPhotoTypeThumbnail = photoFolderPhotoTypeThumbnail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoFolderItemPhotoTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until a caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoFolderItemPhotoTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and then adds the view by hand, so the parent only supplies
    // layout params here; when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.photo_folder_item_photo_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoFolderItemPhotoTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call; id always holds
    // the last id tried, so after a break it names the view that was absent.
    missingId: {
      id = R.id.check_background;
      // Searches only below rootView, so a view with this id elsewhere in the window is not found.
      SquareImageView checkBackground = ViewBindings.findChildViewById(rootView, id);
      if (checkBackground == null) {
        break missingId;
      }

      id = R.id.favorite_type_view;
      ImageView favoriteTypeView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteTypeView == null) {
        break missingId;
      }

      id = R.id.gif_type_view;
      TextView gifTypeView = ViewBindings.findChildViewById(rootView, id);
      if (gifTypeView == null) {
        break missingId;
      }

      id = R.id.photo_folder_check_image;
      CheckableImageView photoFolderCheckImage = ViewBindings.findChildViewById(rootView, id);
      if (photoFolderCheckImage == null) {
        break missingId;
      }

      id = R.id.photo_folder_photo_type_thumbnail;
      SquareImageView photoFolderPhotoTypeThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (photoFolderPhotoTypeThumbnail == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new PhotoFolderItemPhotoTypeBinding((RelativeLayout) rootView, checkBackground,
          favoriteTypeView, gifTypeView, photoFolderCheckImage, photoFolderPhotoTypeThumbnail);
    }
    // Example: if check_background and favorite_type_view resolve but gif_type_view does not, id
    // still equals R.id.gif_type_view and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
