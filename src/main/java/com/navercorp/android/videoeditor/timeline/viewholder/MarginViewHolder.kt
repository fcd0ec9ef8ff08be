/*
 * Sizes a timeline margin item on each bind to half the screen width plus the pixel length of the
 * item's duration.
 */
package com.navercorp.android.videoeditor.timeline.viewholder

import android.view.View
import com.navercorp.android.videoeditor.timeline.TimelineCalculator
import com.navercorp.android.videoeditor.timeline.video.TimelineItem
import com.navercorp.android.videoeditor.utils.ScreenSizeKt.getScreenWidth

class MarginViewHolder(
    itemLayout: View
): TimelineViewHolder(itemLayout) {

    private val halfScreenWidth = getScreenWidth() / 2

    private fun updateItemWidth(view: View, item: TimelineItem) {
        val params = view.layoutParams
        val paramsWidth = params.width
        // For example, on a 1080-pixel-wide screen the width is 540 plus whatever
        // TimelineCalculator returns for item.duration.
        val width = halfScreenWidth + TimelineCalculator.calcSizeByTimeAmount(item.duration)
        params.width = width
        // Assigning layoutParams back requests a new layout, so it is done only when the width
        // changed.
        if (width != paramsWidth) {
            view.layoutParams = params
        }
    }

    override fun onBindViewHolder(item: TimelineItem) {
        super.onBindViewHolder(item)
        updateItemWidth(itemView, item)
    }
}
