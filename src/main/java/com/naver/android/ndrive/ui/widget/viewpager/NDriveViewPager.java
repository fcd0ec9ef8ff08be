package com.naver.android.ndrive.ui.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The app's pager: paging by touch can be switched off (setSwipe), optional previous/next buttons
 * page it and hide at the ends, and an optional location indicator (a row of position views) marks
 * the current page, its views taken in turn (page modulo their count) when there are more pages.
 */
public class NDriveViewPager extends SwipeableViewPager {

    private static final long LOCATION_HIDE_DELAY = 1500L;

    private View leftButton;
    private View rightButton;
    private View locationLayout;
    private View titleView;
    private View[] positionViews = new View[0];
    private boolean autoHideLocation;

    private final Runnable hideLocation = this::hideLocationLayout;

    public NDriveViewPager(Context context) {
        super(context);
        init();
    }

    public NDriveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSwipeButtons();
                updateLocation(position);
                if (autoHideLocation && locationLayout != null) {
                    showLocationLayout();
                    removeCallbacks(hideLocation);
                    postDelayed(hideLocation, LOCATION_HIDE_DELAY);
                }
            }
        });
    }

    /** Buttons that page to the previous and the next page; each hides where there is none. */
    public void setSwipeButtons(View left, View right) {
        leftButton = left;
        rightButton = right;
        if (left != null) {
            left.setOnClickListener(v -> setCurrentItem(getCurrentItem() - 1, true));
        }
        if (right != null) {
            right.setOnClickListener(v -> setCurrentItem(getCurrentItem() + 1, true));
        }
        updateSwipeButtons();
    }

    /**
     * The location indicator: the views of positionViewIds in locationLayout mark the current page
     * (selected); titleView, if any, shows and hides with the layout; with autoHide the layout
     * shows on a page change and hides again after a while.
     */
    public void setLocationViews(boolean autoHide, View titleView, View locationLayout, int... positionViewIds) {
        this.autoHideLocation = autoHide;
        this.titleView = titleView;
        this.locationLayout = locationLayout;
        positionViews = new View[positionViewIds.length];
        for (int i = 0; i < positionViewIds.length; i++) {
            positionViews[i] = locationLayout == null ? null : locationLayout.findViewById(positionViewIds[i]);
        }
        updateLocation(getCurrentItem());
    }

    public void showLocationLayout() {
        setLocationVisibility(View.VISIBLE);
    }

    public void hideLocationLayout() {
        removeCallbacks(hideLocation);
        setLocationVisibility(View.GONE);
    }

    private void setLocationVisibility(int visibility) {
        if (locationLayout != null) {
            locationLayout.setVisibility(visibility);
        }
        if (titleView != null) {
            titleView.setVisibility(visibility);
        }
    }

    /** Goes to page item and marks it on the location indicator. */
    public void setCurrentRollingItem(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
        updateSwipeButtons();
        updateLocation(getCurrentItem());
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        updateSwipeButtons();
    }

    private void updateSwipeButtons() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (leftButton != null) {
            leftButton.setVisibility(getCurrentItem() > 0 ? View.VISIBLE : View.GONE);
        }
        if (rightButton != null) {
            rightButton.setVisibility(getCurrentItem() < count - 1 ? View.VISIBLE : View.GONE);
        }
    }

    private void updateLocation(int position) {
        if (positionViews.length == 0) {
            return;
        }
        int selected = position % positionViews.length;
        for (int i = 0; i < positionViews.length; i++) {
            if (positionViews[i] != null) {
                positionViews[i].setSelected(i == selected);
            }
        }
    }
}
