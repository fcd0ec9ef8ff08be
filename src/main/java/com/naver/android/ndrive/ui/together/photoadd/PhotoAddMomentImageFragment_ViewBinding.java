/*
 * Binds the fragment's grid, swipe-refresh layout and empty-text view from its inflated root, and
 * on unbind nulls all three so the fragment holds no views afterward. The fragment's onCreateView
 * relies on this binding before it attaches the adapter. A missing or wrongly typed view fails the
 * lookup, and a second unbind throws since target is already cleared.
 */
package com.naver.android.ndrive.ui.together.photoadd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class PhotoAddMomentImageFragment_ViewBinding implements Unbinder {
  private PhotoAddMomentImageFragment target;

  @UiThread
  public PhotoAddMomentImageFragment_ViewBinding(PhotoAddMomentImageFragment target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.album_image_grid_view, "field 'gridView'", GridView.class);
    target.scrollRefreshLayout = Utils.findRequiredViewAsType(source, R.id.scroll_swipe_refresh_layout, "field 'scrollRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.photo_album_empty_text, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoAddMomentImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.scrollRefreshLayout = null;
    target.emptyText = null;
  }
}
