/*
 * Binds the name TextView and the delete view of one recent-keyword item row onto its
 * RecentKeywordItemHolder, and nulls both on unbind, which may run only once.
 */
package com.naver.android.ndrive.ui.photo.filter.keyword.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class PhotoKeywordRecentAdapter$RecentKeywordItemHolder_ViewBinding implements Unbinder {
  private PhotoKeywordRecentAdapter.RecentKeywordItemHolder target;

  @UiThread
  public PhotoKeywordRecentAdapter$RecentKeywordItemHolder_ViewBinding(PhotoKeywordRecentAdapter.RecentKeywordItemHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // No cast is done because the holder declares delete as a plain View, so the layout can use
    // any view type for it.
    target.delete = Utils.findRequiredView(source, R.id.delete, "field 'delete'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoKeywordRecentAdapter.RecentKeywordItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind is caught by the check above.
    this.target = null;

    target.name = null;
    target.delete = null;
  }
}
