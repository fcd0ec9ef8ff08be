/*
 * Binds the fragment_slideshow layout to typed fields so callers reach its views without repeated
 * id lookups. Either inflate variant inflates the layout and hands the root to bind. bind resolves
 * each required view under the root by id, in a fixed sequence, and passes them all to the private
 * constructor. If any lookup returns null, bind stops at that view and throws a
 * NullPointerException naming its resource id, so an instance exists only when every field is
 * non-null. The root must be a CardView, and it is stored both as the root and as the background
 * field.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.common.support.ui.image.AnimateImageView;
import com.naver.android.ndrive.common.support.ui.video.view.CroppedExoVideoView;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.photo.slideshow.ProgressBarView;

/**
 * All fields are final and set once by the constructor, so a binding stays tied to the one view
 * tree it was built from; a new inflation needs a new binding.
 */
public final class FragmentSlideshowBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as background, since bind uses the root view for
   * both.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AdapterViewFlipper adapterViewFlipper;

  /**
   * Not a separate child view: bind fills this from the root itself, so anything done through
   * background acts on the whole card returned by getRoot.
   */
  @NonNull
  public final CardView background;

  @NonNull
  public final ImageButton btnExit;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnPause;

  @NonNull
  public final ImageButton btnPrevious;

  @NonNull
  public final AnimateImageView collectionAnimate;

  @NonNull
  public final Group groupSlideMenu;

  @NonNull
  public final Group groupSlideTitle;

  @NonNull
  public final Guideline guideBaseline;

  @NonNull
  public final ImageView ivInterval;

  @NonNull
  public final LinearLayout layoutInterval;

  @NonNull
  public final View layoutTouchChangeMode;

  @NonNull
  public final View layoutTouchNext;

  @NonNull
  public final View layoutTouchPrevious;

  @NonNull
  public final ImageView moreBtn;

  @NonNull
  public final ConstraintLayout overlay;

  @NonNull
  public final ProgressBarView progressBar;

  @NonNull
  public final TextView singleTitle;

  @NonNull
  public final CoordinatorLayout snackbarContainer;

  @NonNull
  public final TextView tvInterval;

  @NonNull
  public final TextView tvPlayLivePhoto;

  @NonNull
  public final TextView tvPlayVideo;

  @NonNull
  public final TextView txtDuration;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final CroppedExoVideoView video;

  @NonNull
  public final FrameLayout videoViewWrapper;

  private FragmentSlideshowBinding(@NonNull CardView rootView,
      @NonNull AdapterViewFlipper adapterViewFlipper, @NonNull CardView background,
      @NonNull ImageButton btnExit, @NonNull ImageButton btnNext, @NonNull ImageButton btnPause,
      @NonNull ImageButton btnPrevious, @NonNull AnimateImageView collectionAnimate,
      @NonNull Group groupSlideMenu, @NonNull Group groupSlideTitle,
      @NonNull Guideline guideBaseline, @NonNull ImageView ivInterval,
      @NonNull LinearLayout layoutInterval, @NonNull View layoutTouchChangeMode,
      @NonNull View layoutTouchNext, @NonNull View layoutTouchPrevious, @NonNull ImageView moreBtn,
      @NonNull ConstraintLayout overlay, @NonNull ProgressBarView progressBar,
      @NonNull TextView singleTitle, @NonNull CoordinatorLayout snackbarContainer,
      @NonNull TextView tvInterval, @NonNull TextView tvPlayLivePhoto, @NonNull TextView tvPlayVideo,
      @NonNull TextView txtDuration, @NonNull TextView txtTitle,
      @NonNull CroppedExoVideoView video, @NonNull FrameLayout videoViewWrapper) {
    this.rootView = rootView;
    this.adapterViewFlipper = adapterViewFlipper;
    this.background = background;
    this.btnExit = btnExit;
    this.btnNext = btnNext;
    this.btnPause = btnPause;
    this.btnPrevious = btnPrevious;
    this.collectionAnimate = collectionAnimate;
    this.groupSlideMenu = groupSlideMenu;
    this.groupSlideTitle = groupSlideTitle;
    this.guideBaseline = guideBaseline;
    this.ivInterval = ivInterval;
    this.layoutInterval = layoutInterval;
    this.layoutTouchChangeMode = layoutTouchChangeMode;
    this.layoutTouchNext = layoutTouchNext;
    this.layoutTouchPrevious = layoutTouchPrevious;
    this.moreBtn = moreBtn;
    this.overlay = overlay;
    this.progressBar = progressBar;
    this.singleTitle = singleTitle;
    this.snackbarContainer = snackbarContainer;
    this.tvInterval = tvInterval;
    this.tvPlayLivePhoto = tvPlayLivePhoto;
    this.tvPlayVideo = tvPlayVideo;
    this.txtDuration = txtDuration;
    this.txtTitle = txtTitle;
    this.video = video;
    this.videoViewWrapper = videoViewWrapper;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the same CardView that bind received, so callers attach or detach this object
    // directly.
    return rootView;
  }

  @NonNull
  public static FragmentSlideshowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is not attached
    // anywhere; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSlideshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, while a non-null parent still
    // supplies layout params for it; the root is then attached by hand below if asked.
    View root = inflater.inflate(R.layout.fragment_slideshow, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a view missing from the layout throws only once the root
    // has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSlideshowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out with id still set to that view's id, skipping
    // the constructor call and reaching the throw below; a full success returns from inside the
    // block and never reaches the throw.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first one met
      // is reported; for example, if both btnNext and txtTitle are absent, the message names
      // btnNext.
      id = R.id.adapter_view_flipper;
      // Returns null when no view under rootView carries this id; the result is cast to the
      // assigned type, so a view of another class with this id fails with ClassCastException
      // rather than a null.
      AdapterViewFlipper adapterViewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (adapterViewFlipper == null) {
        break missingId;
      }

      // Not a lookup: the root itself is cast to CardView, so a root of any other class throws
      // ClassCastException here, before the remaining lookups run.
      CardView background = (CardView) rootView;

      id = R.id.btnExit;
      ImageButton btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btnNext;
      ImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPause;
      ImageButton btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      ImageButton btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.collection_animate;
      AnimateImageView collectionAnimate = ViewBindings.findChildViewById(rootView, id);
      if (collectionAnimate == null) {
        break missingId;
      }

      id = R.id.groupSlideMenu;
      Group groupSlideMenu = ViewBindings.findChildViewById(rootView, id);
      if (groupSlideMenu == null) {
        break missingId;
      }

      id = R.id.groupSlideTitle;
      Group groupSlideTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupSlideTitle == null) {
        break missingId;
      }

      // Guideline and the Group fields above are ConstraintLayout helpers, yet they are required
      // by id exactly like visible views; removing one from the layout makes bind throw.
      id = R.id.guideBaseline;
      Guideline guideBaseline = ViewBindings.findChildViewById(rootView, id);
      if (guideBaseline == null) {
        break missingId;
      }

      id = R.id.ivInterval;
      ImageView ivInterval = ViewBindings.findChildViewById(rootView, id);
      if (ivInterval == null) {
        break missingId;
      }

      id = R.id.layoutInterval;
      LinearLayout layoutInterval = ViewBindings.findChildViewById(rootView, id);
      if (layoutInterval == null) {
        break missingId;
      }

      id = R.id.layoutTouchChangeMode;
      View layoutTouchChangeMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutTouchChangeMode == null) {
        break missingId;
      }

      id = R.id.layoutTouchNext;
      View layoutTouchNext = ViewBindings.findChildViewById(rootView, id);
      if (layoutTouchNext == null) {
        break missingId;
      }

      id = R.id.layoutTouchPrevious;
      View layoutTouchPrevious = ViewBindings.findChildViewById(rootView, id);
      if (layoutTouchPrevious == null) {
        break missingId;
      }

      id = R.id.moreBtn;
      ImageView moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.overlay;
      ConstraintLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBarView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.single_title;
      TextView singleTitle = ViewBindings.findChildViewById(rootView, id);
      if (singleTitle == null) {
        break missingId;
      }

      id = R.id.snackbar_container;
      CoordinatorLayout snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }

      id = R.id.tvInterval;
      TextView tvInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvInterval == null) {
        break missingId;
      }

      id = R.id.tvPlayLivePhoto;
      TextView tvPlayLivePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayLivePhoto == null) {
        break missingId;
      }

      id = R.id.tvPlayVideo;
      TextView tvPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayVideo == null) {
        break missingId;
      }

      id = R.id.txtDuration;
      TextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.video;
      CroppedExoVideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.video_view_wrapper;
      FrameLayout videoViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (videoViewWrapper == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter; the earlier cast already proved it is a
      // CardView, and the same object also goes in as background.
      return new FragmentSlideshowBinding((CardView) rootView, adapterViewFlipper, background,
          btnExit, btnNext, btnPause, btnPrevious, collectionAnimate, groupSlideMenu,
          groupSlideTitle, guideBaseline, ivInterval, layoutInterval, layoutTouchChangeMode,
          layoutTouchNext, layoutTouchPrevious, moreBtn, overlay, progressBar, singleTitle,
          snackbarContainer, tvInterval, tvPlayLivePhoto, tvPlayVideo, txtDuration, txtTitle, video,
          videoViewWrapper);
    }
    // Reached only through a break, so id holds the failed lookup's id; getResourceName turns it
    // into a package:type/entry name, e.g. one ending in id/btnPause when that view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as an exception rather than a null return, so callers never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
