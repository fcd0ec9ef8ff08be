package com.navercorp.android.smarteditorextends.imageeditor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off, so that a page's own touch handling keeps the gesture,
 * and that reports single taps on any page.
 */
public class LockableViewPager extends ViewPager {
    public interface OnTapGestureEventListener {
        void onTapGesture(MotionEvent event);
    }

    private boolean scrollable = true;
    @Nullable
    private OnTapGestureEventListener onTapGestureEventListener;
    private final GestureDetector tapDetector;

    public LockableViewPager(Context context) {
        this(context, null);
    }

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onTapGestureEventListener != null) {
                    onTapGestureEventListener.onTapGesture(e);
                }
                return true;
            }
        });
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setOnTapGestureEventListener(@Nullable OnTapGestureEventListener listener) {
        onTapGestureEventListener = listener;
    }

    /**
     * Every event passes the tap detector first, so a tap is seen even when a page consumes it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
