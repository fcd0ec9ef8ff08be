/*
 * Base holder for text timeline rows: each bind sizes the row's width from the item's duration and
 * sets a click that selects the item's segment or clears the selection.
 */
package com.navercorp.android.videoeditor.timeline.text

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.model.EMPTY_SEGMENT
import com.navercorp.android.videoeditor.model.TextSegment
import com.navercorp.android.videoeditor.timeline.TimelineCalculator
import com.navercorp.android.videoeditor.timeline.video.TextTimelineItem
import com.navercorp.android.videoeditor.timeline.video.TimelineBaseItem
import com.navercorp.android.videoeditor.utils.VideoEditorNClicks

abstract class TextTimelineViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    open fun onBindViewHolder(item: TextTimelineItem, globalViewModel: VideoEditorViewModel) {
        // Width is set on every bind because recycled holders may carry another item's width.
        itemView.layoutParams.width = TimelineCalculator.calcSizeByTimeAmount(item.duration)

        itemView.setOnClickListener {
            setClickListener(globalViewModel, item)
        }
    }

    fun setClickListener(globalViewModel: VideoEditorViewModel, item: TimelineBaseItem) {
        // The bottom menu is confirmed before the selection changes.
        globalViewModel.confirmBottomMenu()

        // An item with no segment clears the selection and stops here.
        if (item.segment == null) {
            globalViewModel.changeSelectedStateToNone()
            return
        }

        item.segment?.let {
            globalViewModel.updateSelectedSegment(it)
        } ?: run {
            globalViewModel.updateSelectedSegment(EMPTY_SEGMENT)
        }

        // The click event is sent only for text segments.
        if (item.segment is TextSegment) {
            VideoEditorNClicks.CODE_TL_TEXT.send()
        }
    }
}
