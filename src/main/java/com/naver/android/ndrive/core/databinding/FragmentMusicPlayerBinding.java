/*
 * Gives typed access to the music player screen's views, so callers avoid repeated id lookups and
 * casts. inflate builds the tree from the fragment_music_player layout and passes its root to
 * bind. bind finds each required child by id, wraps the three included sub-layouts (edit menu,
 * lyrics, toolbar) in their own binding objects, and hands everything to the private constructor.
 * Every field is final and set once, so a binding never changes after creation. If any required
 * child is absent, binding stops with a NullPointerException that names that child's resource.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

/**
 * Instances come only from bind, because the constructor is private; getRoot() and rootLayout both
 * refer to the layout's root ConstraintLayout.
 */
public final class FragmentMusicPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding object rather than a view, because the child with id edit_mode_layout is the root of
   * an included layout.
   */
  @NonNull
  public final LayoutCustomEditMenuBinding editModeLayout;

  /**
   * Binding for the included lyric layout, built from the child with id lyric_layout.
   */
  @NonNull
  public final MusicLyricLayoutBinding lyricLayout;

  @NonNull
  public final TextView musicPlayerArtistText;

  @NonNull
  public final RelativeLayout musicPlayerControllerLayout;

  @NonNull
  public final ImageView musicPlayerCoverImage;

  @NonNull
  public final TextView musicPlayerMusicTimeText;

  @NonNull
  public final ImageButton musicPlayerNextButton;

  @NonNull
  public final ImageButton musicPlayerPlayButton;

  @NonNull
  public final TextView musicPlayerPlayTimeText;

  @NonNull
  public final ImageButton musicPlayerPreviousButton;

  @NonNull
  public final LinearLayout musicPlayerProgressLayout;

  @NonNull
  public final ImageButton musicPlayerRepeatButton;

  @NonNull
  public final SeekBar musicPlayerSeekBar;

  @NonNull
  public final ImageButton musicPlayerShuffleButton;

  @NonNull
  public final TextView musicPlayerTitleText;

  /**
   * The same object as rootView: bind casts the root itself instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Binding for the included toolbar, built from the child with id toolbar_layout.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  private FragmentMusicPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutCustomEditMenuBinding editModeLayout,
      @NonNull MusicLyricLayoutBinding lyricLayout, @NonNull TextView musicPlayerArtistText,
      @NonNull RelativeLayout musicPlayerControllerLayout, @NonNull ImageView musicPlayerCoverImage,
      @NonNull TextView musicPlayerMusicTimeText, @NonNull ImageButton musicPlayerNextButton,
      @NonNull ImageButton musicPlayerPlayButton, @NonNull TextView musicPlayerPlayTimeText,
      @NonNull ImageButton musicPlayerPreviousButton,
      @NonNull LinearLayout musicPlayerProgressLayout,
      @NonNull ImageButton musicPlayerRepeatButton, @NonNull SeekBar musicPlayerSeekBar,
      @NonNull ImageButton musicPlayerShuffleButton, @NonNull TextView musicPlayerTitleText,
      @NonNull ConstraintLayout rootLayout, @NonNull ToolbarBinding toolbarLayout) {
    // Only stores references; bind has already null-checked every view, so nothing here can be
    // null.
    this.rootView = rootView;
    this.editModeLayout = editModeLayout;
    this.lyricLayout = lyricLayout;
    this.musicPlayerArtistText = musicPlayerArtistText;
    this.musicPlayerControllerLayout = musicPlayerControllerLayout;
    this.musicPlayerCoverImage = musicPlayerCoverImage;
    this.musicPlayerMusicTimeText = musicPlayerMusicTimeText;
    this.musicPlayerNextButton = musicPlayerNextButton;
    this.musicPlayerPlayButton = musicPlayerPlayButton;
    this.musicPlayerPlayTimeText = musicPlayerPlayTimeText;
    this.musicPlayerPreviousButton = musicPlayerPreviousButton;
    this.musicPlayerProgressLayout = musicPlayerProgressLayout;
    this.musicPlayerRepeatButton = musicPlayerRepeatButton;
    this.musicPlayerSeekBar = musicPlayerSeekBar;
    this.musicPlayerShuffleButton = musicPlayerShuffleButton;
    this.musicPlayerTitleText = musicPlayerTitleText;
    this.rootLayout = rootLayout;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind received, so this is the top of the inflated tree, never the
    // parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static FragmentMusicPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot turn the root's layout_* attributes into LayoutParams,
    // so the root gets none until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent; passing parent still lets the inflater build the root's LayoutParams from it.
    View root = inflater.inflate(R.layout.fragment_music_player, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so the root's children are looked up in the inflated
    // subtree either way.
    return bind(root);
  }

  @NonNull
  public static FragmentMusicPlayerBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // id is set before each lookup, so on failure it still holds the id that was not found;
      // lookups run in field order, so only the first missing view is reported.
      id = R.id.edit_mode_layout;
      View editModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (editModeLayout == null) {
        break missingId;
      }
      // The found child becomes the root of the included layout's binding; this happens before the
      // next lookup.
      LayoutCustomEditMenuBinding binding_editModeLayout = LayoutCustomEditMenuBinding.bind(editModeLayout);

      id = R.id.lyric_layout;
      View lyricLayout = ViewBindings.findChildViewById(rootView, id);
      if (lyricLayout == null) {
        break missingId;
      }
      MusicLyricLayoutBinding binding_lyricLayout = MusicLyricLayoutBinding.bind(lyricLayout);

      id = R.id.music_player_artist_text;
      TextView musicPlayerArtistText = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayerArtistText == null) {
        break missingId;
      }

      id = R.id.music_player_controller_layout;
      RelativeLayout musicPlayerControllerLayout = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayerControllerLayout == null) {
        break missingId;
      }

      id = R.id.music_player_cover_image;
      ImageView musicPlayerCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayerCoverImage == null) {
        break missingId;
      }

      id = R.id.music_player_music_time_text;
      TextView musicPlayerMusicTimeText = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayerMusicTimeText == null) {
        break missingId;
      }

      id = R.id.music_player_next_button;
      ImageButton musicPlayerNextButton = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayerNextButton == null) {
        break missingId;
      }

      id = R.id.music_player_play_button;
      ImageButton musicPlayerPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayerPlayButton == null) {
        break missingId;
      }

      id = R.id.music_player_play_time_text;
      TextView musicPlayerPlayTimeText = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayerPlayTimeText == null) {
        break missingId;
      }

      id = R.id.music_player_previous_button;
      ImageButton musicPlayerPreviousButton = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayerPreviousButton == null) {
        break missingId;
      }

      id = R.id.music_player_progress_layout;
      LinearLayout musicPlayerProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayerProgressLayout == null) {
        break missingId;
      }

      id = R.id.music_player_repeat_button;
      ImageButton musicPlayerRepeatButton = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayerRepeatButton == null) {
        break missingId;
      }

      id = R.id.music_player_seek_bar;
      SeekBar musicPlayerSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayerSeekBar == null) {
        break missingId;
      }

      id = R.id.music_player_shuffle_button;
      ImageButton musicPlayerShuffleButton = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayerShuffleButton == null) {
        break missingId;
      }

      id = R.id.music_player_title_text;
      TextView musicPlayerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayerTitleText == null) {
        break missingId;
      }

      // Needs no lookup and cannot fail, so id is left unchanged; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // Reached only when all fifteen child lookups succeeded; the root is cast again because the
      // constructor's first parameter requires a ConstraintLayout.
      return new FragmentMusicPlayerBinding((ConstraintLayout) rootView, binding_editModeLayout,
          binding_lyricLayout, musicPlayerArtistText, musicPlayerControllerLayout,
          musicPlayerCoverImage, musicPlayerMusicTimeText, musicPlayerNextButton,
          musicPlayerPlayButton, musicPlayerPlayTimeText, musicPlayerPreviousButton,
          musicPlayerProgressLayout, musicPlayerRepeatButton, musicPlayerSeekBar,
          musicPlayerShuffleButton, musicPlayerTitleText, rootLayout, binding_toolbarLayout);
    }
    // Runs only after a break; getResourceName turns the numeric id into a name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means any caller that gets a binding can use every
    // field without a null check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
