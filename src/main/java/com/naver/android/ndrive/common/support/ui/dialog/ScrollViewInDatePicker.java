/*
 * DatePicker meant to sit inside a scrolling parent. On each touch-down it asks its ancestors not
 * to intercept the gesture, so the picker's own controls keep the drag rather than the outer
 * scroll container taking it.
 */
package com.naver.android.ndrive.common.support.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.DatePicker;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class ScrollViewInDatePicker extends DatePicker {

    public static final int $stable = 8;

    public ScrollViewInDatePicker(@Nullable Context context) {
        super(context);
    }

    public ScrollViewInDatePicker(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewInDatePicker(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(@Nullable MotionEvent ev) {
        // Only ACTION_DOWN is handled: the disallow request holds for the rest of the current
        // gesture, so setting it at the start covers the move events that follow.
        if(ev != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = getParent();
            if(parent != null) parent.requestDisallowInterceptTouchEvent(true);
        }
        // Always returning false means the picker never takes events away from its child views;
        // they receive the whole gesture.
        return false;
    }
}
