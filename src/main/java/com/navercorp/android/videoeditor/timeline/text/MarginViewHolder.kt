/*
 * Binds the margin cell at one end of the text timeline. Its width is half the screen plus the
 * width for the time it covers. Its background follows the view model's text slide-mode flag
 * through a LiveData observer tied to the hosting activity.
 */
package com.navercorp.android.videoeditor.timeline.text

import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.timeline.TimelineCalculator
import com.navercorp.android.videoeditor.timeline.video.TextTimelineItem
import com.navercorp.android.videoeditor.utils.screenWidth

class MarginViewHolder(itemView: View) : TextTimelineViewHolder(itemView) {

    /**
     * Fixed extra width that applyWidth adds on top of the time-based width.
     */
    private val halfScreenWidth: Int = screenWidth / 2

    private val slideModeObserver = Observer<Boolean?> { onClipSlideModeChanged(it) }

    private fun applyWidth(view: View, item: TextTimelineItem) {
        val layoutParams = view.layoutParams
        val preWidth = layoutParams.width
        layoutParams.width =
            halfScreenWidth + TimelineCalculator.calcSizeByTimeAmount(item.duration)
        // Assigning layoutParams requests a new layout, so the assignment is skipped when the
        // width is unchanged, for example when the same item is bound again.
        if (layoutParams.width != preWidth) {
            view.layoutParams = layoutParams
        }
    }

    private fun applySlideModeColor(isSlideMode: Boolean?) {
        // A null flag is treated like false and gives the non-slide color.
        val color = if (isSlideMode == true) R.color.color_252629 else R.color.color_313236
        itemView.setBackgroundColor(
            ContextCompat.getColor(itemView.context, color)
        )
    }

    private fun onClipSlideModeChanged(it: Boolean?) {
        applySlideModeColor(it)
    }

    override fun onBindViewHolder(item: TextTimelineItem, globalViewModel: VideoEditorViewModel) {
        super.onBindViewHolder(item, globalViewModel)
        applyWidth(itemView, item)
        (itemView.context as FragmentActivity).apply {
            // The context must be a FragmentActivity or the cast throws. LiveData ignores a repeat
            // observe with the same observer and owner, so binding again does not add a second
            // observer.
            globalViewModel.textClipSlideMode.observe(this, slideModeObserver)
        }
    }
}
