/*
 * Binds the sub controller layout, a ConstraintLayout carrying three overlays. Brightness and
 * volume each have a ConstraintLayout container, a bar, a bar background, an icon and a text.
 * Seeking has a ConstraintLayout Group, current-time and seeking texts, and fast-forward and
 * rewind sets, each made of an image, a text and a LinearLayout. inflate builds the tree from
 * exo_player_sub_controller_layout and passes it to bind, which requires all nineteen children and
 * throws on the first missing one. The class only holds references and has no methods that show,
 * hide or update the overlays.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class ExoPlayerSubControllerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The bar and its background are plain Views, so bind imposes no widget type on them.
   */
  @NonNull
  public final View brightnessControlBar;

  @NonNull
  public final View brightnessControlBarBackground;

  /**
   * A real ConstraintLayout container found under the root, unlike the Group helper used for
   * seeking.
   */
  @NonNull
  public final ConstraintLayout brightnessControlGroup;

  @NonNull
  public final ImageView brightnessIcon;

  @NonNull
  public final TextView brightnessText;

  /**
   * A ConstraintLayout Group applies visibility and elevation to the views it references without
   * being their parent, so several seeking views can be toggled together. It is still found by ID
   * like the other views.
   */
  @NonNull
  public final Group seekingControlGroup;

  @NonNull
  public final TextView seekingCurrentTimeText;

  /**
   * The fast-forward and rewind sets are declared with matching types, ImageView, LinearLayout and
   * TextView, and bind fetches each set in the same order.
   */
  @NonNull
  public final ImageView seekingFastForwardAnimation;

  @NonNull
  public final LinearLayout seekingFastForwardLayout;

  @NonNull
  public final TextView seekingFastForwardText;

  @NonNull
  public final ImageView seekingRewindAnimation;

  @NonNull
  public final LinearLayout seekingRewindLayout;

  @NonNull
  public final TextView seekingRewindText;

  @NonNull
  public final TextView seekingText;

  @NonNull
  public final View volumeControlBar;

  @NonNull
  public final View volumeControlBarBackground;

  @NonNull
  public final ConstraintLayout volumeControlGroup;

  @NonNull
  public final ImageView volumeIcon;

  @NonNull
  public final TextView volumeText;

  /**
   * Private, with nineteen non-null view parameters in the same order as the fields; only bind
   * calls it.
   */
  private ExoPlayerSubControllerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View brightnessControlBar, @NonNull View brightnessControlBarBackground,
      @NonNull ConstraintLayout brightnessControlGroup, @NonNull ImageView brightnessIcon,
      @NonNull TextView brightnessText, @NonNull Group seekingControlGroup,
      @NonNull TextView seekingCurrentTimeText, @NonNull ImageView seekingFastForwardAnimation,
      @NonNull LinearLayout seekingFastForwardLayout, @NonNull TextView seekingFastForwardText,
      @NonNull ImageView seekingRewindAnimation, @NonNull LinearLayout seekingRewindLayout,
      @NonNull TextView seekingRewindText, @NonNull TextView seekingText,
      @NonNull View volumeControlBar, @NonNull View volumeControlBarBackground,
      @NonNull ConstraintLayout volumeControlGroup, @NonNull ImageView volumeIcon,
      @NonNull TextView volumeText) {
    this.rootView = rootView;
    this.brightnessControlBar = brightnessControlBar;
    this.brightnessControlBarBackground = brightnessControlBarBackground;
    this.brightnessControlGroup = brightnessControlGroup;
    this.brightnessIcon = brightnessIcon;
    this.brightnessText = brightnessText;
    this.seekingControlGroup = seekingControlGroup;
    this.seekingCurrentTimeText = seekingCurrentTimeText;
    this.seekingFastForwardAnimation = seekingFastForwardAnimation;
    this.seekingFastForwardLayout = seekingFastForwardLayout;
    this.seekingFastForwardText = seekingFastForwardText;
    this.seekingRewindAnimation = seekingRewindAnimation;
    this.seekingRewindLayout = seekingRewindLayout;
    this.seekingRewindText = seekingRewindText;
    this.seekingText = seekingText;
    this.volumeControlBar = volumeControlBar;
    this.volumeControlBarBackground = volumeControlBarBackground;
    this.volumeControlGroup = volumeControlGroup;
    this.volumeIcon = volumeIcon;
    this.volumeText = volumeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlayerSubControllerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlayerSubControllerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the parent only supplies layout parameters; attachToParent true
    // needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.exo_player_sub_controller_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlayerSubControllerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order: brightness, then seeking, then volume. id is set before each
    // one, so a layout missing both brightness_icon and volume_text reports brightness_icon.
    missingId: {
      id = R.id.brightness_control_bar;
      View brightnessControlBar = ViewBindings.findChildViewById(rootView, id);
      if (brightnessControlBar == null) {
        break missingId;
      }

      id = R.id.brightness_control_bar_background;
      View brightnessControlBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (brightnessControlBarBackground == null) {
        break missingId;
      }

      id = R.id.brightness_control_group;
      // findChildViewById is generic, so the type check happens at this assignment. A view with
      // this ID but another type fails with ClassCastException here rather than with the
      // missing-view exception.
      ConstraintLayout brightnessControlGroup = ViewBindings.findChildViewById(rootView, id);
      if (brightnessControlGroup == null) {
        break missingId;
      }

      id = R.id.brightness_icon;
      ImageView brightnessIcon = ViewBindings.findChildViewById(rootView, id);
      if (brightnessIcon == null) {
        break missingId;
      }

      id = R.id.brightness_text;
      TextView brightnessText = ViewBindings.findChildViewById(rootView, id);
      if (brightnessText == null) {
        break missingId;
      }

      id = R.id.seeking_control_group;
      // A Group is itself a View, so findChildViewById returns it like any widget.
      Group seekingControlGroup = ViewBindings.findChildViewById(rootView, id);
      if (seekingControlGroup == null) {
        break missingId;
      }

      id = R.id.seeking_current_time_text;
      TextView seekingCurrentTimeText = ViewBindings.findChildViewById(rootView, id);
      if (seekingCurrentTimeText == null) {
        break missingId;
      }

      id = R.id.seeking_fast_forward_animation;
      ImageView seekingFastForwardAnimation = ViewBindings.findChildViewById(rootView, id);
      if (seekingFastForwardAnimation == null) {
        break missingId;
      }

      id = R.id.seeking_fast_forward_layout;
      LinearLayout seekingFastForwardLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekingFastForwardLayout == null) {
        break missingId;
      }

      id = R.id.seeking_fast_forward_text;
      TextView seekingFastForwardText = ViewBindings.findChildViewById(rootView, id);
      if (seekingFastForwardText == null) {
        break missingId;
      }

      id = R.id.seeking_rewind_animation;
      ImageView seekingRewindAnimation = ViewBindings.findChildViewById(rootView, id);
      if (seekingRewindAnimation == null) {
        break missingId;
      }

      id = R.id.seeking_rewind_layout;
      LinearLayout seekingRewindLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekingRewindLayout == null) {
        break missingId;
      }

      id = R.id.seeking_rewind_text;
      TextView seekingRewindText = ViewBindings.findChildViewById(rootView, id);
      if (seekingRewindText == null) {
        break missingId;
      }

      id = R.id.seeking_text;
      TextView seekingText = ViewBindings.findChildViewById(rootView, id);
      if (seekingText == null) {
        break missingId;
      }

      // The volume lookups mirror the brightness set: bar, background, container, icon, text.
      id = R.id.volume_control_bar;
      View volumeControlBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeControlBar == null) {
        break missingId;
      }

      id = R.id.volume_control_bar_background;
      View volumeControlBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (volumeControlBarBackground == null) {
        break missingId;
      }

      id = R.id.volume_control_group;
      ConstraintLayout volumeControlGroup = ViewBindings.findChildViewById(rootView, id);
      if (volumeControlGroup == null) {
        break missingId;
      }

      id = R.id.volume_icon;
      ImageView volumeIcon = ViewBindings.findChildViewById(rootView, id);
      if (volumeIcon == null) {
        break missingId;
      }

      id = R.id.volume_text;
      TextView volumeText = ViewBindings.findChildViewById(rootView, id);
      if (volumeText == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout is noticed only after
      // all nineteen children are found.
      return new ExoPlayerSubControllerLayoutBinding((ConstraintLayout) rootView,
          brightnessControlBar, brightnessControlBarBackground, brightnessControlGroup,
          brightnessIcon, brightnessText, seekingControlGroup, seekingCurrentTimeText,
          seekingFastForwardAnimation, seekingFastForwardLayout, seekingFastForwardText,
          seekingRewindAnimation, seekingRewindLayout, seekingRewindText, seekingText,
          volumeControlBar, volumeControlBarBackground, volumeControlGroup, volumeIcon, volumeText);
    }
    // Runs only after a break; the message carries the resource name of the first absent view
    // among the nineteen.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
