/*
 * Paged notification messages are bound into rows, and each row's taps go out through four
 * SingleLiveEvents that the owning screen observes; the adapter changes no data itself. DIFF lets
 * Paging keep a row when the service id, category and time key still match, and redraw it only
 * when its read state, title or text changed. getItem can return null for a row whose page has not
 * loaded yet, so bind accepts null and the events then carry null.
 */
package com.naver.android.ndrive.ui.notification

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.common.support.ui.SingleLiveEvent
import com.naver.android.ndrive.core.databinding.NotificationListItemBinding
import com.naver.android.ndrive.model.notification.NotificationListResponse

/**
 * Pages of the integrated notification list. Every row opens on a tap and has a delete button; a
 * share invitation (category 4) also offers accept and reject. Taps are handed on as one-shot
 * events carrying the row's message.
 */
class NotificationListAdapter :
    PagingDataAdapter<NotificationListResponse.Message, NotificationListAdapter.ViewHolder>(DIFF) {

    /**
     * Each button has its own event, so an observer reacts to one kind of tap without checking
     * which view was pressed.
     */
    val onItemClickEvent = SingleLiveEvent<NotificationListResponse.Message?>()
    val onCloseClickEvent = SingleLiveEvent<NotificationListResponse.Message?>()
    val onRejectClickEvent = SingleLiveEvent<NotificationListResponse.Message?>()
    val onAcceptClickEvent = SingleLiveEvent<NotificationListResponse.Message?>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(NotificationListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // PagingDataAdapter.getItem also tells Paging that this position was reached, which is
        // what triggers loading of further pages.
        holder.bind(getItem(position))
    }

    inner class ViewHolder(private val binding: NotificationListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: NotificationListResponse.Message?) {
            binding.titleText.text = item?.title
            binding.messageText.text = item?.message
            // Recent messages read as relative time ("2 hours ago"); without a time the date is left empty.
            binding.dateText.text = item?.createTime?.takeIf { it > 0 }?.let { DateUtils.getRelativeTimeSpanString(it) }
            // Unread rows are marked by the activated state of the row.
            binding.root.isActivated = item?.read == UNREAD

            // A null item compares unequal here, so an unloaded row hides accept and reject.
            val shareInvite = item?.catId == CATEGORY_SHARE_INVITE
            // Visibility is set in both directions because rows are recycled: a row reused after a
            // share invitation would otherwise keep its buttons.
            binding.acceptText.visibility = if (shareInvite) View.VISIBLE else View.GONE
            binding.rejectText.visibility = if (shareInvite) View.VISIBLE else View.GONE

            // Listeners are set again on every bind so that they capture this binding's item, not
            // the one the recycled row showed before.
            binding.root.setOnClickListener { onItemClickEvent.value = item }
            binding.closeImage.setOnClickListener { onCloseClickEvent.value = item }
            binding.acceptText.setOnClickListener { onAcceptClickEvent.value = item }
            binding.rejectText.setOnClickListener { onRejectClickEvent.value = item }
        }
    }

    companion object {
        private const val CATEGORY_SHARE_INVITE = "4"
        private const val UNREAD = "0"

        private val DIFF = object : DiffUtil.ItemCallback<NotificationListResponse.Message>() {
            override fun areItemsTheSame(oldItem: NotificationListResponse.Message, newItem: NotificationListResponse.Message): Boolean {
                return oldItem.serviceId == newItem.serviceId &&
                    oldItem.catId == newItem.catId &&
                    oldItem.messageTimeKey == newItem.messageTimeKey
            }

            // createTime is not compared, so a message whose only change is its time keeps the
            // date text it was drawn with.
            override fun areContentsTheSame(oldItem: NotificationListResponse.Message, newItem: NotificationListResponse.Message): Boolean {
                return areItemsTheSame(oldItem, newItem) &&
                    oldItem.read == newItem.read &&
                    oldItem.title == newItem.title &&
                    oldItem.message == newItem.message
            }
        }
    }
}
