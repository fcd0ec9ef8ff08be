/*
 * Binds the fragment_video_player layout, whose root is a ConstraintLayout, to eleven fields. Four
 * of them are included layouts, each wrapped in its own binding. inflate builds the tree and
 * passes its root to bind. bind searches for each child in declaration order, wraps an included
 * layout as soon as it is found and null-checked, and builds the object only after the last
 * lookup. A missing child stops the process with an exception naming it, so no instance exists
 * with null fields.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CloudExoPlayerView;

public final class FragmentVideoPlayerBinding implements ViewBinding {
  /**
   * Private, unlike the other fields. getRoot exposes it with the ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  /**
   * Nested binding built from the view found under double_tab_guide. The views inside that
   * included layout are reached through it.
   */
  @NonNull
  public final LayoutVideoDoubleTabGuideBinding doubleTabGuide;

  @NonNull
  public final ImageView imageThumbnail;

  /**
   * Binding for the included layout found under mybox_plus_view. It is separate from
   * myboxPlusViewLayout, which is held as a plain FrameLayout under its own ID.
   */
  @NonNull
  public final ViewerMyboxPlusViewBinding myboxPlusView;

  @NonNull
  public final FrameLayout myboxPlusViewLayout;

  @NonNull
  public final ImageView pipErrorView;

  @NonNull
  public final ExoPlayerSubControllerLayoutBinding playerSubController;

  @NonNull
  public final ExoPlayerMiddleControlsBinding readyControlsLayout;

  @NonNull
  public final FrameLayout readyImageLayout;

  @NonNull
  public final ImageView thumbnailVideoPlayPlus;

  @NonNull
  public final CloudExoPlayerView videoView;

  /**
   * Private, and bind is its only caller. For the four included layouts, bind passes the nested
   * bindings rather than their root views.
   */
  private FragmentVideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundView, @NonNull LayoutVideoDoubleTabGuideBinding doubleTabGuide,
      @NonNull ImageView imageThumbnail, @NonNull ViewerMyboxPlusViewBinding myboxPlusView,
      @NonNull FrameLayout myboxPlusViewLayout, @NonNull ImageView pipErrorView,
      @NonNull ExoPlayerSubControllerLayoutBinding playerSubController,
      @NonNull ExoPlayerMiddleControlsBinding readyControlsLayout,
      @NonNull FrameLayout readyImageLayout, @NonNull ImageView thumbnailVideoPlayPlus,
      @NonNull CloudExoPlayerView videoView) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.doubleTabGuide = doubleTabGuide;
    this.imageThumbnail = imageThumbnail;
    this.myboxPlusView = myboxPlusView;
    this.myboxPlusViewLayout = myboxPlusViewLayout;
    this.pipErrorView = pipErrorView;
    this.playerSubController = playerSubController;
    this.readyControlsLayout = readyControlsLayout;
    this.readyImageLayout = readyImageLayout;
    this.thumbnailVideoPlayPlus = thumbnailVideoPlayPlus;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly. When attachToParent is true, the root is added through
   * addView, which requires parent to be non-null.
   */
  @NonNull
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPlayerBinding bind(@NonNull View rootView) {
    // Holds the ID under inspection. After a break, it is the first ID in lookup order with no
    // matching view.
    int id;
    missingId: {
      id = R.id.background_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.double_tab_guide;
      // Checked for null before the nested bind, so a missing include is reported under its own
      // ID.
      View doubleTabGuide = ViewBindings.findChildViewById(rootView, id);
      if (doubleTabGuide == null) {
        break missingId;
      }
      LayoutVideoDoubleTabGuideBinding binding_doubleTabGuide = LayoutVideoDoubleTabGuideBinding.bind(doubleTabGuide);

      id = R.id.image_thumbnail;
      ImageView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      id = R.id.mybox_plus_view;
      View myboxPlusView = ViewBindings.findChildViewById(rootView, id);
      if (myboxPlusView == null) {
        break missingId;
      }
      ViewerMyboxPlusViewBinding binding_myboxPlusView = ViewerMyboxPlusViewBinding.bind(myboxPlusView);

      id = R.id.mybox_plus_view_layout;
      FrameLayout myboxPlusViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (myboxPlusViewLayout == null) {
        break missingId;
      }

      id = R.id.pipErrorView;
      ImageView pipErrorView = ViewBindings.findChildViewById(rootView, id);
      if (pipErrorView == null) {
        break missingId;
      }

      id = R.id.player_sub_controller;
      View playerSubController = ViewBindings.findChildViewById(rootView, id);
      if (playerSubController == null) {
        break missingId;
      }
      ExoPlayerSubControllerLayoutBinding binding_playerSubController = ExoPlayerSubControllerLayoutBinding.bind(playerSubController);

      id = R.id.ready_controls_layout;
      View readyControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (readyControlsLayout == null) {
        break missingId;
      }
      ExoPlayerMiddleControlsBinding binding_readyControlsLayout = ExoPlayerMiddleControlsBinding.bind(readyControlsLayout);

      id = R.id.ready_image_layout;
      FrameLayout readyImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (readyImageLayout == null) {
        break missingId;
      }

      id = R.id.thumbnail_video_play_plus;
      ImageView thumbnailVideoPlayPlus = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailVideoPlayPlus == null) {
        break missingId;
      }

      id = R.id.video_view;
      // The CloudExoPlayerView lookup is the last check. A view of another type under video_view
      // would throw ClassCastException at this assignment.
      CloudExoPlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout must match the layout root. It runs only after all eleven
      // lookups succeed.
      return new FragmentVideoPlayerBinding((ConstraintLayout) rootView, backgroundView,
          binding_doubleTabGuide, imageThumbnail, binding_myboxPlusView, myboxPlusViewLayout,
          pipErrorView, binding_playerSubController, binding_readyControlsLayout, readyImageLayout,
          thumbnailVideoPlayPlus, videoView);
    }
    // Builds the message from the resource name of id. For example, a missing pipErrorView gives a
    // name ending in id/pipErrorView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
