/*
 * Plays two roles: toward the inner list it is a nested-scrolling parent whose own behaviours run
 * through CoordinatorLayout, and toward the outer parent it is a nested-scrolling child through a
 * NestedScrollingChildHelper. Each parent callback first lets super run the inner behaviours, then
 * forwards what is left to the outer parent through the dispatch methods, and reports the sum back
 * to the list. The outer scroll is started in onStartNestedScroll and stopped in
 * onStopNestedScroll; between those calls the helper's dispatches have a parent to reach.
 */
package com.naver.android.ndrive.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingChild3;
import androidx.core.view.NestedScrollingChildHelper;

/**
 * A CoordinatorLayout inside another scrolling parent: the nested scrolls of its list go on to
 * that parent too (what this layout's own behaviours leave over), so the outer app bar moves with
 * the inner list.
 */
public class NestedScrollCoordinatorLayout extends CoordinatorLayout implements NestedScrollingChild3 {

    /**
     * Remembers which outer parent, per touch and non-touch type, accepted the current nested
     * scroll; every child-side method forwards to it.
     */
    private NestedScrollingChildHelper childHelper;

    public NestedScrollCoordinatorLayout(@NonNull Context context) {
        super(context);
        // Enabled so the helper will look for an outer parent when startNestedScroll is called.
        setNestedScrollingEnabled(true);
    }

    public NestedScrollCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    public NestedScrollCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(true);
    }

    //region the parent side: what the list scrolls
    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        boolean handled = super.onStartNestedScroll(child, target, axes, type);
        // The outer scroll is started even when super declines; the list's scroll is accepted if
        // either the behaviours or the outer parent takes it.
        return startNestedScroll(axes, type) || handled;
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // A separate array keeps the behaviours' share apart from the caller's consumed values.
        int[] ownConsumed = new int[2];
        super.onNestedPreScroll(target, dx, dy, ownConsumed, type);
        int[] parentConsumed = new int[2];
        // Only the rest goes outward: for dy = 30 of which the behaviours here take 10, the outer
        // parent is offered 20; if it takes all 20, consumed[1] becomes 30.
        dispatchNestedPreScroll(dx - ownConsumed[0], dy - ownConsumed[1], parentConsumed, null, type);
        consumed[0] = ownConsumed[0] + parentConsumed[0];
        consumed[1] = ownConsumed[1] + parentConsumed[1];
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
            int dyUnconsumed, int type, @NonNull int[] consumed) {
        int[] ownConsumed = new int[2];
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, ownConsumed);
        // Added to rather than set, keeping whatever consumed held on entry.
        consumed[0] += ownConsumed[0];
        consumed[1] += ownConsumed[1];
        // The share taken here moves from unconsumed to consumed: with dyUnconsumed 50 and 20
        // taken by the behaviours, the outer parent sees 20 more consumed and 30 left, and adds
        // its own take to the same consumed array.
        dispatchNestedScroll(dxConsumed + ownConsumed[0], dyConsumed + ownConsumed[1],
                dxUnconsumed - ownConsumed[0], dyUnconsumed - ownConsumed[1], null, type, consumed);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        super.onStopNestedScroll(target, type);
        // Ends the outer scroll of the same type that onStartNestedScroll started.
        stopNestedScroll(type);
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        // The outer parent is asked first; when it takes the pre-fling, the short-circuit skips
        // super and the inner behaviours never see it.
        return dispatchNestedPreFling(velocityX, velocityY) || super.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        boolean handled = super.onNestedFling(target, velocityX, velocityY, consumed);
        // The outer parent hears the fling as consumed if the list or the behaviours used it; the
        // result is true if either side handled it.
        return dispatchNestedFling(velocityX, velocityY, consumed || handled) || handled;
    }
    //endregion

    //region the child side: handing on to the outer parent
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // Also called from View's constructor, before the fields are set.
        if (childHelper == null) {
            childHelper = new NestedScrollingChildHelper(this);
        }
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // The forms without a type argument use the helper's touch type.
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return childHelper.startNestedScroll(axes, type);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public void stopNestedScroll(int type) {
        childHelper.stopNestedScroll(type);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return childHelper.hasNestedScrollingParent(type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
            @Nullable int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
            @Nullable int[] offsetInWindow, int type) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    @Override
    public void dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
            @Nullable int[] offsetInWindow, int type, @NonNull int[] consumed) {
        childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
    //endregion
}
