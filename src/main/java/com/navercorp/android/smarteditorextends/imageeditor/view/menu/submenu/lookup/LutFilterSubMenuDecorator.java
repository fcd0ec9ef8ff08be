/*
 * Adds horizontal spacing around items in the filter list: a 20 dp margin before the first item
 * and after the last, and 5 dp after every other item, converted to pixels once at construction.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smarteditorextends.imageeditor.utils.ScreenUtils;

public class LutFilterSubMenuDecorator extends RecyclerView.ItemDecoration {

    private final int edgeOffset;
    private final int itemOffset;

    public LutFilterSubMenuDecorator() {
        edgeOffset = ScreenUtils.dpToPixel(20f);
        itemOffset = ScreenUtils.dpToPixel(5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = edgeOffset;
            outRect.right = itemOffset;
        } else if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.right = edgeOffset;
        } else {
            outRect.right = itemOffset;
        }
    }
}
