/*
 * Shows one text segment on the timeline as a one-line title and an mm:ss duration. Long-press
 * move calls are passed to the optional onLongPressMoveCallback, and nothing happens when it is
 * null.
 */
package com.navercorp.android.videoeditor.timeline.text

import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding

import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.databinding.ItemTextBinding
import com.navercorp.android.videoeditor.model.TextSegment
import com.navercorp.android.videoeditor.timeline.handle.MoveableViewHolder
import com.navercorp.android.videoeditor.timeline.video.TextTimelineItem

import java.util.concurrent.TimeUnit

class TextViewHolder(itemLayout: View) : MoveableViewHolder(itemLayout) {

    private val binding by viewBinding(ItemTextBinding::class.java)

    override fun onBindViewHolder(item: TextTimelineItem, globalViewModel: VideoEditorViewModel) {
        super.onBindViewHolder(item, globalViewModel)

        // The segment is cast to TextSegment, so this holder must only be bound to text items.
        binding.textItem.text = formatTitle((item.segment as TextSegment).textAttribute.text)
        binding.timeItem.text = formatDuration(item.duration)
    }

    /**
     * Minutes plus the leftover seconds; for example, 125000 ms gives 2 minutes and 125 - 120 = 5
     * seconds, shown as "02:05".
     */
    private fun formatDuration(duration: Long): String {
        return String.format(
            "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(duration),
            TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
        )
    }

    private fun formatTitle(title: String): CharSequence {
        // Blank text shows a hint string, and newlines become spaces so the title stays on one
        // line.
        if (title.isBlank()) {
            return itemView.resources.getText(R.string.text_title_hint)
        }
        return title.replace("\n", " ")
    }

    override fun onLongClicked() {
        onLongPressMoveCallback?.onLongClicked()
    }

    override fun getMoveX(deltaX: Int, rawX: Float): Float {
        // Without a callback, the move offset is 0.
        return onLongPressMoveCallback?.getMoveX(deltaX, rawX) ?: 0F
    }

    override fun changePosition(position: Int, offsetX: Float) {
        onLongPressMoveCallback?.changePosition(position, offsetX)
    }
}
