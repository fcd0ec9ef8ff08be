/*
 * Links SearchedListFragment's refresh layout, recycler view, count text and empty view to views
 * found by id, and clears them on unbind. A missing id or a wrong type fails in the constructor. A
 * second unbind throws.
 */
package com.naver.android.ndrive.ui.photo.filter.list.searched;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;
import com.nhn.android.ndrive.R;

public class SearchedListFragment_ViewBinding implements Unbinder {
  private SearchedListFragment target;

  @UiThread
  public SearchedListFragment_ViewBinding(SearchedListFragment target, View source) {
    this.target = target;

    // The id sticky_refresh_layout must resolve to a CustomSwipeRefreshLayout, or the typed lookup
    // fails.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sticky_refresh_layout, "field 'refreshLayout'", CustomSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.countText = Utils.findRequiredViewAsType(source, R.id.count, "field 'countText'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchedListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first so a repeated unbind is rejected by the check above.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.countText = null;
    target.emptyView = null;
  }
}
