/*
 * Binds the place_header_photo_item layout's date and place views to typed fields. inflate creates
 * the tree and bind resolves each required child by id. Lookups run in a fixed order, and the
 * first missing view aborts with a NullPointerException naming it. Otherwise the private
 * constructor stores every reference once.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CheckableImageView;

public final class PlaceHeaderPhotoItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a ConstraintLayout, which matches the cast made in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ConstraintLayout dateView;

  @NonNull
  public final TextView place;

  @NonNull
  public final CheckableImageView placeChecked;

  @NonNull
  public final ConstraintLayout placeView;

  private PlaceHeaderPhotoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateText, @NonNull ConstraintLayout dateView, @NonNull TextView place,
      @NonNull CheckableImageView placeChecked, @NonNull ConstraintLayout placeView) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.dateView = dateView;
    this.place = place;
    this.placeChecked = placeChecked;
    this.placeView = placeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceHeaderPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceHeaderPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params, while the optional
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.place_header_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceHeaderPhotoItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Views are checked in the order dateText, dateView, place, placeChecked, placeView. If both
    // place and placeView are missing, only place is reported because the first break ends the
    // block.
    missingId: {
      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.dateView;
      ConstraintLayout dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.place;
      TextView place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      id = R.id.placeChecked;
      CheckableImageView placeChecked = ViewBindings.findChildViewById(rootView, id);
      if (placeChecked == null) {
        break missingId;
      }

      id = R.id.placeView;
      ConstraintLayout placeView = ViewBindings.findChildViewById(rootView, id);
      if (placeView == null) {
        break missingId;
      }

      // The root is not one of the looked-up children. It becomes the stored root only after all
      // five lookups succeed, and it must be a ConstraintLayout for the cast.
      return new PlaceHeaderPhotoItemBinding((ConstraintLayout) rootView, dateText, dateView, place,
          placeChecked, placeView);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly one
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
