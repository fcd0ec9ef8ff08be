/*
 * Looks up the video fragment's refresh layout, sticky-header grid and empty-text views in an
 * inflated root and assigns them into the fragment's fields. It also forwards grid item clicks and
 * long clicks to the fragment's sticky item handlers by position. The grid is also held here so
 * unbind can detach its listeners after clearing the fragment's fields. Calling unbind a second
 * time throws.
 */
package com.naver.android.ndrive.ui.datahome.item.video;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.stickygridheader.StickyGridHeadersGridViewWithPreviewThumbForDataHome;
import com.nhn.android.ndrive.R;

public class DataHomeItemVideoFragment_ViewBinding implements Unbinder {
    private DataHomeItemVideoFragment target;

    /**
     * Held separately because unbind nulls target.gridView before it removes the grid's listeners.
     */
    private View boundGridView;

    @UiThread
    public DataHomeItemVideoFragment_ViewBinding(final DataHomeItemVideoFragment target, View source) {
        this.target = target;

        View view;
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", CustomSwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.grid_view, "field 'gridView', method 'onStickyItemClick', and method 'onStickyItemLongClick'");
        // The cast fails with the field description if the grid view is not of the expected
        // sticky-header type.
        target.gridView = Utils.castView(view, R.id.grid_view, "field 'gridView'", StickyGridHeadersGridViewWithPreviewThumbForDataHome.class);
        boundGridView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onStickyItemClick(position);
            }
        });
        ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Whatever the fragment returns is handed back; its handler always returns true,
                // so a long press never also fires a click.
                return target.onStickyItemLongClick(position);
            }
        });
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DataHomeItemVideoFragment target = this.target;
        // Nulling target first marks the binding as spent, so a repeated unbind fails here before
        // touching any views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.gridView = null;
        target.emptyText = null;

        ((AdapterView<?>) boundGridView).setOnItemClickListener(null);
        ((AdapterView<?>) boundGridView).setOnItemLongClickListener(null);
        boundGridView = null;
    }
}
