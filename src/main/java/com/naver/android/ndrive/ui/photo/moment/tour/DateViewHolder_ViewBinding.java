/*
 * Attaches the date text view of the inflated item to its holder field, and detaches it again on
 * unbind.
 */
package com.naver.android.ndrive.ui.photo.moment.tour;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public final class DateViewHolder_ViewBinding implements Unbinder {
  private DateViewHolder target;

  @UiThread
  public DateViewHolder_ViewBinding(DateViewHolder target, View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
  }

  @Override
  public void unbind() {
    DateViewHolder target = this.target;
    // A second unbind fails here instead of doing nothing, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
  }
}
