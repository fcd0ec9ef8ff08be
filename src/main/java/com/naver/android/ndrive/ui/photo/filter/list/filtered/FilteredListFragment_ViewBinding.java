/*
 * Attaches a filtered list fragment's swipe refresh layout, recycler view, fast scroller and empty
 * view to views in its root, and clears those four fields on unbind. Three lookups cast to the
 * app's own widget types, so each id must point to a view of that type or construction fails.
 */
package com.naver.android.ndrive.ui.photo.filter.list.filtered;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;
import com.nhn.android.ndrive.R;

public class FilteredListFragment_ViewBinding implements Unbinder {
  private FilteredListFragment target;

  @UiThread
  public FilteredListFragment_ViewBinding(FilteredListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sticky_refresh_layout, "field 'refreshLayout'", CustomSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'fastScroller'", FastScrollerForRecyclerView.class);
    // The empty view id is read from a different R class than the other three lookups, so the view
    // in the layout must carry that resource id.
    target.emptyView = Utils.findRequiredViewAsType(source, com.nhn.android.login.R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilteredListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind all four fragment fields are null, so fragment code running later must not
    // touch them.
    target.refreshLayout = null;
    target.recyclerView = null;
    target.fastScroller = null;
    target.emptyView = null;
  }
}
