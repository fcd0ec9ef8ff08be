/*
 * A LinearLayoutManager whose smooth scroll lines the target item's end edge up with the list's
 * visible end, plus a caller-set pixel offset. smoothScrollToPosition hands the current offset to
 * a CustomSmoothScroller, which overrides the distance calculation.
 */
package com.naver.android.ndrive.ui.share.info.comment

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class LinearLayoutManagerForSnapToStart : LinearLayoutManager {
    /**
     * Read only when a smooth scroll starts, so a change affects later scrolls, not one already
     * running.
     */
    var offset: Int = 0

    constructor(context: Context?) : super(context)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) :
            super(context, orientation, reverseLayout)

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val scroller = CustomSmoothScroller(recyclerView.context, offset)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    class CustomSmoothScroller(context: Context?, val offset: Int) : LinearSmoothScroller(context) {
        override fun calculateDtToFit(
            viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int,
            snapPreference: Int
        ): Int {
            // The passed snap preference is ignored; the base end-snap distance is boxEnd minus
            // viewEnd, e.g. boxEnd 800, viewEnd 500, offset 40 gives 340.
            return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, SNAP_TO_END) + offset
        }
    }
}
