/*
 * Holds typed references to the views of the item_moment_animate layout: a ConstraintLayout root
 * with date and location TextViews, an info LinearLayout, a menu ImageView, a thumbnail background
 * View, a CardView container and an AnimateImageView. inflate creates the layout and passes its
 * root to bind. bind resolves the seven children in a fixed order and returns an instance only
 * when every one is present. Otherwise it throws a NullPointerException that names the first
 * absent id.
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

import com.naver.android.ndrive.common.support.ui.image.AnimateImageView;
import com.naver.android.ndrive.core.R;

public final class ItemMomentAnimateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final LinearLayout infoView;

  @NonNull
  public final TextView locationView;

  @NonNull
  public final ImageView menuView;

  /**
   * Declared only as View, so callers get no narrower type for it; bind only checks that a view
   * with this id exists.
   */
  @NonNull
  public final View thumbnailBackground;

  @NonNull
  public final CardView thumbnailContainer;

  /**
   * Typed as the app's own AnimateImageView. findChildViewById returns whatever view carries this
   * id, so a layout that puts a different view class under thumbnail_view fails with
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final AnimateImageView thumbnailView;

  private ItemMomentAnimateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dateView,
      @NonNull LinearLayout infoView, @NonNull TextView locationView, @NonNull ImageView menuView,
      @NonNull View thumbnailBackground, @NonNull CardView thumbnailContainer,
      @NonNull AnimateImageView thumbnailView) {
    this.rootView = rootView;
    this.dateView = dateView;
    this.infoView = infoView;
    this.locationView = locationView;
    this.menuView = menuView;
    this.thumbnailBackground = thumbnailBackground;
    this.thumbnailContainer = thumbnailContainer;
    this.thumbnailView = thumbnailView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentAnimateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentAnimateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; false makes inflate return the layout root
    // itself. When attachToParent is true the root is added by hand, so parent must not be null in
    // that case.
    View root = inflater.inflate(R.layout.item_moment_animate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentAnimateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before its lookup. A break therefore carries out the id of the view that
    // failed: if date_view is found but info_view is not, the message names info_view and the
    // remaining five lookups never run.
    missingId: {
      id = R.id.date_view;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.info_view;
      LinearLayout infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.location_view;
      TextView locationView = ViewBindings.findChildViewById(rootView, id);
      if (locationView == null) {
        break missingId;
      }

      id = R.id.menu_view;
      ImageView menuView = ViewBindings.findChildViewById(rootView, id);
      if (menuView == null) {
        break missingId;
      }

      id = R.id.thumbnail_background;
      View thumbnailBackground = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailBackground == null) {
        break missingId;
      }

      id = R.id.thumbnail_container;
      CardView thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      id = R.id.thumbnail_view;
      AnimateImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A bound view whose root has another type throws
      // ClassCastException here, after all seven lookups have succeeded.
      return new ItemMomentAnimateBinding((ConstraintLayout) rootView, dateView, infoView,
          locationView, menuView, thumbnailBackground, thumbnailContainer, thumbnailView);
    }
    // Reached only through a break. getResourceName turns the int id into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
