/*
 * Binds a fixed list of OrderingItem values to a RecyclerView for reordering clips, with the
 * ordinal of each item's itemType used as the view type. MARGIN rows get a margin view holder, and
 * every other type gets a clip view holder that also receives the thumbnail loader. The selected
 * clip is read from getOrderingSelectedSegment on each bind, so a change in selection shows only
 * after the affected rows are bound again.
 */
package com.navercorp.android.videoeditor.timeline.ordering

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.model.VideoSegment
import com.navercorp.android.videoeditor.timeline.viewholder.ViewHolderType
import com.navercorp.android.videosdklib.thumbnail.ThumbnailLoader

class OrderingAdapter(
    private val itemList: List<OrderingItem>,
    private val thumbnailLoader: ThumbnailLoader,
    private val getOrderingSelectedSegment: () -> VideoSegment,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * attachToRoot is false because RecyclerView attaches the view itself; a layout id of zero
     * fails at once with IllegalArgumentException.
     */
    private fun Context.inflateView(@LayoutRes resourceId: Int, parentViewGroup: ViewGroup): View {
        require(resourceId != 0) { "resourceId == 0" }
        return LayoutInflater.from(this).inflate(resourceId, parentViewGroup, false)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        return itemList[position].itemType.ordinal
    }

    /**
     * A row is highlighted only when its segment is the same object that the selection callback
     * returns.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ViewHolderType.MARGIN.ordinal -> {
                (holder as OrderingMarginViewHolder).onBindViewHolder(
                    itemList[position]
                )
            }

            else -> {
                (holder as OrderingItemViewHolder).onBindViewHolder(
                    itemList[position],
                    getOrderingSelectedSegment() === itemList[position].segment,
                    thumbnailLoader
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Must map view types the same way onBindViewHolder does, or the holder casts there throw
        // ClassCastException.
        return when (viewType) {
            ViewHolderType.MARGIN.ordinal -> {
                val view = parent.context.inflateView(R.layout.item_clip_ordering_margin, parent)
                OrderingMarginViewHolder(view)
            }

            else -> {
                val view =
                    parent.context.inflateView(R.layout.item_clip_ordering, parent)
                OrderingItemViewHolder(view)
            }
        }
    }
}
