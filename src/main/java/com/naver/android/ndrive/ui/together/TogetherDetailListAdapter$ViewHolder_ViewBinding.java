/*
 * Connects each view field of TogetherDetailListAdapter.ViewHolder to its view in a row layout,
 * and clears those fields again later. The constructor looks up every ID under the given source
 * view and stores the result on the holder. unbind nulls the same fields so the holder stops
 * referring to the views. ButterKnife.bind, called in the holder's constructor, creates this
 * binding, and unbind may be called only once.
 */
package com.naver.android.ndrive.ui.together;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.R;
import com.naver.android.ndrive.ui.widget.StretchImageView;

public class TogetherDetailListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields get filled. unbind sets it to null, which is how a second
   * unbind is detected.
   */
  private TogetherDetailListAdapter.ViewHolder target;

  @UiThread
  public TogetherDetailListAdapter$ViewHolder_ViewBinding(TogetherDetailListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the source view's hierarchy and throws IllegalStateException, naming
    // the field in its message, when the ID is missing. The AsType variant also throws when the
    // view is not of the given class, so a layout missing any of these IDs fails here rather than
    // later.
    target.btnMoreComment = Utils.findRequiredViewAsType(source, R.id.together_more_comment_view, "field 'btnMoreComment'", TextView.class);
    target.commentListLayout = Utils.findRequiredViewAsType(source, R.id.together_comment_list_layout, "field 'commentListLayout'", LinearLayout.class);
    target.contentImage = Utils.findRequiredViewAsType(source, R.id.together_detail_item_content_image, "field 'contentImage'", StretchImageView.class);
    target.gifTypeView = Utils.findRequiredViewAsType(source, R.id.together_gif_type_view, "field 'gifTypeView'", TextView.class);
    // Fields typed as plain View use the untyped lookup, so only the presence of the ID is
    // checked.
    target.liveMotionView = Utils.findRequiredView(source, R.id.together_live_motion_type_view, "field 'liveMotionView'");
    target.moreCommmentLayout = Utils.findRequiredView(source, R.id.together_more_comment_layout, "field 'moreCommmentLayout'");
    target.commentWriteView = Utils.findRequiredView(source, R.id.together_write_comment_layout, "field 'commentWriteView'");
    target.commentMarginView = Utils.findRequiredView(source, R.id.together_comment_margin_view, "field 'commentMarginView'");
    target.audioContent = Utils.findRequiredView(source, R.id.together_audio_content, "field 'audioContent'");
    target.title = Utils.findRequiredViewAsType(source, R.id.together_audio_name, "field 'title'", TextView.class);
    target.playTime = Utils.findRequiredViewAsType(source, R.id.together_audio_playtime, "field 'playTime'", TextView.class);
    target.fullTime = Utils.findRequiredViewAsType(source, R.id.together_audio_fulltime, "field 'fullTime'", TextView.class);
    target.seperator = Utils.findRequiredView(source, R.id.together_audio_seperator, "field 'seperator'");
    target.playIcon = Utils.findRequiredView(source, R.id.together_audio_play_icon, "field 'playIcon'");
    target.pauseIcon = Utils.findRequiredView(source, R.id.together_audio_pause_icon, "field 'pauseIcon'");
    target.commentLine = Utils.findRequiredView(source, R.id.together_audio_comment_line, "field 'commentLine'");
    target.audioAlbumCoverView = Utils.findRequiredViewAsType(source, R.id.together_audio_album_cover_view, "field 'audioAlbumCoverView'", ImageView.class);
    target.audioAlbumOverView = Utils.findRequiredView(source, R.id.together_audio_album_over_view, "field 'audioAlbumOverView'");
    target.artistText = Utils.findRequiredViewAsType(source, R.id.together_audio_album_artist, "field 'artistText'", TextView.class);
    target.videoImage = Utils.findRequiredViewAsType(source, R.id.together_detail_item_video_image, "field 'videoImage'", StretchImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TogetherDetailListAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops the holder before clearing its fields, so the check above catches any
    // later call.
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added there needs a matching
    // line here.
    target.btnMoreComment = null;
    target.commentListLayout = null;
    target.contentImage = null;
    target.gifTypeView = null;
    target.liveMotionView = null;
    target.moreCommmentLayout = null;
    target.commentWriteView = null;
    target.commentMarginView = null;
    target.audioContent = null;
    target.title = null;
    target.playTime = null;
    target.fullTime = null;
    target.seperator = null;
    target.playIcon = null;
    target.pauseIcon = null;
    target.commentLine = null;
    target.audioAlbumCoverView = null;
    target.audioAlbumOverView = null;
    target.artistText = null;
    target.videoImage = null;
  }
}
