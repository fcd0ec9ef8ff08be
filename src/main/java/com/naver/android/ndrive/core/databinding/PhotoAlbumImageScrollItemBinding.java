/*
 * Keeps typed references to the four child views of a photo album scroll item, including a
 * StretchImageView thumbnail, under a RelativeLayout root. The inflate methods build
 * R.layout.photo_album_image_scroll_item and pass the root to bind. bind looks up each child in
 * turn and throws instead of returning if any child is absent.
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
import com.naver.android.ndrive.ui.widget.StretchImageView;

public final class PhotoAlbumImageScrollItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView favoriteTypeView;

  @NonNull
  public final TextView gifTypeView;

  @NonNull
  public final StretchImageView photoAlbumImageThumbnailImage;

  @NonNull
  public final TextView runningTimeText;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private PhotoAlbumImageScrollItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView favoriteTypeView, @NonNull TextView gifTypeView,
      @NonNull StretchImageView photoAlbumImageThumbnailImage, @NonNull TextView runningTimeText) {
    this.rootView = rootView;
    this.favoriteTypeView = favoriteTypeView;
    this.gifTypeView = gifTypeView;
    this.photoAlbumImageThumbnailImage = photoAlbumImageThumbnailImage;
    this.runningTimeText = runningTimeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoAlbumImageScrollItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoAlbumImageScrollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here; when it is true, the addView below attaches the root
    // after inflation, using layout params made for parent.
    View root = inflater.inflate(R.layout.photo_album_image_scroll_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoAlbumImageScrollItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    // The first null lookup jumps past the return to the error below, with id still naming that
    // view. For example, a layout lacking photo_album_image_thumbnail_image fails there, and
    // running_time_text is never looked up.
    missingId: {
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

      id = R.id.photo_album_image_thumbnail_image;
      StretchImageView photoAlbumImageThumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumImageThumbnailImage == null) {
        break missingId;
      }

      id = R.id.running_time_text;
      TextView runningTimeText = ViewBindings.findChildViewById(rootView, id);
      if (runningTimeText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout.
      return new PhotoAlbumImageScrollItemBinding((RelativeLayout) rootView, favoriteTypeView,
          gifTypeView, photoAlbumImageThumbnailImage, runningTimeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
