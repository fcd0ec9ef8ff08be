/*
 * Connects the delete row holder to its layout. The constructor looks up each bound id in the
 * given row view and stores the view in the holder's matching field, and unbind clears those
 * fields exactly once.
 */
package com.naver.android.ndrive.ui.datahome.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class DataHomeMainRecentDeleteViewHolder_ViewBinding implements Unbinder {
  private DataHomeMainRecentDeleteViewHolder target;

  @UiThread
  public DataHomeMainRecentDeleteViewHolder_ViewBinding(DataHomeMainRecentDeleteViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the row layout or holds another
    // view type, so a layout change shows up as soon as the holder is bound.
    target.dayText = Utils.findRequiredViewAsType(source, R.id.day_text, "field 'dayText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'contentText'", TextView.class);
    target.updateTimeText = Utils.findRequiredViewAsType(source, R.id.update_time_text, "field 'updateTimeText'", TextView.class);
    // The separator is only shown or hidden, so it is kept as a plain View with no type check.
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DataHomeMainRecentDeleteViewHolder target = this.target;
    if (target == null) {
      // A second unbind is an error because the first one drops the target reference.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.dayText = null;
    target.contentText = null;
    target.updateTimeText = null;
    target.separator = null;
  }
}
