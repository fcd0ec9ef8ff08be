/*
 * Connects the join row holder to its layout. The constructor finds each bound id in the given row
 * view, checks its type where a subclass is needed, and stores it in the holder. unbind nulls
 * those fields and may run only once.
 */
package com.naver.android.ndrive.ui.datahome.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class DataHomeMainRecentJoinViewHolder_ViewBinding implements Unbinder {
  private DataHomeMainRecentJoinViewHolder target;

  @UiThread
  public DataHomeMainRecentJoinViewHolder_ViewBinding(DataHomeMainRecentJoinViewHolder target,
      View source) {
    this.target = target;

    target.dayText = Utils.findRequiredViewAsType(source, R.id.day_text, "field 'dayText'", TextView.class);
    // The thumbnail must be an ImageView because Glide loads the profile bitmap into it.
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'content'", TextView.class);
    target.updateTime = Utils.findRequiredViewAsType(source, R.id.update_time_text, "field 'updateTime'", TextView.class);
    // The separator only toggles visibility, so a plain View lookup is enough.
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DataHomeMainRecentJoinViewHolder target = this.target;
    if (target == null) {
      // Calling unbind twice throws, since the first call drops the target.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so the binding cannot be reused after this
    // point.
    this.target = null;

    target.dayText = null;
    target.thumbnail = null;
    target.content = null;
    target.updateTime = null;
    target.separator = null;
  }
}
