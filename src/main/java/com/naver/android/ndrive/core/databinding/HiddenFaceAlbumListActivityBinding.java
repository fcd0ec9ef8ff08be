/*
 * Binds a layout made of a single FrameLayout root, exposed both as the root and as container.
 * bind does no id lookups, only a null check and a cast, so it cannot fail on a missing child.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.naver.android.ndrive.core.R;

public final class HiddenFaceAlbumListActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the root itself, not to a child.
   */
  @NonNull
  public final FrameLayout container;

  private HiddenFaceAlbumListActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HiddenFaceAlbumListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HiddenFaceAlbumListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hidden_face_album_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HiddenFaceAlbumListActivityBinding bind(@NonNull View rootView) {
    // Run-time guard behind the @NonNull annotation: null fails here with the message rootView
    // instead of producing a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a FrameLayout.
    FrameLayout container = (FrameLayout) rootView;

    return new HiddenFaceAlbumListActivityBinding((FrameLayout) rootView, container);
  }
}
