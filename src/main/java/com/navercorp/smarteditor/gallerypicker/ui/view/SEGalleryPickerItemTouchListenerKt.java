package com.navercorp.smarteditor.gallerypicker.ui.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SEGalleryPickerItemTouchListenerKt {

    private static final int autoScrollDelay = 15;
    private static final float scrollThresholdY = (float) 100;
    private static final float scrollThresholdX = (float) 100;


    /**
     * Walks left from x in steps of spacing until a child lies under (x, y).
     * Returns its adapter position, or the following position when not at the start;
     * null when spacing is null or no child is found.
     */
    static final Integer findPositionAt(RecyclerView recyclerView, float x, float y, boolean start, Integer spacing) {
        if (spacing == null) {
            return null;
        }
        // Probes at x, x - spacing, x - 2·spacing and so on while x stays positive. For example,
        // x=250 and spacing=100 probe 250, 150 and 50.
        while (x > 0) {
            View childView = recyclerView.findChildViewUnder(x, y);
            if (childView != null) {
                int childAdapterPosition = recyclerView.getChildAdapterPosition(childView);
                if (start) {
                    return Integer.valueOf(childAdapterPosition);
                }
                // When not at the start, the result is one past the child found under the point.
                childAdapterPosition++;
                return Integer.valueOf(childAdapterPosition);
            }
            x -= (float) spacing.intValue();
        }
        return null;
    }

}
