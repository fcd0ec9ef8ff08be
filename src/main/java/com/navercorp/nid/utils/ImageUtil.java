/*
 * Converts dp to pixels with rounding, and sets a ListView's height to the summed natural heights
 * of all its rows plus the dividers between them.
 */
package com.navercorp.nid.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

public class ImageUtil {

    //dp를 px로 변환해주는 함수
    public static int dpToPx(Context context, float dp) {
        // Rounds rather than truncates: 1.5 dp at density 2.625 gives 3.9375, returned as 4.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        Adapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }

        // 아이템 하나씩 뷰를 측정한 뒤 높이를 모두 더해서 listView 높이를 구해낸다.
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            // Measure specs of 0 mean UNSPECIFIED, so each row reports its unconstrained natural
            // height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int deiverHeight = listView.getDividerHeight();
        // For three rows of 40 px with 2 px dividers, the height is 120 + 2 × 2 = 124; zero rows
        // give 0 because the divider count is floored at 0.
        params.height = totalHeight + (deiverHeight * Math.max(0, adapter.getCount() - 1)); // getCount() 0일때 -1나옴 주의
        listView.setLayoutParams(params);
    }
}
