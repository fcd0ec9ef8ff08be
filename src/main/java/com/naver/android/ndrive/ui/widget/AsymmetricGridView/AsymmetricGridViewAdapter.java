/*
 * Wraps a ListAdapter so an AsymmetricGridView, a ListView, can show it as a grid of rows.
 * recalculateRows groups the wrapped items into rows of the grid's column count; it runs on
 * construction, on every change of the wrapped data and when the grid's column count is set, and
 * each run notifies the list. getView builds one horizontal LinearLayout per row, reusing cell
 * views whose recorded view type matches and padding a short last row with invisible placeholders.
 * Cells take the clicks and forward the wrapped index and id to the grid.
 */
package com.naver.android.ndrive.ui.widget.AsymmetricGridView;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Puts the items of a ListAdapter into the rows of an {@link AsymmetricGridView}: each item
 * takes one cell, each row holds the grid's column count of cells, of equal width.
 */
public class AsymmetricGridViewAdapter extends BaseAdapter {

    private final Context context;
    private final AsymmetricGridView listView;
    private final ListAdapter wrappedAdapter;
    /**
     * Rebuilt whole by recalculateRows; its size is the list's count.
     */
    private final List<RowInfo> rows = new ArrayList<>();
    /** The wrapped adapter's view type of each cell view that it made. */
    private final Map<View, Integer> cellTypes = new WeakHashMap<>();

    public AsymmetricGridViewAdapter(Context context, AsymmetricGridView listView, ListAdapter adapter) {
        this.context = context;
        this.listView = listView;
        this.wrappedAdapter = adapter;
        // Both a change and an invalidation of the wrapped data rebuild the rows.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                recalculateRows();
            }

            @Override
            public void onInvalidated() {
                recalculateRows();
            }
        });
        recalculateRows();
    }

    /**
     * With five items and two columns this gives rows [0,1], [2,3] and [4]; with no items there
     * are no rows. Items that are not AsymmetricItem are kept with a null item.
     */
    void recalculateRows() {
        rows.clear();
        int columns = listView.getRequestedColumnCount();
        List<ItemInfo> row = new ArrayList<>();
        for (int i = 0; i < wrappedAdapter.getCount(); i++) {
            Object item = wrappedAdapter.getItem(i);
            row.add(new ItemInfo(i, item instanceof AsymmetricItem ? (AsymmetricItem) item : null));
            if (row.size() == columns) {
                rows.add(new RowInfo(columns, row));
                row = new ArrayList<>();
            }
        }
        // The trailing partial row, here [4], is added only if it holds anything.
        if (!row.isEmpty()) {
            rows.add(new RowInfo(columns, row));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public RowInfo getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it does not follow an item when rows are rebuilt.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // the cells take the clicks, not the rows
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int columns = listView.getRequestedColumnCount();
        LinearLayout layout = convertView instanceof LinearLayout ? (LinearLayout) convertView : new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        List<ItemInfo> items = rows.get(position).getItems();
        int spacing = listView.getRequestedHorizontalSpacing();
        for (int column = 0; column < columns; column++) {
            // The view at this column of a reused row, or null when the row has fewer children.
            View old = column < layout.getChildCount() ? layout.getChildAt(column) : null;
            View cell;
            if (column < items.size()) {
                final int index = items.get(column).getIndex();
                int type = wrappedAdapter.getItemViewType(index);
                // A cell is offered back to the wrapped adapter only when its recorded view type
                // equals the type now needed; placeholders have no recorded type and are never
                // offered.
                View convert = old != null && Integer.valueOf(type).equals(cellTypes.get(old)) ? old : null;
                cell = wrappedAdapter.getView(index, convert, layout);
                // Weak keys let cell views the list drops fall out of the map.
                cellTypes.put(cell, type);
                cell.setVisibility(View.VISIBLE);
                final long id = wrappedAdapter.getItemId(index);
                // Listeners are set on every bind, so the captured index and id match the item the
                // cell now shows.
                cell.setOnClickListener(v -> listView.onCellClick(v, index, id));
                cell.setOnLongClickListener(v -> listView.onCellLongClick(v, index, id));
            } else {
                // Only a placeholder is reused here; a real cell left over is replaced, so its
                // recorded type stays valid.
                cell = old != null && !cellTypes.containsKey(old) ? old : new View(context);
                cell.setVisibility(View.INVISIBLE);
            }
            // Zero width with weight 1 gives every column the same width; for three columns and
            // spacing 8, the two later columns get a left margin of 8.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            lp.leftMargin = column == 0 ? 0 : spacing;
            if (cell != old) {
                if (old != null) {
                    layout.removeViewAt(column);
                }
                // addView throws if the view already has a parent, so a cell the wrapped adapter
                // returned from elsewhere is detached first.
                if (cell.getParent() != null) {
                    ((ViewGroup) cell.getParent()).removeView(cell);
                }
                layout.addView(cell, column, lp);
            } else {
                cell.setLayoutParams(lp);
            }
        }
        // A row built for more columns, say three reused for two, loses its extra children.
        while (layout.getChildCount() > columns) {
            layout.removeViewAt(columns);
        }
        return layout;
    }
}
