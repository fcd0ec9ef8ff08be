/*
 * Binds a spacer item of the ordering strip, setting its view's width from the item's margin
 * value.
 */
package com.navercorp.android.videoeditor.timeline.ordering

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.videoeditor.R

class OrderingMarginViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val orderingMarginView: View = itemView.findViewById<View>(R.id.orderingMargin)!!

    private fun setMarginWidth(width: Int) {
        // A margin of 0 means the default dimension, truncated to whole pixels; any other value is
        // used directly as a pixel width.
        orderingMarginView.layoutParams.width =
            if (width == 0) {
                itemView.resources.getDimension(R.dimen.ordering_default_margin_width).toInt()
            } else {
                width
            }
    }

    fun onBindViewHolder(item: OrderingItem) {
        setMarginWidth(item.margin)
    }

    fun onCreateViewHolder() {
    }
}
