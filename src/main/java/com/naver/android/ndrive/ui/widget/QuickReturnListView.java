/*
 * Turns the list's scrolling into a vertical offset for a quick-return view. On each scroll
 * callback it estimates how far the content has scrolled and runs that value through a three-state
 * machine (on screen, off screen, returning). It then passes the resulting offset to the
 * registered listener, which decides what to move. The hiding threshold is this list's own height.
 */
package com.naver.android.ndrive.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class QuickReturnListView extends ListView {

    static private final int STATE_ONSCREEN = 0;
    static private final int STATE_OFFSCREEN = 1;
    static private final int STATE_RETURNING = 2;

    private OnQuickReturnListener onQuickReturnListener;
    private int state = STATE_ONSCREEN;
    /**
     * Lowest rawY seen while off screen; the reference point for sliding back in.
     */
    private int minRawY = 0;

    public QuickReturnListView(Context context) {
        this(context, null);
    }

    public QuickReturnListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Field initializers run before this line, so the listener object already exists; a later
        // setOnScrollListener call would replace it and stop the quick-return updates.
        setOnScrollListener(onScrollListener);
    }

    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            int translationY = 0;
            int rawY = getQuickReturnViewComputedScrollY();
            int quickReturnHeight = getHeight();

            switch (state) {
                case STATE_ONSCREEN:
                    if (rawY <= -quickReturnHeight) {
                        state = STATE_OFFSCREEN;
                        minRawY = rawY;
                    }
                    translationY = rawY;
                    break;
                case STATE_OFFSCREEN:
                    if (rawY < minRawY) {
                        minRawY = rawY;
                    } else {
                        state = STATE_RETURNING;
                    }
                    translationY = rawY;
                    break;
                case STATE_RETURNING:
                    // Example: with height 50, minRawY -300 and rawY -280, this gives -280 + 300 -
                    // 50 = -30, so scrolling back up 20 pixels reveals 20 pixels of the view.
                    translationY = rawY - minRawY - quickReturnHeight;
                    if (translationY > 0) {
                        translationY = 0;
                        // Moving minRawY keeps the formula at 0 while the view is fully shown.
                        minRawY = rawY - quickReturnHeight;
                    }

                    if (rawY >= 0) {
                        state = STATE_ONSCREEN;
                        translationY = rawY;
                    }

                    if (translationY < -quickReturnHeight) {
                        state = STATE_OFFSCREEN;
                        minRawY = rawY;
                    }
                    break;
            }

            if (onQuickReturnListener != null) {
                onQuickReturnListener.onTransferY(translationY);
            }
        }
    };

    private int getQuickReturnViewComputedScrollY() {
        int nScrollY = 0;
        View child0 = getChildAt(0);
        if (child0 != null) {
            int pos = getFirstVisiblePosition();
            int nItemY = child0.getTop();
            // Past the first row, the offset is estimated as if every row had the first visible
            // child's height: position 3 with height 100 gives -300. At the top, the child's own
            // top, such as -40, is used directly.
            if (pos > 0) {
                nScrollY = child0.getHeight() * pos;
            } else {
                nScrollY = 0 - nItemY;
            }

            nScrollY = -nScrollY;
        }

        return nScrollY;
    }

    public void setOnQuickReturnListener(OnQuickReturnListener onQuickReturnListener) {
        this.onQuickReturnListener = onQuickReturnListener;
    }

    public static interface OnQuickReturnListener {
        void onTransferY( int translationY);
    }
}
