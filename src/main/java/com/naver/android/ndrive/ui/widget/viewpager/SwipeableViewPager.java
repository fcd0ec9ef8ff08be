/*
 * A ViewPager whose paging by touch can be switched off with setSwipe. When swipeEnabled is false,
 * both touch hooks return false without calling ViewPager, so the pager neither intercepts nor
 * consumes touches and cannot be paged by hand. Exceptions thrown by ViewPager's touch handling
 * are logged under the "UserCS" tag and treated as unhandled.
 */
package com.naver.android.ndrive.ui.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import timber.log.Timber;

public class SwipeableViewPager extends ViewPager {
    public static final String TAG = "SwipeableViewPager";

    private Context context;
    /**
     * Defaults to true, so the pager swipes like a plain ViewPager until setSwipe(false) is
     * called.
     */
    private boolean swipeEnabled = true;

    public SwipeableViewPager(Context context) {
        super(context);
        this.context = context;
    }

    public SwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public boolean isSwipe() {
        return swipeEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Short-circuits, so with swiping off super is never called and child views receive
            // the touch stream.
            return swipeEnabled && super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            Timber.tag("UserCS").i(e, e.toString());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return swipeEnabled && super.onTouchEvent(ev);
        } catch (Exception e) {
            Timber.tag("UserCS").i(e, e.toString());
        }
        return false;
    }

    public void setSwipe(boolean swipe) {
        this.swipeEnabled = swipe;
    }
}
