/*
 * Wraps the lyric screen layout: it inflates R.layout.music_lyric_layout or takes an already
 * inflated root, finds the artist, title and lyric text views and the close and size buttons, and
 * keeps them as final fields for callers. Both inflate overloads end in bind, where every lookup
 * and the missing-view check happen. As a result, a binding is only ever returned once all five
 * child views have been found.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class MusicLyricLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView musicPlayerLyricArtistText;

  @NonNull
  public final ImageButton musicPlayerLyricCloseButton;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root to it instead of
   * searching for a child view.
   */
  @NonNull
  public final ConstraintLayout musicPlayerLyricLayout;

  @NonNull
  public final ImageButton musicPlayerLyricSize;

  @NonNull
  public final TextView musicPlayerLyricText;

  @NonNull
  public final TextView musicPlayerLyricTitleText;

  private MusicLyricLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView musicPlayerLyricArtistText, @NonNull ImageButton musicPlayerLyricCloseButton,
      @NonNull ConstraintLayout musicPlayerLyricLayout, @NonNull ImageButton musicPlayerLyricSize,
      @NonNull TextView musicPlayerLyricText, @NonNull TextView musicPlayerLyricTitleText) {
    this.rootView = rootView;
    this.musicPlayerLyricArtistText = musicPlayerLyricArtistText;
    this.musicPlayerLyricCloseButton = musicPlayerLyricCloseButton;
    this.musicPlayerLyricLayout = musicPlayerLyricLayout;
    this.musicPlayerLyricSize = musicPlayerLyricSize;
    this.musicPlayerLyricText = musicPlayerLyricText;
    this.musicPlayerLyricTitleText = musicPlayerLyricTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicLyricLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The inflater then creates no layout params for the root, and the
    // root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicLyricLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params for that container. Passing
    // false keeps inflate returning the new root rather than the parent, which bind needs, and
    // attaching is done by hand below. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.music_lyric_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicLyricLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching. Breaking out of this block therefore
    // leaves id naming the first view, in this order, that was not found.
    missingId: {
      id = R.id.music_player_lyric_artist_text;
      TextView musicPlayerLyricArtistText = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayerLyricArtistText == null) {
        break missingId;
      }

      id = R.id.music_player_lyric_close_button;
      ImageButton musicPlayerLyricCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayerLyricCloseButton == null) {
        break missingId;
      }

      // Nothing is looked up here, so this step can never trigger the break. The cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout musicPlayerLyricLayout = (ConstraintLayout) rootView;

      id = R.id.music_player_lyric_size;
      ImageButton musicPlayerLyricSize = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayerLyricSize == null) {
        break missingId;
      }

      id = R.id.music_player_lyric_text;
      TextView musicPlayerLyricText = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayerLyricText == null) {
        break missingId;
      }

      id = R.id.music_player_lyric_title_text;
      TextView musicPlayerLyricTitleText = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayerLyricTitleText == null) {
        break missingId;
      }

      return new MusicLyricLayoutBinding((ConstraintLayout) rootView, musicPlayerLyricArtistText,
          musicPlayerLyricCloseButton, musicPlayerLyricLayout, musicPlayerLyricSize,
          musicPlayerLyricText, musicPlayerLyricTitleText);
    }
    // Turns the failing ID into its resource name for the message. For example, if only the size
    // button is absent, the name ends in id/music_player_lyric_size.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
