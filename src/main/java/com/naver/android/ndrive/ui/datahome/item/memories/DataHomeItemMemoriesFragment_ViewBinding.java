/*
 * Binds and unbinds the fragment's four view fields. The constructor looks up each view by id in
 * the inflated source view and assigns it to the target fragment, failing if a view is missing or
 * has the wrong type. unbind sets those fields back to null and drops the target.
 */
package com.naver.android.ndrive.ui.datahome.item.memories;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;
import com.nhn.android.ndrive.R;

public class DataHomeItemMemoriesFragment_ViewBinding implements Unbinder {
    private DataHomeItemMemoriesFragment target;

    @UiThread
    public DataHomeItemMemoriesFragment_ViewBinding(DataHomeItemMemoriesFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.momentRecyclerView = Utils.findRequiredViewAsType(source, R.id.moment_list, "field 'momentRecyclerView'", RecyclerView.class);
        target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fastscroller, "field 'fastScroller'", FastScrollerForRecyclerView.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DataHomeItemMemoriesFragment target = this.target;
        // A second unbind finds no target and throws, so each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.momentRecyclerView = null;
        target.fastScroller = null;
        target.emptyText = null;
    }
}
