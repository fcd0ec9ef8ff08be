/*
 * Looks up the total-items fragment's refresh layout, list and empty-text views in an inflated
 * root and assigns them into the fragment's fields. It also forwards list item clicks and long
 * clicks to the fragment by position. The list view is also held here so unbind can detach its
 * listeners. unbind clears the fragment's view fields and those listeners, and a second call
 * throws.
 */
package com.naver.android.ndrive.ui.datahome.item.total;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.nhn.android.ndrive.R;

public class DataHomeItemTotalFragment_ViewBinding implements Unbinder {
    private DataHomeItemTotalFragment target;

    /**
     * Kept apart from target.listView so unbind can still reach the list after it has nulled the
     * fragment's field.
     */
    private View boundListView;

    @UiThread
    public DataHomeItemTotalFragment_ViewBinding(final DataHomeItemTotalFragment target, View source) {
        this.target = target;

        View view;
        target.totalRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'totalRefreshLayout'", CustomSwipeRefreshLayout.class);
        // The description names the field and both handler methods and appears in the error raised
        // when no view with this id exists in source.
        view = Utils.findRequiredView(source, R.id.list_view, "field 'listView', method 'onItemClick', and method 'onItemLongClick'");
        target.listView = Utils.castView(view, R.id.list_view, "field 'listView'", ListView.class);
        boundListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onItemClick(position);
            }
        });
        ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The fragment's boolean is passed straight back; returning true consumes the long
                // press, so no ordinary click follows it.
                return target.onItemLongClick(position);
            }
        });
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DataHomeItemTotalFragment target = this.target;
        // A cleared target marks the binding as spent, so unbinding twice fails here instead of
        // touching views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.totalRefreshLayout = null;
        target.listView = null;
        target.emptyText = null;

        ((AdapterView<?>) boundListView).setOnItemClickListener(null);
        ((AdapterView<?>) boundListView).setOnItemLongClickListener(null);
        boundListView = null;
    }
}
