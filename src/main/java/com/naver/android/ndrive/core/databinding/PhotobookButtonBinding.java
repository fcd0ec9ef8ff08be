/*
 * Wraps the photobook_button layout, whose LinearLayout root is itself the button and holds an
 * image and a text view. The inflate methods hand the inflated root to bind, which looks up the
 * two children and fails with the missing view's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class PhotobookButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout photoBookButton;

  @NonNull
  public final ImageView photoBookImage;

  @NonNull
  public final TextView photoBookText;

  private PhotobookButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout photoBookButton, @NonNull ImageView photoBookImage,
      @NonNull TextView photoBookText) {
    this.rootView = rootView;
    this.photoBookButton = photoBookButton;
    this.photoBookImage = photoBookImage;
    this.photoBookText = photoBookText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotobookButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotobookButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; parent only supplies layout params, and a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.photobook_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotobookButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    missingId: {
      // The button is the root itself rather than a looked-up child, so no id is recorded for it,
      // and the cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout photoBookButton = (LinearLayout) rootView;

      id = R.id.photoBookImage;
      ImageView photoBookImage = ViewBindings.findChildViewById(rootView, id);
      if (photoBookImage == null) {
        break missingId;
      }

      id = R.id.photoBookText;
      TextView photoBookText = ViewBindings.findChildViewById(rootView, id);
      if (photoBookText == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as photoBookButton, so getRoot() and
      // photoBookButton are the same object.
      return new PhotobookButtonBinding((LinearLayout) rootView, photoBookButton, photoBookImage,
          photoBookText);
    }
    // id is always assigned before any break, because every break follows a lookup that set it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
