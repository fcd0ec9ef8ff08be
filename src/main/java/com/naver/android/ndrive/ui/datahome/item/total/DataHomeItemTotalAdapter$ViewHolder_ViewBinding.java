/*
 * Connects a DataHomeItemTotalAdapter.ViewHolder to one inflated row. The constructor looks up
 * each required view by id in source and stores it in the matching holder field; ButterKnife's
 * findRequired helpers fail with an exception naming the field when the id is missing or the view
 * has the wrong type. unbind reverses this by nulling every field.
 */
package com.naver.android.ndrive.ui.datahome.item.total;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CheckableRelativeLayout;
import com.naver.android.ndrive.ui.widget.ThumbnailImageView;
import com.nhn.android.ndrive.R;

public class DataHomeItemTotalAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is set to null by unbind, and the null value marks the bindings as
   * cleared.
   */
  private DataHomeItemTotalAdapter.ViewHolder target;

  @UiThread
  public DataHomeItemTotalAdapter$ViewHolder_ViewBinding(DataHomeItemTotalAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup uses the same id as the matching @BindView on the holder, so the layout and the
    // holder must agree on these ids.
    target.layout = Utils.findRequiredViewAsType(source, R.id.total_item_layout, "field 'layout'", CheckableRelativeLayout.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ThumbnailImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.thumbnailVideoOverlay = Utils.findRequiredViewAsType(source, R.id.thumbnail_video_overlay, "field 'thumbnailVideoOverlay'", ImageView.class);
    // animatedGifIcon and separator are plain View fields, so no cast check is made for them.
    target.animatedGifIcon = Utils.findRequiredView(source, R.id.animated_gif_icon, "field 'animatedGifIcon'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title'", TextView.class);
    target.dateTime = Utils.findRequiredViewAsType(source, R.id.date_time_text, "field 'dateTime'", TextView.class);
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.file_size_text, "field 'fileSize'", TextView.class);
    target.dimmedLayout = Utils.findRequiredViewAsType(source, R.id.dimmed_layout, "field 'dimmedLayout'", ViewGroup.class);
    target.dimmedText = Utils.findRequiredViewAsType(source, R.id.dimmed_text, "field 'dimmedText'", TextView.class);
    target.checkImage = Utils.findRequiredViewAsType(source, R.id.total_check_image, "field 'checkImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataHomeItemTotalAdapter.ViewHolder target = this.target;
    // A second unbind call reaches this check and throws, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a failure part way through still
    // leaves the binding marked as cleared.
    this.target = null;

    target.layout = null;
    target.thumbnail = null;
    target.icon = null;
    target.thumbnailVideoOverlay = null;
    target.animatedGifIcon = null;
    target.title = null;
    target.dateTime = null;
    target.separator = null;
    target.fileSize = null;
    target.dimmedLayout = null;
    target.dimmedText = null;
    target.checkImage = null;
  }
}
