/*
 * Connects an AlbumAddImageActivity to its swipe-refresh layout and recycler view. The constructor
 * looks both views up in the given root and stores them on the activity's fields, and unbind
 * clears those fields again.
 */
package com.naver.android.ndrive.ui.photo.album;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.nhn.android.ndrive.R;

public class AlbumAddImageActivity_ViewBinding implements Unbinder {
  private AlbumAddImageActivity target;

  @UiThread
  public AlbumAddImageActivity_ViewBinding(AlbumAddImageActivity target) {
    // With no root given, the whole window's decor view is searched, so the activity's content
    // must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumAddImageActivity_ViewBinding(AlbumAddImageActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", CustomSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.nhn.android.login.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumAddImageActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
