/*
 * Binds one thumbnail tile of the timeline: each bind sizes the tile from the item's duration,
 * pins the image to one edge depending on whether the item begins at its segment's playback start,
 * and asks the ThumbnailLoader for a bitmap at the item's presentation time. Because RecyclerView
 * reuses holders, segment and presentationTime record the current binding, and the load listener
 * drops results that no longer match them. A long press opens the ordering layout for the pressed
 * segment through activity-scoped view models.
 */
package com.navercorp.android.videoeditor.timeline.viewholder

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.model.CoverSegment
import com.navercorp.android.videoeditor.model.VideoSegment
import com.navercorp.android.videoeditor.timeline.TimelineCalculator
import com.navercorp.android.videoeditor.timeline.TimelineViewModel
import com.navercorp.android.videoeditor.timeline.ordering.OrderingLayoutViewModel
import com.navercorp.android.videoeditor.timeline.video.TimelineItem
import com.navercorp.android.videoeditor.timeline.video.TimelineItemType
import com.navercorp.android.videosdklib.thumbnail.ThumbnailLoader

class ThumbViewHolder(
    itemLayout: View,
    private val thumbnailLoader: ThumbnailLoader
): TimelineViewHolder(itemLayout) {

    private var thumbImage = itemLayout.findViewById<ImageView>(R.id.thumbImage)!!
    private var segment: VideoSegment? = null
    private var presentationTime = 0L
    /**
     * Null until the first bind, so the first bind always rebuilds the constraints.
     */
    private var anchoredToClipStart: Boolean? = null

    private val globalViewModel = ViewModelProvider(itemView.context as FragmentActivity).get(VideoEditorViewModel::class.java)

    private fun updateLayout(view: View, item: TimelineItem) {
        val params = view.layoutParams
        val paramsWidth = params.width
        val width = TimelineCalculator.calcSizeByTimeAmount(item.duration)
        params.width = width
        // A change from the previous bind forces the constraints to be rebuilt even when the width
        // is unchanged.
        val atClipStart = item.start == item.segment.playbackStartTime
        if (width != paramsWidth || atClipStart != anchoredToClipStart) {
            anchoredToClipStart = atClipStart
            view.layoutParams = params
            val constraintSet = ConstraintSet()
            constraintSet.clone(view as ConstraintLayout)
            if (item.start == item.segment.playbackStartTime) {
                // 클립의 시작점 썸네일
                constraintSet.connect(thumbImage.id, ConstraintSet.START, ConstraintSet.UNSET, ConstraintSet.START)
                constraintSet.connect(thumbImage.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            } else {
                // 클립의 분할 이후 썸네일
                constraintSet.connect(thumbImage.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                constraintSet.connect(thumbImage.id, ConstraintSet.END, ConstraintSet.UNSET, ConstraintSet.END)
            }
            // Constraints are only rebuilt when the width or the edge anchoring changed.
            constraintSet.applyTo(view)

            // Reassigning the image's own layout params requests a layout pass for it after the
            // constraint change.
            thumbImage.layoutParams = thumbImage.layoutParams
        }
    }

    private val thumbnailLoadListener = object : ThumbnailLoader.LoadListener {
        override fun onLoaded(segmentId: Long, bitmap: Bitmap, time: Long) {
            // A recycled holder may have been rebound to another segment or time before the load
            // finished, so a bitmap is shown only when both still match the current binding.
            if (segment?.id == segmentId && time == presentationTime) {
                thumbImage.setImageBitmap(bitmap)
            }
        }
    }

    private fun loadThumbnail() {
        // In timeline test mode no real thumbnail is requested; the base class shows a debug image
        // instead.
        if (!globalViewModel.timelineTestMode) {
            segment?.let {
                thumbnailLoader.load(it, presentationTime, thumbnailLoadListener)
            }
        }
    }

    private fun updatePresentationTime(item: TimelineItem) {
        presentationTime = item.presentationTime
    }

    private fun bindLongClickListener(item: TimelineItem) {
        itemView.setOnLongClickListener { view ->
            onItemLongClick(this, item, view)
        }
    }

    private fun onItemLongClick(holder: ThumbViewHolder, item: TimelineItem, view: View): Boolean {
        return holder.handleLongClick(item)
    }

    private fun handleLongClick(item: TimelineItem): Boolean {
        val timelineViewModel = ViewModelProvider(itemView.context as FragmentActivity).get(TimelineViewModel::class.java)
        val orderingLayoutViewModel = ViewModelProvider(itemView.context as FragmentActivity).get(OrderingLayoutViewModel::class.java)

        // orderingLayoutVisibility must already hold a value, since a null throws here; when the
        // layout is already visible the press is not consumed.
        if (!timelineViewModel.orderingLayoutVisibility.value!!) {
            // Cover segments and margin items are left out, and for them the press returns false
            // and is not consumed.
            if (item.segment !is CoverSegment && item.type != TimelineItemType.MARGIN) {
                orderingLayoutViewModel.updateOrderingSelectedSegment(globalViewModel.videoSegmentList, item.segment)
                timelineViewModel.orderingLayoutVisibility.value = true
                timelineViewModel.captureTimelineScroll()
                return true
            }
        } else {
            return false
        }

        return false
    }

    override fun onBindViewHolder(item: TimelineItem) {
        super.onBindViewHolder(item)

        updateLayout(itemView, item)
        // Clears the previous bitmap so a reused tile shows nothing, rather than another item's
        // thumbnail, while the new one loads.
        thumbImage.setImageDrawable(null)

        // presentationTime and segment must be set before loadThumbnail, which reads them, and the
        // listener checks results against them.
        updatePresentationTime(item)
        segment = item.segment
        loadThumbnail()

        // The listener captures this item, so it is replaced on every bind.
        bindLongClickListener(item)
    }
}
