/*
 * Binds the recent keyword header's delete_all text to a header holder and clears it on unbind. A
 * missing delete_all id fails at construction, and a second unbind throws because target is
 * already null.
 */
package com.naver.android.ndrive.ui.photo.filter.keyword.video;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class VideoKeywordRecentAdapter$RecentKeywordHeaderHolder_ViewBinding implements Unbinder {
  private VideoKeywordRecentAdapter.RecentKeywordHeaderHolder target;

  @UiThread
  public VideoKeywordRecentAdapter$RecentKeywordHeaderHolder_ViewBinding(
      VideoKeywordRecentAdapter.RecentKeywordHeaderHolder target, View source) {
    this.target = target;

    // VideoKeywordRecentAdapter sets a click listener on this view each time a header is bound, so
    // the lookup must succeed before the first bind.
    target.delete_all = Utils.findRequiredViewAsType(source, R.id.delete_all, "field 'delete_all'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoKeywordRecentAdapter.RecentKeywordHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.delete_all = null;
  }
}
