/*
 * Sets and clears the four view fields of a HeaderViewHolder. The constructor looks each view up
 * by id, and unbind nulls the fields and may succeed only once.
 */
package com.naver.android.ndrive.ui.photo.filter.list.filtered;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class HeaderViewHolder_ViewBinding implements Unbinder {
  private HeaderViewHolder target;

  @UiThread
  public HeaderViewHolder_ViewBinding(HeaderViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, naming the field in
    // the message.
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
    target.countText = Utils.findRequiredViewAsType(source, R.id.group_count_text, "field 'countText'", TextView.class);
    target.unCheckButton = Utils.findRequiredViewAsType(source, R.id.check_button_un_select, "field 'unCheckButton'", ImageView.class);
    target.checkButton = Utils.findRequiredViewAsType(source, R.id.check_button_select, "field 'checkButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderViewHolder target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateText = null;
    target.countText = null;
    target.unCheckButton = null;
    target.checkButton = null;
  }
}
