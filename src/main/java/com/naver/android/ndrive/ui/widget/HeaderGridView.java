/*
 * Wraps each added header in a FullWidthLayout and, once headers exist, puts the caller's adapter
 * behind a HeaderAdapter that reserves numColumns cells per header before the real items. Each
 * header sits in the first cell of its row; the other cells of that row are invisible fillers that
 * copy its height. numColumns is read in setAdapter and again after each measure, since GridView
 * resolves its column count while measuring; a change notifies the adapter so the positions are
 * recounted. With no headers at setAdapter time the caller's adapter is used directly.
 */
package com.naver.android.ndrive.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A GridView with header views above its items, as a ListView has: each header takes a row of
 * its own and spans the grid's width. Positions handed to the item listeners count the header
 * rows' cells (numColumns a header) before the items.
 */
public class HeaderGridView extends GridView {

    /**
     * Holds the FullWidthLayout holders, not the caller's views; index k is the header of row k.
     */
    private final ArrayList<View> headerViews = new ArrayList<>();
    /**
     * Null while the grid shows the caller's adapter directly.
     */
    private HeaderAdapter headerAdapter;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Adds a header above the items; call it before {@link #setAdapter(ListAdapter)}. */
    public void addHeaderView(View view) {
        FrameLayout holder = new FullWidthLayout(getContext());
        holder.addView(view);
        headerViews.add(holder);
        // Only a current HeaderAdapter is told; if setAdapter ran with no headers, the new header
        // appears only after the next setAdapter.
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
    }

    public int getHeaderViewCount() {
        return headerViews.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (headerViews.isEmpty()) {
            headerAdapter = null;
            super.setAdapter(adapter);
            return;
        }
        headerAdapter = new HeaderAdapter(adapter);
        // Before the first measure getNumColumns can be below 1, so the adapter keeps its own
        // count, 1 at first, until onMeasure supplies the real one.
        if (getNumColumns() > 0) {
            headerAdapter.numColumns = getNumColumns();
        }
        super.setAdapter(headerAdapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super has resolved the column count; a change shifts every item's position,
        // so the adapter is notified and the grid lays out again.
        if (headerAdapter != null && getNumColumns() > 0 && headerAdapter.numColumns != getNumColumns()) {
            headerAdapter.numColumns = getNumColumns();
            headerAdapter.notifyDataSetChanged();
        }
    }

    /** A header's holder: as wide as the grid's inner width, whatever the column width is. */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            HeaderGridView grid = HeaderGridView.this;
            // The grid's inner width; the larger of it and the offered width is used, so a header
            // inside a narrow column cell still spans the grid.
            int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(Math.max(width, MeasureSpec.getSize(widthMeasureSpec)), MeasureSpec.EXACTLY),
                    heightMeasureSpec);
        }
    }

    /** Puts each header in the first cell of a row of its own, with empty cells after it. */
    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter adapter;
        int numColumns = 1;

        HeaderAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            if (adapter != null) {
                adapter.registerDataSetObserver(new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onInvalidated() {
                        notifyDataSetInvalidated();
                    }
                });
            }
        }

        private int headerCells() {
            // Example: two headers in three columns reserve six cells, positions 0 to 5; position
            // 7 is then item 1 of the caller's adapter.
            return headerViews.size() * numColumns;
        }

        @Override
        public int getCount() {
            return headerCells() + (adapter == null ? 0 : adapter.getCount());
        }

        @Override
        public Object getItem(int position) {
            int item = position - headerCells();
            // Header and filler cells give null here and -1 as their id.
            return item < 0 ? null : adapter.getItem(item);
        }

        @Override
        public long getItemId(int position) {
            int item = position - headerCells();
            return item < 0 ? -1 : adapter.getItemId(item);
        }

        @Override
        public boolean hasStableIds() {
            return adapter != null && adapter.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False because header and filler cells are disabled, so GridView asks isEnabled
            // position by position.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int item = position - headerCells();
            return item >= 0 && adapter.isEnabled(item);
        }

        @Override
        public int getViewTypeCount() {
            // The caller's types plus one for the fillers, whose type is the last index,
            // getViewTypeCount() - 1.
            return (adapter == null ? 1 : adapter.getViewTypeCount()) + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int item = position - headerCells();
            if (item < 0) {
                // headers are never recycled; the empty cells share one type
                return position % numColumns == 0 ? ITEM_VIEW_TYPE_HEADER_OR_FOOTER : getViewTypeCount() - 1;
            }
            return adapter.getItemViewType(item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int item = position - headerCells();
            if (item >= 0) {
                return adapter.getView(item, convertView, parent);
            }
            // position / numColumns is the header row: with three columns, position 4 is row 1,
            // and 4 % 3 = 1 makes it a filler.
            final View header = headerViews.get(position / numColumns);
            if (position % numColumns == 0) {
                return header;
            }
            // an empty cell as tall as its row's header (GridView takes a row's height from its last cell)
            View filler = convertView != null && !(convertView instanceof FullWidthLayout) ? convertView : new View(parent.getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // Takes its height from the header stored in the tag, so the filler is as tall
                    // as its row's header.
                    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), ((View) getTag()).getMeasuredHeight());
                }
            };
            // Set on every call, since a recycled filler may come from another header row.
            filler.setTag(header);
            // Invisible keeps the filler's space while drawing nothing.
            filler.setVisibility(INVISIBLE);
            return filler;
        }
    }
}
