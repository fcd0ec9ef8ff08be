/*
 * Binds a collage cell holder to the child views of one cell layout, and releases them again. The
 * constructor fills the holder's fields by view id; unbind nulls them and the stored target.
 */
package com.naver.android.ndrive.ui.widget.collageview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CustomVideoView.CroppedVideoView;
import com.nhn.android.ndrive.R;

public class MediaItemCollageWrapper$CollageViewHolder_ViewBinding implements Unbinder {
  private MediaItemCollageWrapper.CollageViewHolder target;

  @UiThread
  public MediaItemCollageWrapper$CollageViewHolder_ViewBinding(
      MediaItemCollageWrapper.CollageViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if the id is missing from the cell layout or the
    // view has a different type, and the quoted field name appears in that error.
    target.videoBackgroundImage = Utils.findRequiredViewAsType(source, R.id.video_background_image, "field 'videoBackgroundImage'", ImageView.class);
    target.thumbnailView = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnailView'", ImageView.class);
    target.audioTitleText = Utils.findRequiredViewAsType(source, R.id.audio_title, "field 'audioTitleText'", TextView.class);
    target.runningTimeText = Utils.findRequiredViewAsType(source, R.id.running_time_text, "field 'runningTimeText'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.autoplay_video, "field 'videoView'", CroppedVideoView.class);
    // liveMotion is looked up as a plain View, so no type cast is checked.
    target.liveMotion = Utils.findRequiredView(source, R.id.live_motion, "field 'liveMotion'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaItemCollageWrapper.CollageViewHolder target = this.target;
    // unbind may run only once per binding; a second call throws because the target was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoBackgroundImage = null;
    target.thumbnailView = null;
    target.audioTitleText = null;
    target.runningTimeText = null;
    target.videoView = null;
    target.liveMotion = null;
  }
}
