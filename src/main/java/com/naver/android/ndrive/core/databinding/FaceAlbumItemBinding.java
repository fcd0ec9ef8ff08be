/*
 * Binds the face_album_item layout into one object with a final field per view. The layout is a
 * ConstraintLayout with a checkbox, a circular thumbnail card, a gradation overlay, a thumbnail
 * image and a title. inflate builds the tree from R.layout.face_album_item and delegates to bind,
 * which finds the five children by ID in a fixed order and throws on the first one absent.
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
import com.naver.android.ndrive.ui.widget.CircularCardView;

public final class FaceAlbumItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkboxView;

  /**
   * Typed as CircularCardView, so a view of another class at this ID fails with ClassCastException
   * when bind assigns the lookup result.
   */
  @NonNull
  public final CircularCardView thumbnailCardView;

  @NonNull
  public final View thumbnailGradation;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final TextView titleView;

  private FaceAlbumItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkboxView, @NonNull CircularCardView thumbnailCardView,
      @NonNull View thumbnailGradation, @NonNull ImageView thumbnailView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.checkboxView = checkboxView;
    this.thumbnailCardView = thumbnailCardView;
    this.thumbnailGradation = thumbnailGradation;
    this.thumbnailView = thumbnailView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): there is no parent, so the root is not attached and
   * has no parent-derived layout params.
   */
  @NonNull
  public static FaceAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches after inflating so bind always receives the item root, not the parent;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.face_album_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceAlbumItemBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still names the lookup that failed. For example, a layout lacking
    // thumbnailView stops there with id equal to R.id.thumbnailView, after checkboxView,
    // thumbnailCardView and thumbnailGradation were found.
    missingId: {
      id = R.id.checkboxView;
      ImageView checkboxView = ViewBindings.findChildViewById(rootView, id);
      if (checkboxView == null) {
        break missingId;
      }

      id = R.id.thumbnailCardView;
      CircularCardView thumbnailCardView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailCardView == null) {
        break missingId;
      }

      id = R.id.thumbnailGradation;
      View thumbnailGradation = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailGradation == null) {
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

      return new FaceAlbumItemBinding((ConstraintLayout) rootView, checkboxView, thumbnailCardView,
          thumbnailGradation, thumbnailView, titleView);
    }
    // Builds the message from the resource name of the missing ID and throws NullPointerException
    // instead of returning a binding with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
