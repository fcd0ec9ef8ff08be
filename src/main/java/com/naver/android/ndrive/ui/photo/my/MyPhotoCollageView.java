package com.naver.android.ndrive.ui.photo.my;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.naver.android.ndrive.ui.photo.moment.tour.collage.CollageDataSource;
import com.naver.android.ndrive.ui.photo.moment.tour.collage.CollageItem;
import com.naver.android.ndrive.ui.photo.moment.tour.collage.CollageView;
import com.nhn.android.ndrive.R;

/**
 * One row of the daily summary collage: one to three photos under the day's header. The layout
 * is chosen by the row's item count and the collage type that the adapter gives it.
 */
public class MyPhotoCollageView extends CollageView {

    /**
     * Row i serves i+1 items; the collage type picks the variant (for one item, 1 is a photo wider
     * than high).
     */
    private static final int[][] summaryLayoutIds = new int[][]{
            {R.layout.summary_collage_one_module_1, R.layout.summary_collage_one_module_2},
            {R.layout.summary_collage_two_module},
            {R.layout.summary_collage_three_module_1, R.layout.summary_collage_three_module_2, R.layout.summary_collage_three_module_3}
    };

    private FragmentActivity activity;

    public MyPhotoCollageView(@NonNull Context context) {
        this(context, null);
    }

    public MyPhotoCollageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyPhotoCollageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int[][] getLayoutIds() {
        return summaryLayoutIds;
    }

    @Override
    public void onCreate(FragmentActivity activity, CollageDataSource dataSource) {
        super.onCreate(activity, dataSource);
        this.activity = activity;
    }

    /**
     * Re-inflates only when the chosen layout changes; the slots are refreshed on every bind.
     */
    public void onBindView(int itemCount, int collageType) {
        if (itemCount <= 0) {
            onBindView(0);
            return;
        }
        int[] variants = summaryLayoutIds[Math.min(itemCount, summaryLayoutIds.length) - 1];
        int newLayoutId = variants[Math.max(collageType, 0) % variants.length];
        if (currentLayoutId != newLayoutId) {
            stopVideo();
            currentLayoutId = newLayoutId;
            items.clear();

            View layoutView = LayoutInflater.from(activity).inflate(currentLayoutId, this, false);
            for (int i = 0; i < itemCount && i < summaryLayoutIds.length; i++) {
                items.add(new CollageItem(dataSource, layoutView, i));
            }

            removeAllViewsInLayout();
            addView(layoutView);
        }

        for (CollageItem item : items) {
            item.updateContent();
        }
    }
}
