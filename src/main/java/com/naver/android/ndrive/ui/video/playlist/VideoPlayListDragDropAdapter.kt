/*
 * Binds the play queue to rows and lets the user reorder it by vertical drag, writing each move
 * into VideoPlayerItemManager so the list and the queue keep the same order. The count and row
 * content come straight from the manager, so rows change on screen only when the adapter is
 * notified.
 */
package com.naver.android.ndrive.ui.video.playlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BaseDragAndDropAdapter
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BaseDragAndDropViewHolder
import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener
import com.naver.android.ndrive.common.support.ui.video.item.VideoPlayerItemManager
import com.naver.android.ndrive.core.databinding.ItemDragPlayListBinding

class VideoPlayListDragDropAdapter(val clickListener: RecyclerItemClickListener) : BaseDragAndDropAdapter() {
    private var itemTouchHelper: ItemTouchHelper? = null

    override fun getItemCount() = VideoPlayerItemManager.playItemCount

    override fun onBindViewHolder(holder: BaseDragAndDropViewHolder, position: Int) {
        (holder as VideoPlayListItemViewHolder).onBind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoPlayListItemViewHolder {
        val binding = ItemDragPlayListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // itemTouchHelper is null until attachItemTouchHelper runs, so holders created before that
        // receive null.
        return VideoPlayListItemViewHolder(
            binding,
            VideoPlayerItemManager,
            itemTouchHelper,
            clickListener
        )
    }

    override fun attachItemTouchHelper(recyclerView: RecyclerView) {
        // Only up and down drags are allowed; the swipe directions are 0, so onSwiped is never
        // reached.
        itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val fromPosition = viewHolder.absoluteAdapterPosition
                val toPosition = target.absoluteAdapterPosition
                // The manager is updated before notifying, so a rebind during the animation reads
                // the new order; e.g. dragging row 2 over row 3 moves item 2 to index 3.
                VideoPlayerItemManager.moveItem(fromPosition, toPosition)
                notifyItemMoved(fromPosition, toPosition)
                return true
            }
        }).also { it.attachToRecyclerView(recyclerView) }
    }
}
