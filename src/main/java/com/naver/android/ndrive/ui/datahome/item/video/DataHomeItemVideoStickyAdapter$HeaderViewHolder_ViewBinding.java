/*
 * Looks up the six header-row views of the sticky video grid by resource id inside an inflated
 * header view and stores them in the header holder's fields. unbind sets those fields back to
 * null. The constructor runs on the UI thread when the holder binds itself, and unbind may be
 * called only once per instance.
 */
package com.naver.android.ndrive.ui.datahome.item.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class DataHomeItemVideoStickyAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private DataHomeItemVideoStickyAdapter.HeaderViewHolder target;

  @UiThread
  public DataHomeItemVideoStickyAdapter$HeaderViewHolder_ViewBinding(
      DataHomeItemVideoStickyAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is not found under source or the view found
    // has another type.
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
    target.selectItems = Utils.findRequiredViewAsType(source, R.id.check_button_select, "field 'selectItems'", ImageView.class);
    target.unSelectItems = Utils.findRequiredViewAsType(source, R.id.check_button_un_select, "field 'unSelectItems'", ImageView.class);
    // groupCountLayout is a plain View field, so this lookup needs no cast.
    target.groupCountLayout = Utils.findRequiredView(source, R.id.group_count_layout, "field 'groupCountLayout'");
    target.groupCountImage = Utils.findRequiredViewAsType(source, R.id.group_count_image, "field 'groupCountImage'", ImageView.class);
    target.groupCount = Utils.findRequiredViewAsType(source, R.id.group_count_text, "field 'groupCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataHomeItemVideoStickyAdapter.HeaderViewHolder target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateText = null;
    target.selectItems = null;
    target.unSelectItems = null;
    target.groupCountLayout = null;
    target.groupCountImage = null;
    target.groupCount = null;
  }
}
