/*
 * Binds the moment fragment's four view fields from its inflated layout when constructed, and sets
 * them back to null in unbind. Each lookup uses findRequiredViewAsType, which fails at once if an
 * id is missing or the view has another type. unbind may run only once.
 */
package com.naver.android.ndrive.ui.datahome.item.moment;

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

public class DataHomeItemMomentFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind, and null afterwards marks the bindings as cleared.
     */
    private DataHomeItemMomentFragment target;

    @UiThread
    public DataHomeItemMomentFragment_ViewBinding(DataHomeItemMomentFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.momentRecyclerView = Utils.findRequiredViewAsType(source, R.id.moment_list, "field 'momentRecyclerView'", RecyclerView.class);
        target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fastscroller, "field 'fastScroller'", FastScrollerForRecyclerView.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DataHomeItemMomentFragment target = this.target;
        if (target == null) {
            // A second unbind throws here instead of silently nulling the fields again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // With these fields null, the fragment's null checks, such as those on emptyText, skip
        // their work after unbind.
        target.swipeRefreshLayout = null;
        target.momentRecyclerView = null;
        target.fastScroller = null;
        target.emptyText = null;
    }
}
