/*
 * Links the fragment's grid, refresh layout and empty text to views in the given root by id, and
 * clears them again on unbind. Each lookup is required, so a layout missing one of these ids fails
 * at bind time instead of leaving a null field. unbind may run only once: a second call throws,
 * because target has already been cleared.
 */
package com.naver.android.ndrive.ui.together.photoadd;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.R;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;

public class PhotoAddAlbumImageFragment_ViewBinding implements Unbinder {
  private PhotoAddAlbumImageFragment target;

  @UiThread
  public PhotoAddAlbumImageFragment_ViewBinding(PhotoAddAlbumImageFragment target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid, "field 'gridView'", GridView.class);
    target.scrollRefreshLayout = Utils.findRequiredViewAsType(source, R.id.scroll_refresh_layout, "field 'scrollRefreshLayout'", CustomSwipeRefreshLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoAddAlbumImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.scrollRefreshLayout = null;
    target.emptyText = null;
  }
}
