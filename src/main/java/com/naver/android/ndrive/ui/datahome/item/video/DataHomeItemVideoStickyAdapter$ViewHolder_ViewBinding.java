package com.naver.android.ndrive.ui.datahome.item.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.SquareImageView;
import com.nhn.android.ndrive.R;

public class DataHomeItemVideoStickyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DataHomeItemVideoStickyAdapter.ViewHolder target;

  @UiThread
  public DataHomeItemVideoStickyAdapter$ViewHolder_ViewBinding(
      DataHomeItemVideoStickyAdapter.ViewHolder target, View source) {
    this.target = target;

    // All lookups are required. A missing id, or a view of a different class, throws at bind time,
    // so the cell layout must provide all seven ids with these types.
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.video_thumbnail_image, "field 'thumbnail'", SquareImageView.class);
    target.durationLayout = Utils.findRequiredViewAsType(source, R.id.video_duration_layout, "field 'durationLayout'", ViewGroup.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.video_duration_text, "field 'duration'", TextView.class);
    target.dimmedLayout = Utils.findRequiredViewAsType(source, R.id.dimmed_layout, "field 'dimmedLayout'", ViewGroup.class);
    target.dimmedText = Utils.findRequiredViewAsType(source, R.id.dimmed_text, "field 'dimmedText'", TextView.class);
    target.checkImage = Utils.findRequiredViewAsType(source, R.id.video_check_image, "field 'checkImage'", CheckableImageView.class);
    target.checkBackground = Utils.findRequiredViewAsType(source, R.id.video_check_background_image, "field 'checkBackground'", SquareImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataHomeItemVideoStickyAdapter.ViewHolder target = this.target;
    // Guards against unbinding twice. target is cleared before the fields, so a repeated call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnail = null;
    target.durationLayout = null;
    target.duration = null;
    target.dimmedLayout = null;
    target.dimmedText = null;
    target.checkImage = null;
    target.checkBackground = null;
  }
}
