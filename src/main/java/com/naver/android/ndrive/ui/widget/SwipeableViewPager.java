/*
 * A ViewPager whose finger paging can be switched off: when swipe is false it neither intercepts
 * nor handles touches, though setCurrentItem can still change pages.
 */
package com.naver.android.ndrive.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SwipeableViewPager extends ViewPager {
    public static final String TAG = "SwipeableViewPager";

    private Context context;

    private boolean swipe = true;

    public SwipeableViewPager(Context context) {
        super(context);

        this.context = context;
    }

    public SwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    public boolean isSwipe() {
        return this.swipe;
    }

    public void setSwipe(boolean swipe) {
        this.swipe = swipe;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Exceptions of these three kinds from the pager's touch handling are swallowed, and the
        // gesture is not intercepted.
        try {
            if (swipe) { return super.onInterceptTouchEvent(ev); }
            return false;
        } catch (IllegalArgumentException e) {
        } catch (ArrayIndexOutOfBoundsException e) {
        } catch (IllegalStateException e) {
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Short-circuits, so with swipe false the pager never sees the event and reports it as
        // unhandled.
        return swipe && super.onTouchEvent(ev);
    }
}
