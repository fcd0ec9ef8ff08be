/*
 * Binds the unnecessary_detail_grid_item layout, whose root is a CheckableRelativeLayout holding a
 * CheckableImageView and a SquareImageView. bind checks the two child ids in order and throws
 * NullPointerException naming the first one absent. Both inflate overloads end in bind.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.CheckableRelativeLayout;
import com.naver.android.ndrive.ui.widget.SquareImageView;

public final class UnnecessaryDetailGridItemBinding implements ViewBinding {
  /**
   * getRoot returns this same view, typed as the checkable layout so callers need no cast.
   */
  @NonNull
  private final CheckableRelativeLayout rootView;

  @NonNull
  public final CheckableImageView gridCheckImage;

  @NonNull
  public final SquareImageView thumbnail;

  private UnnecessaryDetailGridItemBinding(@NonNull CheckableRelativeLayout rootView,
      @NonNull CheckableImageView gridCheckImage, @NonNull SquareImageView thumbnail) {
    this.rootView = rootView;
    this.gridCheckImage = gridCheckImage;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public CheckableRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnnecessaryDetailGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned binding's root is detached; the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnnecessaryDetailGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, and addView does it instead when asked.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.unnecessary_detail_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnnecessaryDetailGridItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    missingId: {
      id = R.id.grid_check_image;
      CheckableImageView gridCheckImage = ViewBindings.findChildViewById(rootView, id);
      if (gridCheckImage == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      SquareImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // Reached only when both children were found.
      return new UnnecessaryDetailGridItemBinding((CheckableRelativeLayout) rootView,
          gridCheckImage, thumbnail);
    }
    // getResourceName maps the failed id to its package:type/entry name for the message. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
