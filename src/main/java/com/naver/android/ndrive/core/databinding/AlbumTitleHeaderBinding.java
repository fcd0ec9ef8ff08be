/*
 * Binds the album_title_header layout to typed fields: two TextViews, two ImageViews, a
 * ViewFlipper, a plain spacer-style View and a nested PhotobookButtonBinding, all under a
 * ConstraintLayout root. inflate creates the tree, optionally adds it to a parent, and passes it
 * to bind. bind resolves each child in a fixed order and stops at the first absent one with a
 * NullPointerException naming its id. The photoBookLayout child is wrapped in its own binding
 * rather than stored as a View, so its inner views are reached through that object.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class AlbumTitleHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final View bottomMarginView;

  @NonNull
  public final TextView dateInfo;

  @NonNull
  public final ImageView gradationView;

  @NonNull
  public final ViewFlipper imageFlipper;

  @NonNull
  public final PhotobookButtonBinding photoBookLayout;

  @NonNull
  public final ImageView slideBtn;

  /**
   * Holds the same object as rootView, because bind reuses the root instead of searching for it.
   * getRoot() and titleViews therefore return one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout titleViews;

  private AlbumTitleHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView albumTitle, @NonNull View bottomMarginView, @NonNull TextView dateInfo,
      @NonNull ImageView gradationView, @NonNull ViewFlipper imageFlipper,
      @NonNull PhotobookButtonBinding photoBookLayout, @NonNull ImageView slideBtn,
      @NonNull ConstraintLayout titleViews) {
    this.rootView = rootView;
    this.albumTitle = albumTitle;
    this.bottomMarginView = bottomMarginView;
    this.dateInfo = dateInfo;
    this.gradationView = gradationView;
    this.imageFlipper = imageFlipper;
    this.photoBookLayout = photoBookLayout;
    this.slideBtn = slideBtn;
    this.titleViews = titleViews;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumTitleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumTitleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take the parent's layout
    // params. The optional addView then attaches it, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.album_title_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumTitleHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, so the exception names only the first absent view. For example,
    // with both date_info and slide_btn missing, control breaks at date_info and the message names
    // date_info.
    missingId: {
      TextView albumTitle = ViewBindings.findChildViewById(rootView, R.id.album_title);
      if (albumTitle == null) {
        id = R.id.album_title;
        break missingId;
      }
      View bottomMarginView = ViewBindings.findChildViewById(rootView, R.id.bottom_margin_view);
      if (bottomMarginView == null) {
        id = R.id.bottom_margin_view;
        break missingId;
      }
      TextView dateInfo = ViewBindings.findChildViewById(rootView, R.id.date_info);
      if (dateInfo == null) {
        id = R.id.date_info;
        break missingId;
      }
      ImageView gradationView = ViewBindings.findChildViewById(rootView, R.id.gradation_view);
      if (gradationView == null) {
        id = R.id.gradation_view;
        break missingId;
      }
      ViewFlipper imageFlipper = ViewBindings.findChildViewById(rootView, R.id.image_flipper);
      if (imageFlipper == null) {
        id = R.id.image_flipper;
        break missingId;
      }
      View photoBookLayout = ViewBindings.findChildViewById(rootView, R.id.photoBookLayout);
      if (photoBookLayout == null) {
        id = R.id.photoBookLayout;
        break missingId;
      }
      // The nested binding is built as soon as its container is found, before slide_btn is
      // checked. Any exception thrown inside PhotobookButtonBinding.bind therefore surfaces ahead
      // of a missing slide_btn.
      PhotobookButtonBinding binding_photoBookLayout = PhotobookButtonBinding.bind(photoBookLayout);
      ImageView slideBtn = ViewBindings.findChildViewById(rootView, R.id.slide_btn);
      if (slideBtn == null) {
        id = R.id.slide_btn;
        break missingId;
      }
      // Not looked up by id, because findChildViewById searches only below the root. The cast root
      // itself serves as titleViews.
      ConstraintLayout titleViews = (ConstraintLayout) rootView;

      return new AlbumTitleHeaderBinding((ConstraintLayout) rootView, albumTitle,
          bottomMarginView, dateInfo, gradationView, imageFlipper, binding_photoBookLayout, slideBtn,
          titleViews);
    }
    // Resolves the id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
