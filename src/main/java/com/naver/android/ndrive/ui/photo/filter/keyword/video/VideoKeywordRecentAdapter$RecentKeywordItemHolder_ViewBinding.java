/*
 * Binds a recent keyword row's name text and delete view to an item holder and clears both on
 * unbind. Construction fails if either id is missing from the row layout, and unbind may run only
 * once.
 */
package com.naver.android.ndrive.ui.photo.filter.keyword.video;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class VideoKeywordRecentAdapter$RecentKeywordItemHolder_ViewBinding implements Unbinder {
  private VideoKeywordRecentAdapter.RecentKeywordItemHolder target;

  @UiThread
  public VideoKeywordRecentAdapter$RecentKeywordItemHolder_ViewBinding(
      VideoKeywordRecentAdapter.RecentKeywordItemHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // delete is kept as a plain View because the adapter only attaches a click listener to it,
    // while name is cast to TextView because it also receives setText.
    target.delete = Utils.findRequiredView(source, R.id.delete, "field 'delete'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoKeywordRecentAdapter.RecentKeywordItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.delete = null;
  }
}
