/*
 * Sets the width of a timeline cell that stands for the gap between text clips so that the width
 * matches how long the gap lasts.
 */
package com.navercorp.android.videoeditor.timeline.text

import android.view.View

import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.timeline.TimelineCalculator
import com.navercorp.android.videoeditor.timeline.video.TextTimelineItem

class IntervalViewHolder(itemView: View) : TextTimelineViewHolder(itemView) {
    override fun onBindViewHolder(item: TextTimelineItem, globalViewModel: VideoEditorViewModel) {
        super.onBindViewHolder(item, globalViewModel)
        itemView.apply {
            // The params object is changed in place, and this change alone does not request a new
            // layout.
            layoutParams.width = TimelineCalculator.calcSizeByTimeAmount(item.duration)
        }
    }
}
