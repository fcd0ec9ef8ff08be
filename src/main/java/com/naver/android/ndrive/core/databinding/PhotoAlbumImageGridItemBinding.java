/*
 * Keeps typed references to the six child views of one photo album grid cell, so callers reach
 * them as fields instead of by ID lookups. Both inflate methods build the tree from
 * R.layout.photo_album_image_grid_item and pass its root to bind. bind finds every child and
 * stores them with the ConstraintLayout root. A missing child makes bind throw, so a partly filled
 * binding is never returned.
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

/**
 * Built only through bind, since the constructor is private; every field is final and set once
 * there, so the object stays tied to one view tree.
 */
public final class PhotoAlbumImageGridItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView favoriteTypeView;

  @NonNull
  public final TextView gifTypeView;

  @NonNull
  public final CheckableImageView photoAlbumImageCheckImage;

  @NonNull
  public final ImageView photoAlbumImageThumbnailImage;

  @NonNull
  public final ImageView photoAlbumImageThumbnailState;

  @NonNull
  public final TextView runningTimeText;

  private PhotoAlbumImageGridItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView favoriteTypeView, @NonNull TextView gifTypeView,
      @NonNull CheckableImageView photoAlbumImageCheckImage,
      @NonNull ImageView photoAlbumImageThumbnailImage,
      @NonNull ImageView photoAlbumImageThumbnailState, @NonNull TextView runningTimeText) {
    this.rootView = rootView;
    this.favoriteTypeView = favoriteTypeView;
    this.gifTypeView = gifTypeView;
    this.photoAlbumImageCheckImage = photoAlbumImageCheckImage;
    this.photoAlbumImageThumbnailImage = photoAlbumImageThumbnailImage;
    this.photoAlbumImageThumbnailState = photoAlbumImageThumbnailState;
    this.runningTimeText = runningTimeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoAlbumImageGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater drops the root element's layout_ attributes, so the root
    // carries no layout params until it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoAlbumImageGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true; parent is still
    // passed so the root gets layout params that fit it, and the addView call below does the
    // attaching.
    View root = inflater.inflate(R.layout.photo_album_image_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoAlbumImageGridItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    // Each null check breaks out of this labeled block with id still holding the missing view's
    // ID; reaching the return means all six were found. Lookups run in this order, so if both
    // gif_type_view and running_time_text are absent, only gif_type_view is named in the error.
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

      id = R.id.photo_album_image_check_image;
      CheckableImageView photoAlbumImageCheckImage = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumImageCheckImage == null) {
        break missingId;
      }

      id = R.id.photo_album_image_thumbnail_image;
      ImageView photoAlbumImageThumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumImageThumbnailImage == null) {
        break missingId;
      }

      id = R.id.photo_album_image_thumbnail_state;
      ImageView photoAlbumImageThumbnailState = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumImageThumbnailState == null) {
        break missingId;
      }

      id = R.id.running_time_text;
      TextView runningTimeText = ViewBindings.findChildViewById(rootView, id);
      if (runningTimeText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // ends in a ClassCastException here rather than the missing-view error.
      return new PhotoAlbumImageGridItemBinding((ConstraintLayout) rootView, favoriteTypeView,
          gifTypeView, photoAlbumImageCheckImage, photoAlbumImageThumbnailImage,
          photoAlbumImageThumbnailState, runningTimeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
