/*
 * Wraps one inflated share_bottom_sheet_view layout in an object whose final fields hold its root
 * and six child views, so callers reach the children without repeated lookups. The one-argument
 * inflate delegates to the three-argument inflate, which inflates the layout, optionally attaches
 * it to a parent and passes the root to bind. bind can also be called on a root that was inflated
 * elsewhere. It looks up each child in a fixed order and either builds the holder through the
 * private constructor or throws, naming the first id it could not find.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class ShareBottomSheetViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backPressView;

  @NonNull
  public final View circlePressView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final ImageView newRedDot;

  @NonNull
  public final TextView subTitleView;

  @NonNull
  public final TextView titleView;

  /**
   * Private, so instances only come from bind, which has already checked that every view argument
   * is non-null.
   */
  private ShareBottomSheetViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backPressView, @NonNull View circlePressView,
      @NonNull AppCompatImageView iconView, @NonNull ImageView newRedDot,
      @NonNull TextView subTitleView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.backPressView = backPressView;
    this.circlePressView = circlePressView;
    this.iconView = iconView;
    this.newRedDot = newRedDot;
    this.subTitleView = subTitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareBottomSheetViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays detached;
    // passing false keeps the three-argument version from calling addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareBottomSheetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because true would make inflate return parent instead of
    // the layout root that bind needs. The parent, when given, still supplies layout params, and
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.share_bottom_sheet_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareBottomSheetViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A missing view jumps past the return to the error code, with id still holding that view's
    // id. For example, if R.id.iconView is absent, backPressView and circlePressView have already
    // been found, the message names iconView, and newRedDot and the views after it are never
    // looked up.
    missingId: {
      id = R.id.backPressView;
      View backPressView = ViewBindings.findChildViewById(rootView, id);
      if (backPressView == null) {
        break missingId;
      }

      id = R.id.circlePressView;
      View circlePressView = ViewBindings.findChildViewById(rootView, id);
      if (circlePressView == null) {
        break missingId;
      }

      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.new_red_dot;
      ImageView newRedDot = ViewBindings.findChildViewById(rootView, id);
      if (newRedDot == null) {
        break missingId;
      }

      id = R.id.subTitleView;
      TextView subTitleView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException.
      return new ShareBottomSheetViewBinding((ConstraintLayout) rootView, backPressView,
          circlePressView, iconView, newRedDot, subTitleView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
