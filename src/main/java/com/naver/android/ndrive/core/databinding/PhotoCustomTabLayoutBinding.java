/*
 * Binds a custom photo tab view: a RelativeLayout root with a new_badge ImageView and a TextView.
 * Inflating R.layout.photo_custom_tab_layout hands the root to bind, which finds both views by ID
 * or throws, naming the missing one.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class PhotoCustomTabLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView newBadge;

  @NonNull
  public final TextView textView;

  private PhotoCustomTabLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView newBadge, @NonNull TextView textView) {
    this.rootView = rootView;
    this.newBadge = newBadge;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoCustomTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoCustomTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater fit layout params to parent, while the addView
    // below does any attaching.
    View root = inflater.inflate(R.layout.photo_custom_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoCustomTabLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    // new_badge is checked before text_view, so if both are absent the error names new_badge.
    missingId: {
      id = R.id.new_badge;
      ImageView newBadge = ViewBindings.findChildViewById(rootView, id);
      if (newBadge == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the root element of the layout to be a RelativeLayout.
      return new PhotoCustomTabLayoutBinding((RelativeLayout) rootView, newBadge, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
