/*
 * Adds dp spacing before each RecyclerView item, with its own value for the first item, and extra
 * trailing spacing after the last item. The orientation picks left/right or top/bottom sides.
 * Every value is converted with ScreenUtils.dpToPx.
 */
package com.navercorp.android.smarteditor.commons.view

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.navercorp.android.smarteditor.commons.ui.ScreenUtils

class GeneralUseItemDecoration constructor(private val orientation: Int, private val firstItemSpacing: Float = 0F, private val lastItemSpacing: Float = 0F, private val itemSpacing: Float = 0F) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position: Int = parent.getChildAdapterPosition(view)
        when (orientation) {
            RecyclerView.HORIZONTAL -> {
                outRect.left = ScreenUtils.dpToPx(if (position == 0) firstItemSpacing else itemSpacing)
                // A missing adapter counts as zero items, so with a real position no trailing
                // spacing is added.
                if (((parent.adapter?.itemCount ?: 0) - 1) == position) {
                    outRect.right = ScreenUtils.dpToPx(lastItemSpacing)
                }
            }

            // Any orientation value other than HORIZONTAL or VERTICAL leaves the rect as the
            // superclass set it.
            RecyclerView.VERTICAL -> {
                outRect.top = ScreenUtils.dpToPx(if (position == 0) firstItemSpacing else itemSpacing)
                if (((parent.adapter?.itemCount ?: 0) - 1) == position) {
                    outRect.bottom = ScreenUtils.dpToPx(lastItemSpacing)
                }
            }
        }

    }
}
