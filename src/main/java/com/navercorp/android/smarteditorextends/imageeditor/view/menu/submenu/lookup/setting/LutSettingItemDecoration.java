/*
 * Draws a divider below each row of the LUT list. getItemOffsets reserves space under every row
 * equal to the drawable's intrinsic height, and onDraw paints the drawable into that space. The
 * divider follows rows as they move during a drag.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.setting;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class LutSettingItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;

    LutSettingItemDecoration(Drawable drawable){
        divider = drawable;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom is offset, and every row, the last one included, gets the gap.
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        c.save();

        final int left = parent.getPaddingLeft();
        // The divider spans the list's width inside its left and right padding.
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        // This throws if no layout manager is set; the activity sets one before adding this
        // decoration.
        RecyclerView.LayoutManager layoutManager = Objects.requireNonNull(parent.getLayoutManager());

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

            // Starts from the decorated bottom, which already includes the reserved gap, then adds
            // translationY so a row lifted by a drag keeps its divider. For example, a decorated
            // bottom of 200, a margin of 0 and a translation of -30.4 give a bottom of 170.
            int bottom = layoutManager.getDecoratedBottom(child)
                    + params.bottomMargin
                    + Math.round(child.getTranslationY());
            // With a 2 px drawable, top is bottom minus 2, so the divider fills the reserved gap
            // exactly.
            final int top = bottom - divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

        c.restore();
    }
}
