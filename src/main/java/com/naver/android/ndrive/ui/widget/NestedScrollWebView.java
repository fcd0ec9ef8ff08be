/*
 * A web view that acts as a nested scrolling child, so a parent such as a collapsing layout can
 * take part in each vertical drag. Every NestedScrollingChild method delegates to one helper built
 * in each constructor. onTouchEvent offers each move first to the parent, estimates what the page
 * itself can scroll, and passes any leftover back up. It keeps two values across events:
 * lastMotionY, the previous finger position, and nestedOffsetY, the total distance the view has
 * moved in the window during the gesture. That total is added to every event, so the web view sees
 * steady coordinates while the parent shifts it. A gesture starts nested scrolling on down and
 * ends it on up, cancel, or any second pointer going down or up.
 */
package com.naver.android.ndrive.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import com.nhn.android.inappwebview.InAppBaseWebView;

public class NestedScrollWebView extends InAppBaseWebView implements NestedScrollingChild {
    /**
     * Reused out-arrays for the helper calls; index 1 holds the vertical value.
     */
    private final int[] scrollOffset = new int[2];
    private final int[] scrollConsumed = new int[2];
    private NestedScrollingChildHelper scrollHelper;
    /**
     * Cleared on every ACTION_DOWN, so offsets from one gesture never leak into the next.
     */
    private int nestedOffsetY;
    private int lastMotionY;

    public NestedScrollWebView(Context ctx) {
        super(ctx);
        initScrollHelper();
    }

    public NestedScrollWebView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        initScrollHelper();
    }

    public NestedScrollWebView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        initScrollHelper();
    }

    /**
     * Runs in every constructor before any touch arrives; the helper must be assigned first
     * because the setNestedScrollingEnabled override delegates to it.
     */
    private void initScrollHelper() {
        scrollHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return scrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return scrollHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return scrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return scrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return scrollHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return scrollHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean returnValue = false;

        // A copy that receives the parent-induced shifts and is what super sees on moves; it is
        // recycled before returning.
        final MotionEvent vtev = MotionEvent.obtain(event);

        final int actionMasked = MotionEventCompat.getActionMasked(event);

        if (actionMasked == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }

        // Read before the offset is applied, so lastMotionY tracks the raw position within the
        // view.
        int eventY = (int) event.getY();
        event.offsetLocation(0, nestedOffsetY);
        vtev.offsetLocation(0, nestedOffsetY);

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = eventY;
                // start NestedScroll
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                returnValue = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up. Example: lastMotionY 500 and eventY 480 give
                // deltaY 20.
                int deltaY = lastMotionY - eventY;
                // NestedPreScroll
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    deltaY -= scrollConsumed[1];
                    vtev.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }
                // Compensating for the view's own movement keeps the next delta measured against
                // the content rather than the shifting view.
                lastMotionY = eventY - scrollOffset[1];
                int oldY = getScrollY();
                // Only the top is clamped. Example: oldY 3 and deltaY -10 give newScrollY 0,
                // dyConsumed -3, and dyUnconsumed -7 handed to the parent.
                int newScrollY = Math.max(0, oldY + deltaY);
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = deltaY - dyConsumed;

                // NestedScroll
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollOffset)) {
                    lastMotionY -= scrollOffset[1];
                    vtev.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }
                // The shifted copy goes to super, so the page's own scrolling follows the
                // compensated coordinates.
                returnValue = super.onTouchEvent(vtev);

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // A second pointer also ends nested scrolling, so multi-touch gestures are not
            // forwarded to the parent.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // terminate
                stopNestedScroll();
                returnValue = super.onTouchEvent(event);
                break;
            default:
                // other actions are not handled
                break;
        }
        vtev.recycle();
        return returnValue;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        scrollHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return scrollHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        scrollHelper.stopNestedScroll();
    }
}
