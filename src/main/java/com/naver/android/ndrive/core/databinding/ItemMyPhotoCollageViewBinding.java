/*
 * Wraps the item_my_photo_collage_view layout, whose single top view is a MyPhotoCollageView, so
 * the root and the collage field refer to that one view. inflate builds the tree and passes it to
 * bind, which does no child lookup and only casts.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.photo.my.MyPhotoCollageView;

public final class ItemMyPhotoCollageViewBinding implements ViewBinding {
  @NonNull
  private final MyPhotoCollageView rootView;

  @NonNull
  public final MyPhotoCollageView collage;

  private ItemMyPhotoCollageViewBinding(@NonNull MyPhotoCollageView rootView,
      @NonNull MyPhotoCollageView collage) {
    this.rootView = rootView;
    this.collage = collage;
  }

  @Override
  @NonNull
  public MyPhotoCollageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyPhotoCollageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyPhotoCollageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_photo_collage_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyPhotoCollageViewBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this guard is what stops a binding with null views
    // from being built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is any other view type.
    MyPhotoCollageView collage = (MyPhotoCollageView) rootView;

    return new ItemMyPhotoCollageViewBinding((MyPhotoCollageView) rootView, collage);
  }
}
