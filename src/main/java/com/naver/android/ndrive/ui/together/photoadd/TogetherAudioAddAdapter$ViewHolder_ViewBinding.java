/*
 * Wires the six view fields of TogetherAudioAddAdapter.ViewHolder to the views of one list row,
 * and clears them again in unbind. The constructor looks up each id inside holderView. unbind
 * nulls the same fields and may run only once for each binding.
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

public class TogetherAudioAddAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TogetherAudioAddAdapter.ViewHolder holder;

  @UiThread
  public TogetherAudioAddAdapter$ViewHolder_ViewBinding(TogetherAudioAddAdapter.ViewHolder holder, View holderView) {
    this.holder = holder;

    // findRequiredViewAsType throws when the id is not found under holderView or the view is not
    // of the given class; the quoted field name is used in that error message.
    holder.checkImage = Utils.findRequiredViewAsType(holderView, R.id.check_checkableiv, "field 'checkImage'", CheckableImageView.class);
    holder.titleText = Utils.findRequiredViewAsType(holderView, R.id.title_tv, "field 'titleText'", TextView.class);
    holder.playTimeText = Utils.findRequiredViewAsType(holderView, R.id.playTime_tv, "field 'playTimeText'", TextView.class);
    holder.artistText = Utils.findRequiredViewAsType(holderView, R.id.artist_tv, "field 'artistText'", TextView.class);
    holder.musicThumb = Utils.findRequiredViewAsType(holderView, R.id.music_thumb, "field 'musicThumb'", ImageView.class);
    holder.timeSideImage = Utils.findRequiredViewAsType(holderView, R.id.timeSide_image, "field 'timeSideImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TogetherAudioAddAdapter.ViewHolder holder = this.holder;
    // A second unbind finds holder already null and throws, so each binding can be released only
    // once.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.checkImage = null;
    holder.titleText = null;
    holder.playTimeText = null;
    holder.artistText = null;
    holder.musicThumb = null;
    holder.timeSideImage = null;
  }
}
