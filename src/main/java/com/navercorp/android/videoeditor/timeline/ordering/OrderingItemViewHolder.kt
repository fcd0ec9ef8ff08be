/*
 * Binds one clip item in the reordering list: it starts an asynchronous thumbnail load for the
 * item's segment and marks a selected item with a border and a different top margin. The holder
 * keeps the last bound item so that a bitmap arriving later is shown only if it belongs to that
 * item's segment id; a load finishing after the holder was rebound to another segment is ignored.
 */
package com.navercorp.android.videoeditor.timeline.ordering

import android.graphics.Bitmap
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.databinding.ItemClipOrderingBinding
import com.navercorp.android.videosdklib.thumbnail.ThumbnailLoader

/**
 * 클립 순서 변경 내부 클립 아이템 ViewHolder 클래스
 */
class OrderingItemViewHolder(
    itemLayout: View
) : RecyclerView.ViewHolder(itemLayout) {
    private val binding: ItemClipOrderingBinding by viewBinding()

    private var boundItem: OrderingItem? = null

    /**
     * A single listener per holder; a thumbnail is shown only while its segment is still the one
     * this holder shows.
     */
    private val thumbnailLoadListener = object : ThumbnailLoader.LoadListener {
        override fun onLoaded(segmentId: Long, bitmap: Bitmap, elapsedMillis: Long) {
            if (boundItem?.segment?.id == segmentId) {
                binding.thumbImage.setImageBitmap(bitmap)
            }
        }
    }

    private fun loadThumbnail(item: OrderingItem, thumbnailLoader: ThumbnailLoader) {
        // Recorded before the load starts, so even an immediate callback is checked against this
        // item.
        boundItem = item
        thumbnailLoader.load(
            item.segment,
            item.segment.timeRange.start,
            thumbnailLoadListener
        )
    }

    private fun setBorderVisible(isVisible: Boolean) {
        binding.border.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun applyTopMargin(isVisible: Boolean) {
        val constraintSet = ConstraintSet()
        // The item layout's root view must be a ConstraintLayout for this cast to succeed.
        val constraintLayout = (itemView as ConstraintLayout)
        // Cloning the live constraints each bind keeps the other constraints and changes only the
        // top margin.
        constraintSet.clone(constraintLayout)
        constraintSet.setMargin(
            binding.orderingLayout.id,
            ConstraintSet.TOP,
            constraintLayout.context.resources.getDimensionPixelSize(
                if (isVisible)
                    R.dimen.ordering_item_selected_top_margin
                else
                    R.dimen.ordering_item_default_top_margin
            )
        )
        constraintSet.applyTo(constraintLayout)
    }

    /**
     * Each bind resets all three pieces of state, so a recycled holder never keeps another item's
     * border or margin.
     */
    fun onBindViewHolder(item: OrderingItem, isSelected: Boolean, thumbnailLoader: ThumbnailLoader) {
        loadThumbnail(item, thumbnailLoader)
        setBorderVisible(isSelected)
        applyTopMargin(isSelected)
    }
}
