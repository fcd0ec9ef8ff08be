/*
 * Attaches the activity's two swipe-refresh layouts, its list and grid views and its edit-mode
 * container to its fields, looking each one up by resource id under a given root view. The
 * one-argument constructor uses the window's decor view as that root, so it must run after the
 * content view is set or the required lookups fail. unbind() nulls the five fields and can be
 * called only once.
 */
package com.naver.android.ndrive.ui.together;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.R;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.HeaderGridView;

public class TogetherDetailListActivity_ViewBinding implements Unbinder {
  private TogetherDetailListActivity target;

  @UiThread
  public TogetherDetailListActivity_ViewBinding(TogetherDetailListActivity target) {
    // Delegates to the two-argument constructor with the decor view, which holds the whole view
    // tree of the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TogetherDetailListActivity_ViewBinding(TogetherDetailListActivity target, View source) {
    this.target = target;

    target.listRefreshLayout = Utils.findRequiredViewAsType(source, R.id.list_refresh_layout, "field 'listRefreshLayout'", CustomSwipeRefreshLayout.class);
    target.togetherListView = Utils.findRequiredViewAsType(source, R.id.togetherListView, "field 'togetherListView'", ListView.class);
    target.gridRefreshLayout = Utils.findRequiredViewAsType(source, R.id.grid_refresh_layout, "field 'gridRefreshLayout'", CustomSwipeRefreshLayout.class);
    target.togetherGridView = Utils.findRequiredViewAsType(source, R.id.togetherGridView, "field 'togetherGridView'", HeaderGridView.class);
    target.editModeLayout = Utils.findRequiredViewAsType(source, R.id.editModeLayout, "field 'editModeLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TogetherDetailListActivity target = this.target;
    // A repeat call throws, since the first unbind() already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listRefreshLayout = null;
    target.togetherListView = null;
    target.gridRefreshLayout = null;
    target.togetherGridView = null;
    target.editModeLayout = null;
  }
}
