/*
 * Binds the bottom strip of the player controls, built from the exo_player_bottom_controls layout,
 * to typed fields. These are a gradient view, position and duration texts, a DefaultTimeBar with
 * its LinearLayout container, and two scale image buttons. Either inflate overload builds a fresh
 * view tree and hands it to bind. bind looks up each required child by ID and throws on the first
 * one it cannot find. The object only holds references, so the views live as long as the tree
 * returned by getRoot.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class ExoPlayerBottomControlsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottomGradient;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final LinearLayout exoTimeBarContainer;

  @NonNull
  public final ImageView videoScaleMaxButton;

  @NonNull
  public final ImageView videoScaleMinButton;

  /**
   * Private, and only bind calls it, after every lookup has succeeded, so none of the public
   * fields is ever null.
   */
  private ExoPlayerBottomControlsBinding(@NonNull FrameLayout rootView, @NonNull View bottomGradient,
      @NonNull TextView exoDuration, @NonNull TextView exoPosition,
      @NonNull DefaultTimeBar exoProgress, @NonNull LinearLayout exoTimeBarContainer,
      @NonNull ImageView videoScaleMaxButton, @NonNull ImageView videoScaleMinButton) {
    this.rootView = rootView;
    this.bottomGradient = bottomGradient;
    this.exoDuration = exoDuration;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoTimeBarContainer = exoTimeBarContainer;
    this.videoScaleMaxButton = videoScaleMaxButton;
    this.videoScaleMinButton = videoScaleMinButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlayerBottomControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlayerBottomControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters from it. Attachment
    // happens in the addView below, so attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.exo_player_bottom_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlayerBottomControlsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break out of this labeled block leaves
    // id naming the first missing view, and later views are not checked.
    missingId: {
      id = R.id.bottom_gradient;
      // findChildViewById searches the root's descendants, so the root's own ID never matches a
      // lookup here.
      View bottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (bottomGradient == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_time_bar_container;
      LinearLayout exoTimeBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (exoTimeBarContainer == null) {
        break missingId;
      }

      id = R.id.video_scale_max_button;
      ImageView videoScaleMaxButton = ViewBindings.findChildViewById(rootView, id);
      if (videoScaleMaxButton == null) {
        break missingId;
      }

      id = R.id.video_scale_min_button;
      ImageView videoScaleMinButton = ViewBindings.findChildViewById(rootView, id);
      if (videoScaleMinButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, even when all seven
      // children were found.
      return new ExoPlayerBottomControlsBinding((FrameLayout) rootView, bottomGradient, exoDuration,
          exoPosition, exoProgress, exoTimeBarContainer, videoScaleMaxButton, videoScaleMinButton);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so a missing
    // exo_progress is reported by that entry name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
