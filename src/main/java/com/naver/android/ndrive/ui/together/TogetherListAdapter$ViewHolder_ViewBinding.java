/*
 * Wires a list row's views into the fields of TogetherListAdapter.ViewHolder, and later clears
 * them again. The constructor finds each field's view in the inflated row by its id and stores it
 * on the holder. unbind drops the holder reference and then nulls every field, so the row's views
 * are no longer held. Each binding is built once per holder and can be unbound at most once,
 * because a second unbind throws.
 */
package com.naver.android.ndrive.ui.together;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.R;
import com.naver.android.ndrive.common.support.ui.image.AnimateImageView;
import com.naver.android.ndrive.ui.widget.StretchImageView;

public class TogetherListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. The constructor sets it and unbind resets it to null, and unbind uses
   * that null to detect a repeated call.
   */
  private TogetherListAdapter.ViewHolder holder;

  @UiThread
  public TogetherListAdapter$ViewHolder_ViewBinding(TogetherListAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup is required: if the row layout lacks the id, the call throws, and the quoted
    // field name goes into that error message. The AsType variants also cast the found view to the
    // field's declared type, so a layout that uses another view class fails here rather than at
    // first use.
    holder.txtTogetherMsg = Utils.findRequiredViewAsType(source, R.id.updateTitleTextView, "field 'txtTogetherMsg'", TextView.class);
    holder.txtNickName = Utils.findRequiredViewAsType(source, R.id.txtTaskUserName, "field 'txtNickName'", TextView.class);
    holder.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTaskTime, "field 'txtTime'", TextView.class);
    holder.btnMoreComment = Utils.findRequiredViewAsType(source, R.id.moreCommentTextView, "field 'btnMoreComment'", TextView.class);
    holder.commentListLayout = Utils.findRequiredViewAsType(source, R.id.commentListLayout, "field 'commentListLayout'", LinearLayout.class);
    holder.redDot = Utils.findRequiredViewAsType(source, R.id.redDot, "field 'redDot'", ImageView.class);
    // Fields typed as plain View use the untyped lookup, so any view class in the layout is
    // accepted for them.
    holder.contentView = Utils.findRequiredView(source, R.id.togetherContent, "field 'contentView'");
    holder.moreCommentLayout = Utils.findRequiredView(source, R.id.refresh_view, "field 'moreCommentLayout'");
    // These two fields hold custom image views, so the layout must place those classes, or
    // subclasses, under these ids for the cast to succeed.
    holder.sequentialImageView = Utils.findRequiredViewAsType(source, R.id.multipart_preview, "field 'sequentialImageView'", AnimateImageView.class);
    holder.oneImageThumbnail = Utils.findRequiredViewAsType(source, R.id.one_image_preview, "field 'oneImageThumbnail'", StretchImageView.class);
    holder.thumbnailImage = Utils.findRequiredViewAsType(source, R.id.thumbnailImage, "field 'thumbnailImage'", ImageView.class);
    holder.countTextView = Utils.findRequiredViewAsType(source, R.id.countTextView, "field 'countTextView'", TextView.class);
    holder.commentLayout = Utils.findRequiredViewAsType(source, R.id.commentLayout, "field 'commentLayout'", LinearLayout.class);
    holder.commentWriteView = Utils.findRequiredView(source, R.id.commentWriteView, "field 'commentWriteView'");
    holder.moreView = Utils.findRequiredViewAsType(source, R.id.moreTextView, "field 'moreView'", TextView.class);
    holder.commentMarginView = Utils.findRequiredView(source, R.id.commentMarginLayout, "field 'commentMarginView'");
    holder.menuButton = Utils.findRequiredViewAsType(source, R.id.menuButton, "field 'menuButton'", ImageView.class);
    holder.liveMotion = Utils.findRequiredView(source, R.id.live_motion, "field 'liveMotion'");
    holder.morePicturesIcon = Utils.findRequiredViewAsType(source, R.id.morePicturesIcon, "field 'morePicturesIcon'", FrameLayout.class);
    holder.topLayout = Utils.findRequiredViewAsType(source, R.id.togetherSystemPreviewTopLayout, "field 'topLayout'", LinearLayout.class);
    holder.contentLayout = Utils.findRequiredViewAsType(source, R.id.previewLayout, "field 'contentLayout'", LinearLayout.class);
    holder.systemLayout = Utils.findRequiredViewAsType(source, R.id.togetherSystemPreviewContainer, "field 'systemLayout'", LinearLayout.class);
    holder.systemImage = Utils.findRequiredViewAsType(source, R.id.systemGroupImage, "field 'systemImage'", ImageView.class);
    holder.systemDateText = Utils.findRequiredViewAsType(source, R.id.togetherSystemDateTextView, "field 'systemDateText'", TextView.class);
    holder.systemTitleText = Utils.findRequiredViewAsType(source, R.id.togetherSystemTitle, "field 'systemTitleText'", TextView.class);
    holder.systemMessageText = Utils.findRequiredViewAsType(source, R.id.togetherSystemMsg, "field 'systemMessageText'", TextView.class);
    holder.updateCommentInfo = Utils.findRequiredViewAsType(source, R.id.updateInfo, "field 'updateCommentInfo'", RelativeLayout.class);
    holder.updateInfoNick = Utils.findRequiredViewAsType(source, R.id.updateInfoNick, "field 'updateInfoNick'", TextView.class);
    holder.updaeInfoRedDot = Utils.findRequiredViewAsType(source, R.id.updateInfoRedDot, "field 'updaeInfoRedDot'", ImageView.class);
    holder.audioContentsItem = Utils.findRequiredView(source, R.id.audioContentsItem, "field 'audioContentsItem'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field to a local before clearing it lets the method detect a second call and
    // still reach the holder to null its views.
    TogetherListAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so any later call hits the IllegalStateException above instead of
    // touching the holder again.
    this.holder = null;

    // Every field set in the constructor is nulled here, one for one, so a field added to one list
    // must also be added to the other.
    holder.txtTogetherMsg = null;
    holder.txtNickName = null;
    holder.txtTime = null;
    holder.btnMoreComment = null;
    holder.commentListLayout = null;
    holder.redDot = null;
    holder.contentView = null;
    holder.moreCommentLayout = null;
    holder.sequentialImageView = null;
    holder.oneImageThumbnail = null;
    holder.thumbnailImage = null;
    holder.countTextView = null;
    holder.commentLayout = null;
    holder.commentWriteView = null;
    holder.moreView = null;
    holder.commentMarginView = null;
    holder.menuButton = null;
    holder.liveMotion = null;
    holder.morePicturesIcon = null;
    holder.topLayout = null;
    holder.contentLayout = null;
    holder.systemLayout = null;
    holder.systemImage = null;
    holder.systemDateText = null;
    holder.systemTitleText = null;
    holder.systemMessageText = null;
    holder.updateCommentInfo = null;
    holder.updateInfoNick = null;
    holder.updaeInfoRedDot = null;
    holder.audioContentsItem = null;
  }
}
