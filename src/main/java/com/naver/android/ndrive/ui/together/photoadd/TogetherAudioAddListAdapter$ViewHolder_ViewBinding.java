/*
 * Binds the four view fields of TogetherAudioAddListAdapter.ViewHolder to the views of one row and
 * clears them on unbind, which throws if it is called a second time.
 */
package com.naver.android.ndrive.ui.together.photoadd;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.R;
import com.naver.android.ndrive.ui.widget.CheckableImageView;

public class TogetherAudioAddListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TogetherAudioAddListAdapter.ViewHolder holder;

  @UiThread
  public TogetherAudioAddListAdapter$ViewHolder_ViewBinding(TogetherAudioAddListAdapter.ViewHolder holder,
      View holderView) {
    this.holder = holder;

    holder.checkImage = Utils.findRequiredViewAsType(holderView, R.id.check_checkableiv, "field 'checkImage'", CheckableImageView.class);
    holder.titleText = Utils.findRequiredViewAsType(holderView, R.id.title_tv, "field 'titleText'", TextView.class);
    // playTimeText is looked up by the artist_tv id, so the play time appears in that view of the
    // shared row layout.
    holder.playTimeText = Utils.findRequiredViewAsType(holderView, R.id.artist_tv, "field 'playTimeText'", TextView.class);
    holder.musicThumb = Utils.findRequiredViewAsType(holderView, R.id.music_thumb, "field 'musicThumb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TogetherAudioAddListAdapter.ViewHolder holder = this.holder;
    // The holder is detached before its fields are nulled, and the null check blocks a repeated
    // unbind.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.checkImage = null;
    holder.titleText = null;
    holder.playTimeText = null;
    holder.musicThumb = null;
  }
}
