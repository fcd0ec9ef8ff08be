package com.naver.android.ndrive.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A CoordinatorLayout whose nested scrolling (and so the app bar's collapsing) can be switched
 * off, e.g. while a list is empty or in edit mode.
 */
public class AppBarScrollCoordinatorLayout extends CoordinatorLayout {

    private boolean allowAppBarScroll = true;

    public AppBarScrollCoordinatorLayout(@NonNull Context context) {
        super(context);
    }

    public AppBarScrollCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AppBarScrollCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAllowAppBarScroll(boolean allowAppBarScroll) {
        this.allowAppBarScroll = allowAppBarScroll;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        return allowAppBarScroll && super.onStartNestedScroll(child, target, axes, type);
    }
}
