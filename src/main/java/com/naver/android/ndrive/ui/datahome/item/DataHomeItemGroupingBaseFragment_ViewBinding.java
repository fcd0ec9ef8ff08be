/*
 * Binds the fragment's three views by id and routes grid item clicks to its onItemClick, and
 * unbind reverses each step. The constructor fails on a missing or wrongly typed view. unbind may
 * run once only; a second call throws IllegalStateException.
 */
package com.naver.android.ndrive.ui.datahome.item;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.stickygridheader.StickyGridHeadersGridView;
import com.nhn.android.ndrive.R;

public class DataHomeItemGroupingBaseFragment_ViewBinding implements Unbinder {
    private DataHomeItemGroupingBaseFragment target;

    /**
     * Kept so unbind can detach the click listener after the fragment's own field has been
     * cleared.
     */
    private View boundListView;

    @UiThread
    public DataHomeItemGroupingBaseFragment_ViewBinding(final DataHomeItemGroupingBaseFragment target, View source) {
        this.target = target;

        View view;
        target.listRefreshLayout = Utils.findRequiredViewAsType(source, R.id.list_refresh_layout, "field 'listRefreshLayout'", CustomSwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.list_view, "field 'listView' and method 'onItemClick'");
        target.listView = Utils.castView(view, R.id.list_view, "field 'listView'", StickyGridHeadersGridView.class);
        boundListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
                // Only the position reaches the fragment; the parent, the view and the row id are
                // dropped.
                target.onItemClick(position);
            }

        });
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DataHomeItemGroupingBaseFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so a second unbind fails the check above.
        this.target = null;

        target.listRefreshLayout = null;
        target.listView = null;
        target.emptyText = null;

        ((AdapterView<?>) boundListView).setOnItemClickListener(null);
        boundListView = null;
    }
}
