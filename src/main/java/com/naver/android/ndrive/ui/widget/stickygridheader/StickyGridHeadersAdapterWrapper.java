package com.naver.android.ndrive.ui.widget.stickygridheader;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays a sectioned adapter out on the grid: each section starts with a header row (the header
 * view in the first cell, spanning the grid's width, and empty cells after it) and its last item
 * row is filled up with empty cells, so every section starts on a row of its own. A plain
 * ListAdapter is handed on as it is, without headers.
 */
public class StickyGridHeadersAdapterWrapper extends BaseAdapter {

    private static final class Section {
        long id;
        int index;
        int firstItem;
        int count;
        int firstPosition;
    }

    private final Context context;
    private final ListAdapter delegate;
    private final StickyGridHeadersGridView grid;
    private final List<Section> sections = new ArrayList<>();
    private final boolean hasHeaders;
    private int numColumns = 1;
    private int count;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            rebuild();
            notifyDataSetInvalidated();
        }
    };

    public StickyGridHeadersAdapterWrapper(Context context, StickyGridHeadersGridView grid, ListAdapter delegate) {
        this.context = context;
        this.grid = grid;
        this.delegate = delegate;
        this.hasHeaders = delegate instanceof StickyGridHeadersBaseAdapter || delegate instanceof StickyGridHeadersSimpleAdapter;
        delegate.registerDataSetObserver(observer);
        rebuild();
    }

    public ListAdapter getWrappedAdapter() {
        return delegate;
    }

    void release() {
        delegate.unregisterDataSetObserver(observer);
    }

    void setNumColumns(int numColumns) {
        numColumns = Math.max(1, numColumns);
        if (this.numColumns != numColumns) {
            this.numColumns = numColumns;
            rebuild();
            notifyDataSetChanged();
        }
    }

    private void rebuild() {
        sections.clear();
        if (!hasHeaders) {
            count = delegate.getCount();
            return;
        }
        if (delegate instanceof StickyGridHeadersBaseAdapter) {
            StickyGridHeadersBaseAdapter base = (StickyGridHeadersBaseAdapter) delegate;
            int first = 0;
            for (int h = 0; h < base.getNumHeaders(); h++) {
                int n = base.getCountForHeader(h);
                addSection(h, h, first, n);
                first += n;
            }
        } else {
            StickyGridHeadersSimpleAdapter simple = (StickyGridHeadersSimpleAdapter) delegate;
            int items = simple.getCount();
            for (int i = 0; i < items; ) {
                long id = simple.getHeaderId(i);
                int start = i;
                while (i < items && simple.getHeaderId(i) == id) {
                    i++;
                }
                addSection(id, sections.size(), start, i - start);
            }
        }
        count = 0;
        for (Section section : sections) {
            section.firstPosition = count;
            count += numColumns + (section.count + numColumns - 1) / numColumns * numColumns;
        }
    }

    private void addSection(long id, int index, int firstItem, int itemCount) {
        Section section = new Section();
        section.id = id;
        section.index = index;
        section.firstItem = firstItem;
        section.count = itemCount;
        sections.add(section);
    }

    private Section sectionAt(int position) {
        Section found = null;
        for (Section section : sections) {
            if (section.firstPosition > position) {
                break;
            }
            found = section;
        }
        return found;
    }

    /** The delegate's position of the item at this grid position, or -1 for a header or an empty cell. */
    public int getItemPosition(int position) {
        if (!hasHeaders) {
            return position < count ? position : -1;
        }
        Section section = sectionAt(position);
        if (section == null) {
            return -1;
        }
        int offset = position - section.firstPosition - numColumns;
        return (offset < 0 || offset >= section.count) ? -1 : section.firstItem + offset;
    }

    /** Whether this grid position lies in a header row. */
    public boolean isHeader(int position) {
        if (!hasHeaders) {
            return false;
        }
        Section section = sectionAt(position);
        return section != null && position - section.firstPosition < numColumns;
    }

    /** The header id of the section that holds this grid position. */
    public long getHeaderId(int position) {
        Section section = sectionAt(position);
        return section == null ? -1 : section.id;
    }

    /** The grid position of the header row of the section with this id, or 0 where none has it. */
    public int getFirstPositionByHeaderId(long headerId) {
        for (Section section : sections) {
            if (section.id == headerId) {
                return section.firstPosition;
            }
        }
        return 0;
    }

    /** The grid position of the header row of the section that holds this grid position. */
    public int getFirstPositionByItemPosition(int position) {
        Section section = sectionAt(position);
        return section == null ? 0 : section.firstPosition;
    }

    /** Has the delegate load the thumbnail of the header of the item at this grid position. */
    public void loadHeaderThumbnail(int position, ImageView imageView) {
        int itemPosition = getItemPosition(position);
        if (itemPosition >= 0 && delegate instanceof StickyHeaderAdapter) {
            ((StickyHeaderAdapter) delegate).loadHeaderThumbnail(itemPosition, imageView);
        }
    }

    /** The delegate's header view of the section that holds this grid position (null without headers). */
    View getHeaderView(int position, View convertView, ViewGroup parent) {
        Section section = sectionAt(position);
        if (section == null) {
            return null;
        }
        if (delegate instanceof StickyGridHeadersBaseAdapter) {
            return ((StickyGridHeadersBaseAdapter) delegate).getHeaderView(section.index, convertView, parent);
        }
        return ((StickyGridHeadersSimpleAdapter) delegate).getHeaderView(section.firstItem, convertView, parent);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        int itemPosition = getItemPosition(position);
        return itemPosition < 0 ? null : delegate.getItem(itemPosition);
    }

    @Override
    public long getItemId(int position) {
        int itemPosition = getItemPosition(position);
        if (itemPosition >= 0) {
            return delegate.getItemId(itemPosition);
        }
        return isHeader(position) ? getHeaderId(position) : -1;
    }

    @Override
    public boolean hasStableIds() {
        return delegate.hasStableIds();
    }

    @Override
    public int getViewTypeCount() {
        return delegate.getViewTypeCount() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        int itemPosition = getItemPosition(position);
        if (itemPosition >= 0) {
            return delegate.getItemViewType(itemPosition);
        }
        Section section = sectionAt(position);
        boolean headerCell = section != null && position == section.firstPosition;
        return delegate.getViewTypeCount() + (headerCell ? 0 : 1);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        int itemPosition = getItemPosition(position);
        if (itemPosition >= 0) {
            return delegate.isEnabled(itemPosition);
        }
        return isHeader(position) && grid.hasHeaderClickListener();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemPosition = getItemPosition(position);
        if (itemPosition >= 0) {
            return delegate.getView(itemPosition, convertView, parent);
        }
        Section section = sectionAt(position);
        if (section != null && position == section.firstPosition) {
            HeaderCell cell = convertView instanceof HeaderCell ? (HeaderCell) convertView : new HeaderCell(context);
            View old = cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
            View header = getHeaderView(position, old, cell);
            if (header != old) {
                cell.removeAllViews();
                cell.addView(header);
            }
            cell.position = position;
            return cell;
        }
        FillerCell filler = convertView instanceof FillerCell ? (FillerCell) convertView : new FillerCell(context);
        filler.headerRowOf = section != null && position - section.firstPosition < numColumns ? section.firstPosition : -1;
        return filler;
    }

    /** The first cell of a header row: it measures to the grid's whole inner width. */
    private class HeaderCell extends FrameLayout {
        int position = -1;

        HeaderCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
            if (width <= 0) {
                width = MeasureSpec.getSize(widthMeasureSpec) * numColumns;
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /** An empty cell; in a header row it takes the header's height, so the row keeps it. */
    private class FillerCell extends View {
        int headerRowOf = -1;

        FillerCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = 0;
            // GridView takes a row's height from its last cell, so the empty cells of a header row
            // measure as tall as the header cell that the row laid out before them.
            for (int i = 0; headerRowOf >= 0 && i < grid.getChildCount(); i++) {
                View child = grid.getChildAt(i);
                if (child instanceof HeaderCell && ((HeaderCell) child).position == headerRowOf) {
                    height = child.getMeasuredHeight();
                }
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }
}
