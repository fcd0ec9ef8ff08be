/*
 * Wraps the drawer banner layout, whose root is a SwipeView holding a close button, an image and a
 * text, in typed final fields. Both inflate overloads end in bind. bind looks up each required
 * child by id in a fixed order, then either builds the binding through the private constructor or
 * throws with the name of the first child it could not find. A binding therefore refers only to
 * views of the one tree it was bound from.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.common.support.ui.swipe.SwipeView;
import com.naver.android.ndrive.core.R;

public final class LayoutDrawerBannerBinding implements ViewBinding {
  @NonNull
  private final SwipeView rootView;

  @NonNull
  public final ImageView bannerCloseButton;

  @NonNull
  public final ImageView bannerImage;

  /**
   * Holds the same object that getRoot returns, because bind casts the root itself into this field
   * instead of searching for a child.
   */
  @NonNull
  public final SwipeView bannerLayout;

  @NonNull
  public final TextView bannerText;

  private LayoutDrawerBannerBinding(@NonNull SwipeView rootView,
      @NonNull ImageView bannerCloseButton, @NonNull ImageView bannerImage,
      @NonNull SwipeView bannerLayout, @NonNull TextView bannerText) {
    this.rootView = rootView;
    this.bannerCloseButton = bannerCloseButton;
    this.bannerImage = bannerImage;
    this.bannerLayout = bannerLayout;
    this.bannerText = bannerText;
  }

  @Override
  @NonNull
  public SwipeView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDrawerBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDrawerBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only supplies layout params. The
    // attach is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_drawer_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDrawerBannerBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // Each lookup sets id before it runs, so a break leaves id on the missing view. For example,
    // if bannerImage and bannerText are both absent, the block stops at bannerImage and only that
    // name reaches the exception.
    missingId: {
      id = R.id.bannerCloseButton;
      ImageView bannerCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (bannerCloseButton == null) {
        break missingId;
      }

      id = R.id.bannerImage;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      // The root must itself be a SwipeView. Any other root type fails here with a
      // ClassCastException, not with the missing-view exception below.
      SwipeView bannerLayout = (SwipeView) rootView;

      id = R.id.bannerText;
      TextView bannerText = ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }

      return new LayoutDrawerBannerBinding((SwipeView) rootView, bannerCloseButton, bannerImage,
          bannerLayout, bannerText);
    }
    // getResourceName turns the numeric id into its readable resource name, so the message names
    // the view instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
