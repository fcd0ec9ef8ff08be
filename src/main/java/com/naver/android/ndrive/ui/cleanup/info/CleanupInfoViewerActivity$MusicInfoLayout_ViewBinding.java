/*
 * Binds the artist and album rows of the MusicInfoLayout holder, each a container view plus its
 * TextView, by id under a root view, and nulls all four fields on unbind.
 */
package com.naver.android.ndrive.ui.cleanup.info;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public final class CleanupInfoViewerActivity$MusicInfoLayout_ViewBinding implements Unbinder {
  private CleanupInfoViewerActivity.MusicInfoLayout target;

  /**
   * A missing id, or a view at artist or album that is not a TextView, throws
   * IllegalStateException naming the field, so the music section's layout must contain all four
   * ids.
   */
  @UiThread
  public CleanupInfoViewerActivity$MusicInfoLayout_ViewBinding(CleanupInfoViewerActivity.MusicInfoLayout target,
      View source) {
    this.target = target;

    target.artistLayout = Utils.findRequiredView(source, R.id.artist_layout, "field 'artistLayout'");
    target.artist = Utils.findRequiredViewAsType(source, R.id.artist, "field 'artist'", TextView.class);
    target.albumLayout = Utils.findRequiredView(source, R.id.album_layout, "field 'albumLayout'");
    target.album = Utils.findRequiredViewAsType(source, R.id.album, "field 'album'", TextView.class);
  }

  @Override
  public void unbind() {
    CleanupInfoViewerActivity.MusicInfoLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.artistLayout = null;
    target.artist = null;
    target.albumLayout = null;
    target.album = null;
  }
}
