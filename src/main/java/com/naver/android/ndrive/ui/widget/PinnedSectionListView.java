/*
 * Draws a copy of the current section's header over the list rather than moving a real row. Each
 * scroll callback, and a posted pass after each adapter change, runs updatePinnedSection: it finds
 * the header at or above the first visible row, builds and lays out a copy through
 * createPinnedView when the section changes, and works out how far the next visible header has
 * pushed that copy up. dispatchDraw then paints the copy, with a shadow under it, on top of the
 * children. The internal scroll listener is installed at construction; a caller's listener is kept
 * aside and called first.
 */
package com.naver.android.ndrive.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose section headers stay pinned at the top while their section scrolls under them; the
 * next header pushes the pinned one up. The adapter says which view types are headers.
 */
public class PinnedSectionListView extends ListView {

    /**
     * View types for which isItemViewTypePinned is true mark header rows; a plain ListAdapter pins
     * nothing.
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private static final int SHADOW_HEIGHT_DP = 4;

    /**
     * The caller's listener; setOnScrollListener stores it here so the internal listener stays
     * installed.
     */
    private OnScrollListener delegateScrollListener;
    private View pinnedView;
    /**
     * Adapter position of the pinned header, or -1 with pinnedView null when nothing is pinned.
     */
    private int pinnedPosition = -1;
    /**
     * Zero or negative: how far the copy is drawn above the top padding while the next header
     * pushes it.
     */
    private int pinnedTranslateY;
    private boolean shadowVisible = true;
    private final GradientDrawable shadowDrawable =
            new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {Color.argb(0x40, 0, 0, 0), Color.TRANSPARENT});
    private final int shadowHeight;

    private final OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (delegateScrollListener != null) {
                delegateScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (delegateScrollListener != null) {
                delegateScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            updatePinnedSection(firstVisibleItem, visibleItemCount);
        }
    };

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Any change can move or remove headers, so the copy is dropped and rebuilt.
            resetPinnedSection();
        }

        @Override
        public void onInvalidated() {
            resetPinnedSection();
        }
    };

    public PinnedSectionListView(Context context) {
        this(context, null);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shadowHeight = (int) (SHADOW_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        // super is called directly because the override below would only store the listener as a
        // delegate.
        super.setOnScrollListener(scrollListener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        delegateScrollListener = listener;
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves from the old adapter to the new one, so a replaced adapter no longer
        // resets this list.
        ListAdapter old = getAdapter();
        if (old != null) {
            old.unregisterDataSetObserver(dataSetObserver);
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        super.setAdapter(adapter);
        resetPinnedSection();
    }

    private void resetPinnedSection() {
        pinnedView = null;
        pinnedPosition = -1;
        pinnedTranslateY = 0;
        // Posted so the update runs after this call returns, reading the first position and child
        // count then.
        post(() -> updatePinnedSection(getFirstVisiblePosition(), getChildCount()));
    }

    private boolean isPinned(ListAdapter adapter, int position) {
        // Out-of-range positions count as not pinned, so the scans below can step past either end
        // without a bounds check.
        if (!(adapter instanceof PinnedSectionListAdapter) || position < 0 || position >= adapter.getCount()) {
            return false;
        }
        return ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
    }

    private void updatePinnedSection(int firstVisibleItem, int visibleItemCount) {
        ListAdapter adapter = getAdapter();
        if (adapter == null || visibleItemCount == 0) {
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        // The section of the first visible row: the nearest header at or above it.
        int section = -1;
        // Scans upward from the first visible row; with no header at or above it, section stays -1
        // and nothing is pinned.
        for (int position = firstVisibleItem; position >= 0; position--) {
            if (isPinned(adapter, position)) {
                section = position;
                break;
            }
        }
        // A header that is itself at the very top needs no pinned copy.
        View first = getChildAt(0);
        // Example with top padding 8: a header at the first visible position drawn at top 8 needs
        // no copy; at top 2 it has scrolled partly off and gets one.
        if (section < 0 || (section == firstVisibleItem && first != null && first.getTop() >= getPaddingTop())) {
            pinnedView = null;
            pinnedPosition = -1;
            invalidate();
            return;
        }
        // The copy is rebuilt only when the section changes, so scrolling within a section reuses
        // it.
        if (section != pinnedPosition || pinnedView == null) {
            pinnedView = createPinnedView(adapter, section);
            pinnedPosition = section;
        }
        // The next visible header pushes the pinned one up as it arrives.
        pinnedTranslateY = 0;
        for (int i = 1; i < visibleItemCount; i++) {
            int position = firstVisibleItem + i;
            if (isPinned(adapter, position)) {
                View next = getChildAt(i);
                if (next != null) {
                    // Distance of the next header below the top padding: with copy height 40 and
                    // limit 25, pinnedTranslateY is -15 and the copy is drawn 15 px higher; at 40
                    // or more it stays put.
                    int limit = next.getTop() - getPaddingTop();
                    if (limit < pinnedView.getHeight()) {
                        pinnedTranslateY = limit - pinnedView.getHeight();
                    }
                }
                break;
            }
        }
        invalidate();
    }

    private View createPinnedView(ListAdapter adapter, int position) {
        // The old copy is handed back as convertView, so the adapter may rebind it for the new
        // section.
        View view = adapter.getView(position, pinnedView, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // A fixed positive height in the params is used exactly; otherwise the header sizes itself
        // with no height limit.
        if (view.getLayoutParams() != null && view.getLayoutParams().height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(view.getLayoutParams().height, MeasureSpec.EXACTLY);
        }
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View view = pinnedView;
        if (view == null) {
            return;
        }
        int save = canvas.save();
        // Clipping to the padding box hides the part of the copy pushed above the top padding.
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedTranslateY);
        view.draw(canvas);
        if (shadowVisible) {
            // The shadow band starts at the copy's bottom edge, in the copy's translated
            // coordinates, so it moves with the copy.
            shadowDrawable.setBounds(0, view.getHeight(), view.getWidth(), view.getHeight() + shadowHeight);
            shadowDrawable.draw(canvas);
        }
        canvas.restoreToCount(save);
    }
}
