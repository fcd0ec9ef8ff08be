/*
 * Puts an adapter wrapper between the grid and the adapter it is given. The grid reads positions,
 * header ids and header views from that wrapper, and gets the column count passed on after each
 * measure. Clicks on header positions go to the header click listener instead of the item click
 * path. The view sets itself as the grid's scroll listener and forwards events to the client's
 * listener. After the children are drawn, dispatchDraw draws the current section's header on the
 * canvas at the top edge, offset upward when the next header comes close.
 */
package com.naver.android.ndrive.ui.widget.stickygridheader;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A grid of sections: an adapter that implements {@link StickyGridHeadersSimpleAdapter} or
 * {@link StickyGridHeadersBaseAdapter} gets a full-width header row before each section, and the
 * header of the section at the top stays drawn over the grid's top edge until the next section's
 * header pushes it away. Any other adapter is shown as a plain grid.
 */
public class StickyGridHeadersGridView extends GridView implements AbsListView.OnScrollListener {

    /** Hears a click on a header row; id is the section's header id. */
    public interface OnHeaderClickListener {
        void onHeaderClick(AdapterView<?> parent, View view, long id);
    }

    /**
     * The wrapper that the grid actually holds as its adapter; null when no adapter is set.
     */
    protected StickyGridHeadersAdapterWrapper adapter;
    private OnScrollListener scrollListener;
    private OnHeaderClickListener headerClickListener;
    private boolean areHeadersSticky = true;
    /**
     * The header view drawn pinned at the top, kept between frames and handed back to
     * getHeaderView for reuse.
     */
    private View stickyHeader;

    public StickyGridHeadersGridView(Context context) {
        this(context, null);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Registered through super so that the overriding setOnScrollListener, which only stores
        // the client's listener, cannot replace this view as the grid's listener.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        if (adapter != null) {
            // The old wrapper is released before a new one replaces it.
            adapter.release();
        }
        // The cached pinned view came from the old adapter, so it is dropped and is not handed to
        // the new one for reuse.
        stickyHeader = null;
        adapter = listAdapter == null ? null : new StickyGridHeadersAdapterWrapper(getContext(), this, listAdapter);
        // The column count is passed only when it is positive, since it may not be known before
        // the grid is measured; onMeasure passes it again afterwards.
        if (adapter != null && getNumColumns() > 0) {
            adapter.setNumColumns(getNumColumns());
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Super is not called, so the grid keeps this view as its listener and the client's
        // listener is reached only through the forwarding in onScroll and onScrollStateChanged.
        scrollListener = listener;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        headerClickListener = listener;
    }

    boolean hasHeaderClickListener() {
        return headerClickListener != null;
    }

    public void setAreHeadersSticky(boolean useStickyHeaders) {
        if (areHeadersSticky != useStickyHeaders) {
            areHeadersSticky = useStickyHeaders;
            // Redraws so that the pinned header appears or disappears at once.
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (adapter != null && getNumColumns() > 0) {
            adapter.setNumColumns(getNumColumns());
        }
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // A header position never reaches the grid's item click handling; with no header listener
        // the click is unhandled and plays no sound.
        if (adapter != null && adapter.isHeader(position)) {
            if (headerClickListener == null) {
                return false;
            }
            playSoundEffect(android.view.SoundEffectConstants.CLICK);
            headerClickListener.onHeaderClick(this, view, adapter.getHeaderId(position));
            return true;
        }
        return super.performItemClick(view, position, id);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The pinned header is drawn after the children so that it lies over them.
        if (!areHeadersSticky || adapter == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        View firstChild = getChildAt(0);
        // the section's own header row is fully shown: nothing to pin
        if (adapter.isHeader(first) && firstChild.getTop() >= getPaddingTop()) {
            return;
        }
        // The previous pinned view is passed back, so the same view can be filled again rather
        // than created on every frame.
        stickyHeader = adapter.getHeaderView(first, stickyHeader, this);
        if (stickyHeader == null) {
            return;
        }
        // The header is never added as a child. It is measured at the content width and any
        // height, laid out at 0,0, and then placed by translating the canvas.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        stickyHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = stickyHeader.getMeasuredHeight();
        stickyHeader.layout(0, 0, width, height);

        // the next section's header row pushes the pinned one up
        int top = getPaddingTop();
        long headerId = adapter.getHeaderId(first);
        // Finds the first visible header of a later section. Its top minus the header height caps
        // the pinned header's top. For example, with a 40px header and the next header's top at
        // 25, top = min(paddingTop, -15), so the pinned header is drawn 15px above the edge.
        for (int i = 1; i < getChildCount(); i++) {
            int position = first + i;
            if (adapter.isHeader(position) && adapter.getHeaderId(position) != headerId) {
                top = Math.min(top, getChildAt(i).getTop() - height);
                break;
            }
        }
        int saved = canvas.save();
        // The clip starts at the left and top padding, so a header pushed upward is cut off there
        // instead of being drawn over the padding.
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getHeight());
        canvas.translate(getPaddingLeft(), top);
        stickyHeader.draw(canvas);
        canvas.restoreToCount(saved);
    }
}
