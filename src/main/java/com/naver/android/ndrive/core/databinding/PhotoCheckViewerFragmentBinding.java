/*
 * Binds the photo check viewer fragment layout: a RelativeLayout root holding a PhotoView from the
 * PhotoView library, a SubsamplingScaleImageView, a ProgressBar and an overlay ImageView.
 * Inflating R.layout.photo_check_viewer_fragment passes the root to bind. bind finds the four
 * views by ID in a fixed order and throws on the first one that is absent.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.subscaleview.SubsamplingScaleImageView;

public final class PhotoCheckViewerFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A library PhotoView, distinct from the photoView field below, which is a
   * SubsamplingScaleImageView.
   */
  @NonNull
  public final PhotoView animatedView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final SubsamplingScaleImageView photoView;

  @NonNull
  public final ImageView thumbnailVideoOverlay;

  private PhotoCheckViewerFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoView animatedView, @NonNull ProgressBar loading,
      @NonNull SubsamplingScaleImageView photoView, @NonNull ImageView thumbnailVideoOverlay) {
    this.rootView = rootView;
    this.animatedView = animatedView;
    this.loading = loading;
    this.photoView = photoView;
    this.thumbnailVideoOverlay = thumbnailVideoOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoCheckViewerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoCheckViewerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so bind runs on the same root whether or not it was
    // attached.
    View root = inflater.inflate(R.layout.photo_check_viewer_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoCheckViewerFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    // A missing animated_view stops the block at once, so loading, photo_view and
    // thumbnail_video_overlay are never looked up and the error names animated_view.
    missingId: {
      id = R.id.animated_view;
      com.github.chrisbanes.photoview.PhotoView animatedView = ViewBindings.findChildViewById(rootView, id);
      if (animatedView == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.photo_view;
      SubsamplingScaleImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.thumbnail_video_overlay;
      ImageView thumbnailVideoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailVideoOverlay == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout.
      return new PhotoCheckViewerFragmentBinding((RelativeLayout) rootView, animatedView, loading,
          photoView, thumbnailVideoOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
