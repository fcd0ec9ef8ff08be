/*
 * Wraps a layout whose only view is a CollageView root. There are no children to look up, so bind
 * only checks for null and casts.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.photo.moment.tour.collage.CollageView;

public final class UserAlbumCollageItemBinding implements ViewBinding {
  @NonNull
  private final CollageView rootView;

  /**
   * Same instance as rootView, since the layout has no separate child to hold.
   */
  @NonNull
  public final CollageView collage;

  private UserAlbumCollageItemBinding(@NonNull CollageView rootView, @NonNull CollageView collage) {
    this.rootView = rootView;
    this.collage = collage;
  }

  @Override
  @NonNull
  public CollageView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAlbumCollageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserAlbumCollageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_album_collage_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserAlbumCollageItemBinding bind(@NonNull View rootView) {
    // Casting null never throws, so without this check a null root would pass the cast and be
    // stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is any other view type.
    CollageView collage = (CollageView) rootView;

    return new UserAlbumCollageItemBinding((CollageView) rootView, collage);
  }
}
