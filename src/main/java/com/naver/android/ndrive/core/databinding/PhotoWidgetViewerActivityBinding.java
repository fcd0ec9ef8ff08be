/*
 * Holds typed references to the fourteen views of the photo_widget_viewer_activity layout under a
 * ConstraintLayout root: two image surfaces, header controls, video play controls, a Group, a
 * progress bar and an error text area. The two inflate methods funnel into bind, which resolves
 * every id in a fixed order and builds the binding only when all are present. Otherwise it throws
 * a NullPointerException naming the first id that was not found, and no binding is created. The
 * fields are final, so they keep pointing at the views of this one inflation for the binding's
 * lifetime.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.subscaleview.SubsamplingScaleImageView;

public final class PhotoWidgetViewerActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the PhotoView from the animated_view id; the other image surface is kept in photoView.
   */
  @NonNull
  public final PhotoView animatedView;

  @NonNull
  public final ImageView close;

  /**
   * A ConstraintLayout found by id like any leaf view; lookups search beneath the root, so views
   * nested inside a container such as this one can still be reached through their own fields.
   */
  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView landing;

  @NonNull
  public final TextView liveMotionIcon;

  /**
   * Despite its name this field is a SubsamplingScaleImageView, not a PhotoView; the PhotoView
   * lives in animatedView.
   */
  @NonNull
  public final SubsamplingScaleImageView photoView;

  @NonNull
  public final ImageView playVideoButton;

  @NonNull
  public final LinearLayout playVideoTextLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Typed as plain View, so any view class carrying the top_gradient id satisfies the lookup.
   */
  @NonNull
  public final View topGradient;

  /**
   * A ConstraintLayout Group; it draws nothing itself, but it must still exist under the root or
   * bind fails like for any other view.
   */
  @NonNull
  public final Group video;

  @NonNull
  public final LinearLayout viewerErrorTextLayout;

  /**
   * Private, so the only route to an instance is bind, which guarantees that every argument is
   * non-null.
   */
  private PhotoWidgetViewerActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView animatedView, @NonNull ImageView close, @NonNull ConstraintLayout header,
      @NonNull TextView landing, @NonNull TextView liveMotionIcon,
      @NonNull SubsamplingScaleImageView photoView, @NonNull ImageView playVideoButton,
      @NonNull LinearLayout playVideoTextLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull View topGradient,
      @NonNull Group video, @NonNull LinearLayout viewerErrorTextLayout) {
    this.rootView = rootView;
    this.animatedView = animatedView;
    this.close = close;
    this.header = header;
    this.landing = landing;
    this.liveMotionIcon = liveMotionIcon;
    this.photoView = photoView;
    this.playVideoButton = playVideoButton;
    this.playVideoTextLayout = playVideoTextLayout;
    this.progressBar = progressBar;
    this.subtitle = subtitle;
    this.title = title;
    this.topGradient = topGradient;
    this.video = video;
    this.viewerErrorTextLayout = viewerErrorTextLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoWidgetViewerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoWidgetViewerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; a non-null parent only shapes the root's layout params, and
    // addView below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.photo_widget_viewer_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoWidgetViewerActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Lookups run in constructor order and stop at the first miss, so if both close and title are
    // absent the exception names close only.
    missingId: {
      id = R.id.animated_view;
      PhotoView animatedView = ViewBindings.findChildViewById(rootView, id);
      if (animatedView == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.landing;
      TextView landing = ViewBindings.findChildViewById(rootView, id);
      if (landing == null) {
        break missingId;
      }

      id = R.id.live_motion_icon;
      TextView liveMotionIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveMotionIcon == null) {
        break missingId;
      }

      id = R.id.photo_view;
      SubsamplingScaleImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.play_video_button;
      ImageView playVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (playVideoButton == null) {
        break missingId;
      }

      id = R.id.play_video_text_layout;
      LinearLayout playVideoTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (playVideoTextLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      id = R.id.top_gradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      id = R.id.video;
      Group video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.viewer_error_text_layout;
      LinearLayout viewerErrorTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewerErrorTextLayout == null) {
        break missingId;
      }

      // Casting requires the inflated root to be a ConstraintLayout; another root type would throw
      // ClassCastException at this point instead of the missing-view error.
      return new PhotoWidgetViewerActivityBinding((ConstraintLayout) rootView, animatedView, close,
          header, landing, liveMotionIcon, photoView, playVideoButton, playVideoTextLayout,
          progressBar, subtitle, title, topGradient, video, viewerErrorTextLayout);
    }
    // Reached only through a break, when id holds the failed lookup; getResourceName yields a
    // package:id/entry name such as one ending in id/video.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
