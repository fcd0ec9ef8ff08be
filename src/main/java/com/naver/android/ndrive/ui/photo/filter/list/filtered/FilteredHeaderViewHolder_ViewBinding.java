/*
 * Binds the five views of a filtered list's group header to a header holder: a count area, the
 * date and count texts, a checkable select button and a more button. It nulls all five on unbind.
 * Every lookup is required, so the header layout must define each id or construction throws.
 */
package com.naver.android.ndrive.ui.photo.filter.list.filtered;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.nhn.android.ndrive.R;

public class FilteredHeaderViewHolder_ViewBinding implements Unbinder {
  private FilteredHeaderViewHolder target;

  @UiThread
  public FilteredHeaderViewHolder_ViewBinding(FilteredHeaderViewHolder target, View source) {
    this.target = target;

    // The count's container and its text come from separate ids, group_count_layout and
    // group_count_text, so the holder reaches them as separate fields.
    target.countView = Utils.findRequiredView(source, R.id.group_count_layout, "field 'countView'");
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
    target.countText = Utils.findRequiredViewAsType(source, R.id.group_count_text, "field 'countText'", TextView.class);
    // findRequiredViewAsType fails unless the view with this id is a CheckableImageView or a
    // subclass of it.
    target.checkButton = Utils.findRequiredViewAsType(source, R.id.check_button_select, "field 'checkButton'", CheckableImageView.class);
    target.moreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'moreBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilteredHeaderViewHolder target = this.target;
    // A second unbind throws here because the first call already dropped target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countView = null;
    target.dateText = null;
    target.countText = null;
    target.checkButton = null;
    target.moreBtn = null;
  }
}
