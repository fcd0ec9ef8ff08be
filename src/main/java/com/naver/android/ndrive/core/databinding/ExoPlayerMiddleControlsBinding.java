/*
 * Binds the middle controls layout, a ConstraintLayout holding a play-pause image, a play button
 * area view, and next and previous images. inflate builds the tree from exo_player_middle_controls
 * and passes it to bind. bind finds the four children in the order play-pause, area, next,
 * previous, and throws on the first one absent. The parent controls binding also calls bind
 * directly on the included view it finds.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class ExoPlayerMiddleControlsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView exoPlayPause;

  /**
   * Declared as a plain View, so any widget type under play_button_area is accepted.
   */
  @NonNull
  public final View playButtonArea;

  @NonNull
  public final ImageView playNext;

  @NonNull
  public final ImageView playPrev;

  /**
   * Reachable only from bind, once all four lookups have succeeded.
   */
  private ExoPlayerMiddleControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView exoPlayPause, @NonNull View playButtonArea, @NonNull ImageView playNext,
      @NonNull ImageView playPrev) {
    this.rootView = rootView;
    this.exoPlayPause = exoPlayPause;
    this.playButtonArea = playButtonArea;
    this.playNext = playNext;
    this.playPrev = playPrev;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlayerMiddleControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlayerMiddleControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows the parent's layout parameters here. attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.exo_player_middle_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlayerMiddleControlsBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the message after the block names the first view not found.
    missingId: {
      id = R.id.exo_play_pause;
      ImageView exoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
        break missingId;
      }

      id = R.id.play_button_area;
      View playButtonArea = ViewBindings.findChildViewById(rootView, id);
      if (playButtonArea == null) {
        break missingId;
      }

      id = R.id.play_next;
      ImageView playNext = ViewBindings.findChildViewById(rootView, id);
      if (playNext == null) {
        break missingId;
      }

      id = R.id.play_prev;
      ImageView playPrev = ViewBindings.findChildViewById(rootView, id);
      if (playPrev == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout; otherwise ClassCastException is thrown here
      // instead of the missing-view exception.
      return new ExoPlayerMiddleControlsBinding((ConstraintLayout) rootView, exoPlayPause,
          playButtonArea, playNext, playPrev);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
