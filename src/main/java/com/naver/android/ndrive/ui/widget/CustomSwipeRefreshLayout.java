/*
 * Extends SwipeRefreshLayout so that a pull only starts a refresh when the content can no longer
 * scroll up. It also stops intercepting a gesture once it moves sideways past the touch slop, so
 * horizontal swipes reach the children. The slop and spinner colours are set once at construction.
 */
package com.naver.android.ndrive.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nhn.android.ndrive.R;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    private float lastDownX;
    private int touchSlop;
    private boolean isInterceptBlocked;

    public CustomSwipeRefreshLayout(@NonNull Context context) {
        super(context);

        initStyle(context);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initStyle(context);
    }

    private void initStyle(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        setColorSchemeColors(context.getColor(R.color.swipe_refresh_icon_color));
        setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context, R.color.component_sub));
    }

    @Override
    public boolean canChildScrollUp() {
        // Only the first direct child is checked; -1 asks whether it can scroll toward the top.
        final View child = getChildAt(0);
        if (child instanceof AbsListView) {
            return ((AbsListView) child).canScrollList(-1);
        } else if (child instanceof RecyclerView) {
            return ((RecyclerView) child).canScrollVertically(-1);
        } else if (child instanceof ScrollView) {
            return ((ScrollView) child).canScrollVertically(-1);
            // For a wrapping ViewGroup, the first inner child decides.
        } else if (child instanceof ViewGroup && ((ViewGroup)child).getChildAt(0) != null) {
            return ((ViewGroup)child).getChildAt(0).canScrollVertically(-1);
        } else {
            // With no child at all, the base class decides.
            return child != null
                    ? child.canScrollVertically(-1)
                    : super.canChildScrollUp();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records where the gesture started, for measuring sideways travel.
                lastDownX = MotionEvent.obtain(event).getX();
                // The block is reset for each new gesture.
                isInterceptBlocked = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - lastDownX);

                // Once sideways travel passes the slop, the flag stays set until the next press.
                // With a slop of 24 px, a 30 px move blocks the pull for the rest of the gesture,
                // even if the finger drifts back.
                if (dx > touchSlop) isInterceptBlocked = true;
                if (isInterceptBlocked) return false;

            // An unblocked move falls through to here, so the base class still handles vertical
            // pulls.
            default:
                // nothing
        }
        return super.onInterceptTouchEvent(event);
    }
}
