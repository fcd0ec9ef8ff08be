/*
 * Connects a HeaderViewHolder to the views of a header layout and later releases them. The
 * constructor looks up six views under the given root by id and stores them in the holder's
 * fields, and unbind nulls the same fields.
 */
package com.naver.android.ndrive.ui.datahome.item.photo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class DataHomeItemPhotoStickyAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private DataHomeItemPhotoStickyAdapter.HeaderViewHolder target;

  @UiThread
  public DataHomeItemPhotoStickyAdapter$HeaderViewHolder_ViewBinding(DataHomeItemPhotoStickyAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field if its id is absent from the
    // inflated view, so the header layout must contain all six ids.
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
    target.selectItems = Utils.findRequiredViewAsType(source, R.id.check_button_select, "field 'selectItems'", ImageView.class);
    target.unSelectItems = Utils.findRequiredViewAsType(source, R.id.check_button_un_select, "field 'unSelectItems'", ImageView.class);
    target.groupCountLayout = Utils.findRequiredView(source, R.id.group_count_layout, "field 'groupCountLayout'");
    target.groupCountImage = Utils.findRequiredViewAsType(source, R.id.group_count_image, "field 'groupCountImage'", ImageView.class);
    target.groupCount = Utils.findRequiredViewAsType(source, R.id.group_count_text, "field 'groupCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataHomeItemPhotoStickyAdapter.HeaderViewHolder target = this.target;
    // Because the first unbind clears target, a second call throws instead of silently doing
    // nothing.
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
