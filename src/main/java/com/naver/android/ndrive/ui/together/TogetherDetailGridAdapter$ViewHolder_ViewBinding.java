/*
 * Connects the ten fields of TogetherDetailGridAdapter.ViewHolder to the views of one grid cell,
 * looked up by resource id within the cell passed in. Every lookup is required, so a cell layout
 * missing any id fails when the holder is created. All of them except commentLayout are also
 * checked against the declared view type. unbind() clears each field once and sets the binding's
 * own target to null.
 */
package com.naver.android.ndrive.ui.together;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.R;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.SquareImageView;

public class TogetherDetailGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TogetherDetailGridAdapter.ViewHolder target;

  @UiThread
  public TogetherDetailGridAdapter$ViewHolder_ViewBinding(
      TogetherDetailGridAdapter.ViewHolder target, View source) {
    this.target = target;

    target.thumbnailImage = Utils.findRequiredViewAsType(source, R.id.thumbnail_image, "field 'thumbnailImage'", SquareImageView.class);
    target.gifTypeView = Utils.findRequiredViewAsType(source, R.id.gif_type_text, "field 'gifTypeView'", TextView.class);
    target.audioThumbnail = Utils.findRequiredViewAsType(source, R.id.audio_thumbnail, "field 'audioThumbnail'", SquareImageView.class);
    target.checkBackgroundImage = Utils.findRequiredViewAsType(source, R.id.check_background_image, "field 'checkBackgroundImage'", ImageView.class);
    target.checkImage = Utils.findRequiredViewAsType(source, R.id.check_image, "field 'checkImage'", CheckableImageView.class);
    // Unlike the other fields, this one is not type-checked, so any kind of view may carry the
    // commentLayout id.
    target.commentLayout = Utils.findRequiredView(source, R.id.commentLayout, "field 'commentLayout'");
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
    target.videoIcon = Utils.findRequiredViewAsType(source, R.id.video_icon, "field 'videoIcon'", ImageView.class);
    target.runningTimeText = Utils.findRequiredViewAsType(source, R.id.running_time_text, "field 'runningTimeText'", TextView.class);
    target.audioTitle = Utils.findRequiredViewAsType(source, R.id.audio_title, "field 'audioTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TogetherDetailGridAdapter.ViewHolder target = this.target;
    // Calling unbind() twice throws instead of nulling the fields of a holder that has already
    // been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnailImage = null;
    target.gifTypeView = null;
    target.audioThumbnail = null;
    target.checkBackgroundImage = null;
    target.checkImage = null;
    target.commentLayout = null;
    target.commentCount = null;
    target.videoIcon = null;
    target.runningTimeText = null;
    target.audioTitle = null;
  }
}
