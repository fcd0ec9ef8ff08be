/*
 * Binds the photo check viewer layout: a RelativeLayout root with a back ImageView, a CheckBox, a
 * ViewPagerEx pager, title and subtitle TextViews, a LinearLayout named top_layout and an upload
 * TextView. The inflate methods build R.layout.photo_check_viewer_activity and give the root to
 * bind. bind performs seven ID lookups in order and either returns a fully filled binding or
 * throws, naming the first absent view.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.ViewPagerEx;

/**
 * Every public field is final and non-null once built, so callers can use them without null checks
 * for the binding's lifetime.
 */
public final class PhotoCheckViewerActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CheckBox checkButton;

  @NonNull
  public final ViewPagerEx photoViewerPager;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView uploadBtn;

  private PhotoCheckViewerActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView back, @NonNull CheckBox checkButton,
      @NonNull ViewPagerEx photoViewerPager, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull LinearLayout topLayout, @NonNull TextView uploadBtn) {
    this.rootView = rootView;
    this.back = back;
    this.checkButton = checkButton;
    this.photoViewerPager = photoViewerPager;
    this.subtitle = subtitle;
    this.title = title;
    this.topLayout = topLayout;
    this.uploadBtn = uploadBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoCheckViewerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is created without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoCheckViewerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attachToParent only controls the addView call that
    // follows, while parent still decides the root's layout params.
    View root = inflater.inflate(R.layout.photo_check_viewer_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoCheckViewerActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    // Checks run from back through upload_btn; a layout missing both subtitle and upload_btn fails
    // at subtitle, and the message names that ID.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.check_button;
      CheckBox checkButton = ViewBindings.findChildViewById(rootView, id);
      if (checkButton == null) {
        break missingId;
      }

      id = R.id.photo_viewer_pager;
      ViewPagerEx photoViewerPager = ViewBindings.findChildViewById(rootView, id);
      if (photoViewerPager == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.upload_btn;
      TextView uploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (uploadBtn == null) {
        break missingId;
      }

      // Reached only once all seven views were found; the cast requires the layout root to be a
      // RelativeLayout.
      return new PhotoCheckViewerActivityBinding((RelativeLayout) rootView, back, checkButton,
          photoViewerPager, subtitle, title, topLayout, uploadBtn);
    }
    // getResourceName gives the ID in its full package:type/name form, so the message points at
    // the exact resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
