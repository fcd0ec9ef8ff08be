/*
 * Binds the delete_all Button of a recent-keyword header row onto its RecentKeywordHeaderHolder,
 * and nulls that field on unbind, which may run only once.
 */
package com.naver.android.ndrive.ui.photo.filter.keyword.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class PhotoKeywordRecentAdapter$RecentKeywordHeaderHolder_ViewBinding implements Unbinder {
  private PhotoKeywordRecentAdapter.RecentKeywordHeaderHolder target;

  @UiThread
  public PhotoKeywordRecentAdapter$RecentKeywordHeaderHolder_ViewBinding(PhotoKeywordRecentAdapter.RecentKeywordHeaderHolder target,
      View source) {
    this.target = target;

    // source is the row view handed to the holder's constructor; a missing id or a view that is
    // not a Button makes this lookup throw.
    target.delete_all = Utils.findRequiredViewAsType(source, R.id.delete_all, "field 'delete_all'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoKeywordRecentAdapter.RecentKeywordHeaderHolder target = this.target;
    // A cleared target means unbind already ran, so a repeat call fails here instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.delete_all = null;
  }
}
