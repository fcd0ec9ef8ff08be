/*
 * Frame layout that shows a collage of slots, choosing a layout resource from the item count and
 * inflating it again only when that choice changes. onCreate must supply the activity and data
 * source before onBindView runs, because onBindView uses both to pick the layout, rebuild the
 * CollageItem list when needed and refresh every slot. The items list is shared state for hit
 * testing, video queries and stopping playback, and reset or a layout change clears it.
 */
package com.naver.android.ndrive.ui.photo.moment.tour.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.nhn.android.ndrive.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CollageView extends FrameLayout {

    /**
     * Row i holds the layout variants for i + 1 items; row 0 is landscape then portrait, and rows
     * 3 to 9 each hold three variants.
     */
    private static int[][] layoutIds = new int[][]{
            {R.layout.collage_one_module, R.layout.collage_one_vertical_module},
            {R.layout.collage_two_module},
            {R.layout.collage_three_module},
            {R.layout.collage_four_module_1, R.layout.collage_four_module_2, R.layout.collage_four_module_3},
            {R.layout.collage_five_module_1, R.layout.collage_five_module_2, R.layout.collage_five_module_3},
            {R.layout.collage_six_module_1, R.layout.collage_six_module_2, R.layout.collage_six_module_3},
            {R.layout.collage_seven_module_1, R.layout.collage_seven_module_2, R.layout.collage_seven_module_3},
            {R.layout.collage_eight_module_1, R.layout.collage_eight_module_2, R.layout.collage_eight_module_3},
            {R.layout.collage_nine_module_1, R.layout.collage_nine_module_2, R.layout.collage_nine_module_3},
            {R.layout.collage_ten_module_1, R.layout.collage_ten_module_2, R.layout.collage_ten_module_3}
    };
    protected final List<CollageItem> items = new ArrayList<>();
    protected CollageDataSource dataSource;
    /**
     * currentLayoutId is 0 and currentLayoutIndex is -1 after reset, so the next non-empty bind
     * always inflates a layout.
     */
    protected int currentLayoutId;

    protected int currentLayoutIndex;
    private FragmentActivity activity;

    public CollageView(@NonNull Context context) {
        this(context, null);
    }

    public CollageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Playback is stopped before the items are cleared, because stopVideo can reach only the slots
     * still in the list.
     */
    private void reset() {
        currentLayoutId = 0;
        currentLayoutIndex = -1;
        stopVideo();
        items.clear();
        removeAllViews();
    }

    protected int chooseLayoutId(int itemCount) {
        // A count of zero or less returns the first single-item layout without updating
        // currentLayoutIndex.
        if (itemCount <= 0) {
            return this.getLayoutIds()[0][0];
        }
        int layoutIndex = 0;
        int layoutId = 0;
        switch (itemCount) {
            case 1:
                layoutIndex = itemCount - 1;
                if (dataSource.isPortrait()) {
                    layoutId = this.getLayoutIds()[layoutIndex][1];
                } else {
                    layoutId = this.getLayoutIds()[layoutIndex][0];
                }
                break;
            case 2:
            case 3:
                layoutIndex = itemCount - 1;
                layoutId = this.getLayoutIds()[layoutIndex][0];
                break;
            // Counts above ten clamp to the last row. Seeding with the count makes the variant
            // fixed for each count, and nextDouble stays below 1, so ran falls in 0..2.
            default:
                layoutIndex = itemCount - 1;
                layoutIndex = Math.min(layoutIndex, getLayoutIds().length - 1);
                Random random = new Random();
                random.setSeed(itemCount);
                int ran = (int) (random.nextDouble() * 3);
                layoutId = this.getLayoutIds()[layoutIndex][ran];
                break;
        }
        // When the count maps to the same row as the current layout, the current id is kept; for
        // example 12 and then 15 items both clamp to row 9 and keep the layout already shown. A
        // single item is excluded so a change in orientation can switch between its two variants.
        if (itemCount != 1 && currentLayoutIndex == layoutIndex) {
            return currentLayoutId;
        }
        currentLayoutIndex = layoutIndex;
        return layoutId;
    }

    /**
     * x and y are taken in the parent's coordinates; each slot's window location is shifted into
     * that space before the bounds test.
     */
    @Nullable
    public View findChildViewUnder(float x, float y) {
        final int count = items.size();
        int[] parentLoc = new int[2];
        ((View) getParent()).getLocationInWindow(parentLoc);
        // Slots are tested from last to first, so where slots overlap, the one added later wins.
        for (int i = count - 1; i >= 0; i--) {
            final View child = items.get(i).getView();
            final float translationX = 0;
            final float translationY = 0;
            int[] childLoc = new int[2];
            child.getLocationInWindow(childLoc);
            childLoc[0] = childLoc[0] - parentLoc[0];
            childLoc[1] = childLoc[1] - parentLoc[1];
            if (x >= childLoc[0] + translationX && x <= childLoc[0] + translationX + child.getWidth() && y >= childLoc[1] + translationY && y <= childLoc[1] + translationY + child.getHeight()) {
                return child;
            }
        }
        return null;
    }

    protected int[][] getLayoutIds() {
        return layoutIds;
    }

    /**
     * Returns a new list of the slots whose current entry is a video; later changes to items do
     * not affect it.
     */
    public List<CollageItem> getVideoItems() {
        List<CollageItem> videoItems = new ArrayList<>();
        for (CollageItem item : items) {
            if (item.isVideo()) {
                videoItems.add(item);
            }
        }
        return videoItems;
    }

    /**
     * Each slot's isPlaying needs a video controller, so this should only run after the slots have
     * been refreshed by onBindView.
     */
    public boolean isPlayingItems() {
        for (CollageItem item : items) {
            if (item.isPlaying()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passing zero clears everything; any other count reuses the current layout when
     * chooseLayoutId returns the same id, and only refreshes the slots' content.
     */
    public void onBindView(int bundleCount) {
        if (bundleCount == 0) {
            reset();
            return;
        }
        int newLayoutId = chooseLayoutId(bundleCount);
        if (currentLayoutId != newLayoutId) {
            currentLayoutId = newLayoutId;
            // The old layout's slots are stopped before they are cleared, so no video keeps
            // playing after its view is removed.
            stopVideo();
            items.clear();

            View layoutView = LayoutInflater.from(activity).inflate(currentLayoutId, this, false);
            // The slot count is capped at the number of layout rows, which for the default table
            // is ten and matches the slot ids in CollageItem.
            for (int i = 0; i < bundleCount && i < getLayoutIds().length; i++) {
                items.add(new CollageItem(dataSource, layoutView, i));
            }

            // The old layout is removed without requesting a layout pass, and the following
            // addView then triggers a single one.
            removeAllViewsInLayout();
            addView(layoutView);
        }

        // Every slot is refreshed even when the layout was kept, so reused slots show the data
        // source's current entries.
        for (CollageItem item : items) {
            item.updateContent();
        }
    }

    public void onCreate(FragmentActivity activity, CollageDataSource dataSource) {
        this.activity = activity;
        this.dataSource = dataSource;
    }

    /**
     * Stops playback in every current slot; slots that have never been drawn are skipped inside
     * the item.
     */
    public void stopVideo() {
        for (CollageItem item : items) {
            item.stopVideoForRecyclerView();
        }
    }
}
