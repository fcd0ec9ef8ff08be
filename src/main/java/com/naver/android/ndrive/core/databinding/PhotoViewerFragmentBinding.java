/*
 * Gives typed access to one inflated layout's many views. These include zoomable and tiled image
 * views, an animated image view, video views with a media3 control view, overlay text and buttons,
 * a collection list, and two included layouts. inflate creates the layout and passes its root to
 * bind, which looks up each required child in alphabetical order and binds the two includes from
 * their found views. It then returns a holder whose fields never change. If any child is absent,
 * bind throws naming the first missing id, so no binding is ever returned partly built.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.media3.ui.PlayerControlView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.naver.android.ndrive.common.support.ui.image.AnimateImageView;
import com.naver.android.ndrive.common.support.ui.video.view.CroppedExoVideoView;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.photo.viewer.fragment.CollectionRecyclerView;
import com.naver.android.ndrive.ui.widget.subscaleview.SubsamplingScaleImageView;

public final class PhotoViewerFragmentBinding implements ViewBinding {
  /**
   * The view given to bind, exposed by getRoot as a ConstraintLayout; the content field refers to
   * this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView animatedView;

  @NonNull
  public final View bottomGradient;

  @NonNull
  public final CollectionRecyclerView collection;

  @NonNull
  public final AnimateImageView collectionAnimateView;

  /**
   * A ConstraintLayout Group draws nothing itself; it applies visibility and elevation changes to
   * the views it references.
   */
  @NonNull
  public final Group collectionOverlay;

  @NonNull
  public final TextView collectionText;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView description;

  @NonNull
  public final RelativeLayout documentButtonBg;

  @NonNull
  public final CroppedExoVideoView exoVideoView;

  @NonNull
  public final TextView filename;

  @NonNull
  public final TextView filesize;

  @NonNull
  public final TextView liveMotionIcon;

  @NonNull
  public final TextView liveMotionTooltip;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView makeRepresentative;

  @NonNull
  public final TextView openFile;

  @NonNull
  public final TextView openOtherApp;

  @NonNull
  public final ConstraintLayout overlay;

  @NonNull
  public final SubsamplingScaleImageView photoView;

  /**
   * Holds the include's binding rather than the raw play_as_player_view_container view; that view
   * is the nested binding's root.
   */
  @NonNull
  public final ViewerPlayAsPlayerViewBinding playAsPlayerViewContainer;

  @NonNull
  public final FrameLayout playAsPlayerViewMargin;

  @NonNull
  public final PlayerControlView playControlView;

  @NonNull
  public final ImageView thumbnailVideoPlay;

  @NonNull
  public final ImageView thumbnailVideoPlayPlus;

  @NonNull
  public final View topGradient;

  @NonNull
  public final ConstraintLayout videoOverlay;

  @NonNull
  public final ImageView videoThumbnailView;

  @NonNull
  public final FrameLayout videoViewWrapper;

  /**
   * Also an included layout's binding, built from the view found under viewer_mybox_plus_view.
   */
  @NonNull
  public final ViewerMyboxPlusViewBinding viewerMyboxPlusView;

  /**
   * Private so instances come only from bind, which passes only views it has found. Parameters are
   * positional and follow the fields' alphabetical order, so adding a view means keeping the call
   * in bind in the same order.
   */
  private PhotoViewerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView animatedView, @NonNull View bottomGradient,
      @NonNull CollectionRecyclerView collection, @NonNull AnimateImageView collectionAnimateView,
      @NonNull Group collectionOverlay, @NonNull TextView collectionText,
      @NonNull ConstraintLayout content, @NonNull TextView description,
      @NonNull RelativeLayout documentButtonBg, @NonNull CroppedExoVideoView exoVideoView,
      @NonNull TextView filename, @NonNull TextView filesize, @NonNull TextView liveMotionIcon,
      @NonNull TextView liveMotionTooltip, @NonNull ProgressBar loading,
      @NonNull TextView makeRepresentative, @NonNull TextView openFile,
      @NonNull TextView openOtherApp, @NonNull ConstraintLayout overlay,
      @NonNull SubsamplingScaleImageView photoView,
      @NonNull ViewerPlayAsPlayerViewBinding playAsPlayerViewContainer,
      @NonNull FrameLayout playAsPlayerViewMargin, @NonNull PlayerControlView playControlView,
      @NonNull ImageView thumbnailVideoPlay, @NonNull ImageView thumbnailVideoPlayPlus,
      @NonNull View topGradient, @NonNull ConstraintLayout videoOverlay,
      @NonNull ImageView videoThumbnailView, @NonNull FrameLayout videoViewWrapper,
      @NonNull ViewerMyboxPlusViewBinding viewerMyboxPlusView) {
    // The fields are final and public, so callers read them directly and can't reassign them.
    this.rootView = rootView;
    this.animatedView = animatedView;
    this.bottomGradient = bottomGradient;
    this.collection = collection;
    this.collectionAnimateView = collectionAnimateView;
    this.collectionOverlay = collectionOverlay;
    this.collectionText = collectionText;
    this.content = content;
    this.description = description;
    this.documentButtonBg = documentButtonBg;
    this.exoVideoView = exoVideoView;
    this.filename = filename;
    this.filesize = filesize;
    this.liveMotionIcon = liveMotionIcon;
    this.liveMotionTooltip = liveMotionTooltip;
    this.loading = loading;
    this.makeRepresentative = makeRepresentative;
    this.openFile = openFile;
    this.openOtherApp = openOtherApp;
    this.overlay = overlay;
    this.photoView = photoView;
    this.playAsPlayerViewContainer = playAsPlayerViewContainer;
    this.playAsPlayerViewMargin = playAsPlayerViewMargin;
    this.playControlView = playControlView;
    this.thumbnailVideoPlay = thumbnailVideoPlay;
    this.thumbnailVideoPlayPlus = thumbnailVideoPlayPlus;
    this.topGradient = topGradient;
    this.videoOverlay = videoOverlay;
    this.videoThumbnailView = videoThumbnailView;
    this.videoViewWrapper = videoViewWrapper;
    this.viewerMyboxPlusView = viewerMyboxPlusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoViewerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent layout params; the caller must add getRoot to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoViewerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root itself, which bind
    // needs; the parent only contributes layout params. Attaching happens next only on request,
    // and then parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.photo_viewer_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoViewerFragmentBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still set
    // to the id that failed. Lookups run in field order, so if both filename and loading are
    // missing, filename is the one reported.
    missingId: {
      id = R.id.animated_view;
      PhotoView animatedView = ViewBindings.findChildViewById(rootView, id);
      if (animatedView == null) {
        break missingId;
      }

      id = R.id.bottom_gradient;
      View bottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (bottomGradient == null) {
        break missingId;
      }

      id = R.id.collection;
      CollectionRecyclerView collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.collection_animate_view;
      AnimateImageView collectionAnimateView = ViewBindings.findChildViewById(rootView, id);
      if (collectionAnimateView == null) {
        break missingId;
      }

      id = R.id.collection_overlay;
      Group collectionOverlay = ViewBindings.findChildViewById(rootView, id);
      if (collectionOverlay == null) {
        break missingId;
      }

      id = R.id.collection_text;
      TextView collectionText = ViewBindings.findChildViewById(rootView, id);
      if (collectionText == null) {
        break missingId;
      }

      // content is the root itself rather than a descendant, so it is taken by cast instead of
      // looked up and can never be reported missing. This cast fails with ClassCastException if
      // the root isn't a ConstraintLayout, before any later lookup.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.document_button_bg;
      RelativeLayout documentButtonBg = ViewBindings.findChildViewById(rootView, id);
      if (documentButtonBg == null) {
        break missingId;
      }

      id = R.id.exo_video_view;
      CroppedExoVideoView exoVideoView = ViewBindings.findChildViewById(rootView, id);
      if (exoVideoView == null) {
        break missingId;
      }

      id = R.id.filename;
      TextView filename = ViewBindings.findChildViewById(rootView, id);
      if (filename == null) {
        break missingId;
      }

      id = R.id.filesize;
      TextView filesize = ViewBindings.findChildViewById(rootView, id);
      if (filesize == null) {
        break missingId;
      }

      id = R.id.live_motion_icon;
      TextView liveMotionIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveMotionIcon == null) {
        break missingId;
      }

      id = R.id.live_motion_tooltip;
      TextView liveMotionTooltip = ViewBindings.findChildViewById(rootView, id);
      if (liveMotionTooltip == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.make_representative;
      TextView makeRepresentative = ViewBindings.findChildViewById(rootView, id);
      if (makeRepresentative == null) {
        break missingId;
      }

      id = R.id.open_file;
      TextView openFile = ViewBindings.findChildViewById(rootView, id);
      if (openFile == null) {
        break missingId;
      }

      id = R.id.open_other_app;
      TextView openOtherApp = ViewBindings.findChildViewById(rootView, id);
      if (openOtherApp == null) {
        break missingId;
      }

      // Separate from videoOverlay below; both are ConstraintLayouts found under their own ids.
      id = R.id.overlay;
      ConstraintLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.photo_view;
      SubsamplingScaleImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // Looked up as a plain View because only the nested binding gives typed access to the
      // include's contents.
      id = R.id.play_as_player_view_container;
      View playAsPlayerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (playAsPlayerViewContainer == null) {
        break missingId;
      }
      // The include's binding is built only after its container view is confirmed present; if that
      // call throws, the lookups below don't run.
      ViewerPlayAsPlayerViewBinding playAsPlayerViewContainerBinding = ViewerPlayAsPlayerViewBinding.bind(playAsPlayerViewContainer);

      id = R.id.play_as_player_view_margin;
      FrameLayout playAsPlayerViewMargin = ViewBindings.findChildViewById(rootView, id);
      if (playAsPlayerViewMargin == null) {
        break missingId;
      }

      id = R.id.play_control_view;
      PlayerControlView playControlView = ViewBindings.findChildViewById(rootView, id);
      if (playControlView == null) {
        break missingId;
      }

      id = R.id.thumbnail_video_play;
      ImageView thumbnailVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailVideoPlay == null) {
        break missingId;
      }

      id = R.id.thumbnail_video_play_plus;
      ImageView thumbnailVideoPlayPlus = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailVideoPlayPlus == null) {
        break missingId;
      }

      id = R.id.top_gradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      id = R.id.video_overlay;
      ConstraintLayout videoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (videoOverlay == null) {
        break missingId;
      }

      id = R.id.video_thumbnail_view;
      ImageView videoThumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnailView == null) {
        break missingId;
      }

      id = R.id.video_view_wrapper;
      FrameLayout videoViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (videoViewWrapper == null) {
        break missingId;
      }

      id = R.id.viewer_mybox_plus_view;
      View viewerMyboxPlusView = ViewBindings.findChildViewById(rootView, id);
      if (viewerMyboxPlusView == null) {
        break missingId;
      }
      // Last nested binding; once it exists every constructor argument is known non-null.
      ViewerMyboxPlusViewBinding viewerMyboxPlusViewBinding = ViewerMyboxPlusViewBinding.bind(viewerMyboxPlusView);

      // Arguments are positional and must match the constructor's order; the two nested bindings
      // go in place of their raw views.
      return new PhotoViewerFragmentBinding((ConstraintLayout) rootView, animatedView, bottomGradient,
          collection, collectionAnimateView, collectionOverlay, collectionText, content, description,
          documentButtonBg, exoVideoView, filename, filesize, liveMotionIcon, liveMotionTooltip,
          loading, makeRepresentative, openFile, openOtherApp, overlay, photoView,
          playAsPlayerViewContainerBinding, playAsPlayerViewMargin, playControlView,
          thumbnailVideoPlay, thumbnailVideoPlayPlus, topGradient, videoOverlay, videoThumbnailView,
          videoViewWrapper, viewerMyboxPlusViewBinding);
    }
    // Reached only by a break; getResourceName resolves id to its package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception reports a tree that lacks a view this binding requires, and nothing is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
