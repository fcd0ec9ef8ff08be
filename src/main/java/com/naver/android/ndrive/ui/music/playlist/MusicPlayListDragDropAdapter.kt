/*
 * Adapter that lists the items held by MusicPlayItemManager and lets the user reorder them by
 * vertical drag and open a menu by horizontal swipe. Each new MusicPlayListItemViewHolder gets the
 * manager, the current itemTouchHelper and the click listener, and binding is left to the holder.
 * attachItemTouchHelper should run before holders are created, because holders created earlier
 * receive a null helper. A drag updates the manager first and then notifies the adapter, so row
 * order and data order stay in step. changePlayingState and clearSwipeState work only on the rows
 * currently laid out between the first and last visible positions.
 */
package com.naver.android.ndrive.ui.music.playlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BaseDragAndDropAdapter
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BaseDragAndDropViewHolder
import com.naver.android.ndrive.common.support.ui.music.item.MusicPlayItemManager
import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener
import com.naver.android.ndrive.core.databinding.ItemDragPlayListBinding

class MusicPlayListDragDropAdapter(val clickListener: RecyclerItemClickListener) : BaseDragAndDropAdapter() {
    /**
     * Created in attachItemTouchHelper and handed to each holder made afterwards; null until then.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDragAndDropViewHolder {
        val binding = ItemDragPlayListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MusicPlayListItemViewHolder(binding, MusicPlayItemManager, itemTouchHelper, clickListener)
    }

    override fun onBindViewHolder(holder: BaseDragAndDropViewHolder, position: Int) {
        (holder as MusicPlayListItemViewHolder).onBind()
    }

    override fun getItemCount(): Int {
        // The count comes from the shared manager and the adapter keeps no list of its own, so
        // every change to the manager's items needs a matching notify call.
        return MusicPlayItemManager.playItemCount
    }

    override fun attachItemTouchHelper(recyclerView: RecyclerView) {
        // Drag is allowed up and down and swipe left and right; the swipe offset is clamped by
        // SwipeMenuItemTouchHelperCallback so it only reveals the back menu.
        val callback = object : SwipeMenuItemTouchHelperCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val fromPos = viewHolder.absoluteAdapterPosition
                val toPos = target.absoluteAdapterPosition
                // The manager is moved before notifyItemMoved so rebinding holders read the new
                // order; for example, dragging row 2 onto row 4 calls moveItem(2, 4) then
                // notifyItemMoved(2, 4), and returning true accepts the move.
                MusicPlayItemManager.moveItem(fromPos, toPos)
                notifyItemMoved(fromPos, toPos)
                return true
            }

            // A finished swipe does nothing here, so no row is removed.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                if (viewHolder is BaseDragAndDropViewHolder) {
                    if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                        // 아이템 드래그 시작 전 스와이프 상태 해제 처리
                        clearSwipeState(recyclerView)
                    } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                        // 아이템 스와이프시 스와이프 상태인 아이템 이외 상태 해제 처리
                        if (viewHolder.swipeView?.tag != true) clearSwipeState(recyclerView)
                    }
                }

                // Called after the swipe states are reset so the base callback still handles the
                // new selection state.
                super.onSelectedChanged(viewHolder, actionState)
            }
        }
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper?.attachToRecyclerView(recyclerView)
    }

    /**
     * Rebinds each visible row whose holder shows the play icon, which is the row that was
     * current, and then the row at playPosition, so the indicator moves; for example, if row 3
     * showed it and playPosition is now 5, rows 3 and 5 are rebound.
     */
    fun changePlayingState(recyclerView: RecyclerView) {
        val lm = recyclerView.layoutManager as LinearLayoutManager
        for (i in lm.findFirstVisibleItemPosition()..lm.findLastVisibleItemPosition()) {
            // A visible position may not have a bound holder yet; such positions are skipped.
            val vh = recyclerView.findViewHolderForLayoutPosition(i) as? MusicPlayListItemViewHolder ?: continue
            if (vh.isPlayingItem()) {
                notifyItemChanged(i)
            }
        }
        notifyItemChanged(MusicPlayItemManager.playPosition)
    }

    /**
     * Resets the swipe state of every visible row, which closes any open back menu before a drag
     * or a new swipe.
     */
    fun clearSwipeState(recyclerView: RecyclerView) {
        val lm = recyclerView.layoutManager as LinearLayoutManager
        for (i in lm.findFirstVisibleItemPosition()..lm.findLastVisibleItemPosition()) {
            val vh = recyclerView.findViewHolderForLayoutPosition(i) as BaseDragAndDropViewHolder
            vh.clearSwipeState()
        }
    }
}
