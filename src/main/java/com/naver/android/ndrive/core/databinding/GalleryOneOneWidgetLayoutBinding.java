/*
 * Wraps a widget layout that holds a count label and an image under a LinearLayout root, giving
 * callers typed references to each view. inflate builds the layout and passes its root to bind.
 * bind can also be called on a view already inflated from this layout. It resolves the two
 * children by id and throws on the first one that is absent, so an instance is never built with a
 * missing view.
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

public final class GalleryOneOneWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView galleryOneOneWidgetCountTxt;

  @NonNull
  public final ImageView galleryOneOneWidgetImage;

  /**
   * Same object as rootView. The root itself carries this id, so bind casts the root rather than
   * searching for it among the children.
   */
  @NonNull
  public final LinearLayout galleryOneOneWidgetView;

  private GalleryOneOneWidgetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView galleryOneOneWidgetCountTxt, @NonNull ImageView galleryOneOneWidgetImage,
      @NonNull LinearLayout galleryOneOneWidgetView) {
    this.rootView = rootView;
    this.galleryOneOneWidgetCountTxt = galleryOneOneWidgetCountTxt;
    this.galleryOneOneWidgetImage = galleryOneOneWidgetImage;
    this.galleryOneOneWidgetView = galleryOneOneWidgetView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryOneOneWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryOneOneWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params, and the root is attached by
    // addView below instead. A call with attachToParent true and a null parent throws from
    // addView.
    View root = inflater.inflate(R.layout.gallery_one_one_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryOneOneWidgetLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing child is reported by its id.
    int id;
    missingId: {
      id = R.id.gallery_one_one_widget_count_txt;
      TextView galleryOneOneWidgetCountTxt = ViewBindings.findChildViewById(rootView, id);
      if (galleryOneOneWidgetCountTxt == null) {
        break missingId;
      }

      id = R.id.gallery_one_one_widget_image;
      ImageView galleryOneOneWidgetImage = ViewBindings.findChildViewById(rootView, id);
      if (galleryOneOneWidgetImage == null) {
        break missingId;
      }

      // The root is the view with this id. A root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout galleryOneOneWidgetView = (LinearLayout) rootView;

      return new GalleryOneOneWidgetLayoutBinding((LinearLayout) rootView,
          galleryOneOneWidgetCountTxt, galleryOneOneWidgetImage, galleryOneOneWidgetView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
