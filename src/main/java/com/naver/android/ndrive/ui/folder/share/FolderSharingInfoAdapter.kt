/*
 * Shows a folder's share users in a RecyclerView: the first entry of items is drawn as the sharer
 * row with a "me" badge, and every later entry is drawn as a member row. Member row clicks don't
 * change any data; they post the tapped user to toggleOwnership or remove. Data changes go through
 * removeItems and updateOwnership, and each of these redraws the whole list.
 */
package com.naver.android.ndrive.ui.folder.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.FolderSharingMemberItemBinding
import com.naver.android.ndrive.core.databinding.FolderSharingSharerItemBinding
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.model.share.ShareUser
import com.nhn.android.ndrive.R

class FolderSharingInfoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Ordinals serve as view-type ids: SHARER is 0 and MEMBER is 1.
     */
    enum class TYPE { SHARER, MEMBER }

    /**
     * Public and mutable; direct changes appear only after a notify call, which removeItems and
     * updateOwnership make themselves.
     */
    var items = mutableListOf<ShareUser>()
    /**
     * Set to the member whose permission label was tapped; the adapter does not change ownership
     * on its own.
     */
    val toggleOwnership = MutableLiveData<ShareUser>()
    /**
     * Set to the member whose remove control was tapped; the list stays the same until removeItems
     * is called.
     */
    val remove = MutableLiveData<ShareUser>()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // The type depends only on position. For example, with three users, position 0 is the
        // sharer and positions 1 and 2 are members. After the first user is removed, the next user
        // becomes the sharer row.
        return if (position == 0) TYPE.SHARER.ordinal else TYPE.MEMBER.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Branches on the holder class, which matches the view type chosen in onCreateViewHolder.
        when (holder) {
            is SharerViewHolder -> holder.bind(items[position])
            is MemberViewHolder -> holder.bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Rows are inflated against parent for its layout params but not attached, because
        // RecyclerView adds them itself.
        if (viewType == TYPE.SHARER.ordinal) {
            val binding = FolderSharingSharerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SharerViewHolder(binding)
        } else {
            val binding = FolderSharingMemberItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MemberViewHolder(binding)
        }

    }

    fun removeItems(item: ShareUser) {
        // Removes the first element equal to item; if nothing matches, the list stays the same but
        // is still redrawn.
        items.remove(item)
        notifyDataSetChanged()
    }

    fun updateOwnership(item: ShareUser, ownership: String) {
        // Changes the object in place, so anything else holding this reference sees the new
        // ownership; the full refresh then rebinds the labels.
        item.ownership = ownership
        notifyDataSetChanged()
    }

    inner class SharerViewHolder(val binding: FolderSharingSharerItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ShareUser) {
            // The sharer row always shows the "me" badge.
            binding.badgeMe.visibility = View.VISIBLE
            binding.myId.text = item.getDisplayName()
        }
    }

    inner class MemberViewHolder(val binding: FolderSharingMemberItemBinding) : RecyclerView.ViewHolder(binding.root) {

        private fun bindListeners(item: ShareUser) {
            // Listeners are set again on every bind, so a recycled holder reports the item it
            // shows now, not the one it first showed.
            binding.editable.setOnClickListener { notifyToggleOwnership(item, it) }
            binding.remove.setOnClickListener { notifyRemove(item, it) }
        }

        private fun bindStatus(item: ShareUser) {
            // Accepted members use the main text color; any other status uses the sub color.
            val color = if (ItemProperties.ShareStatus.isAccept(item.shareStatus)) {
                R.color.font_main
            } else {
                R.color.font_sub
            }
            binding.name.text = item.getDisplayName()
            binding.name.setTextColor(ContextCompat.getColor(binding.name.context, color))
            // The rejected badge is shown only for rejected status and is hidden otherwise, so a
            // recycled row doesn't keep it.
            binding.rejected.visibility = if (ItemProperties.ShareStatus.isReject(item.shareStatus)) View.VISIBLE else View.GONE

            // The label shows the current permission: the read text when canRead holds, the edit
            // text otherwise.
            if (ItemProperties.Ownership.canRead(item.ownership)) {
                binding.editable.setText(R.string.share_folder_invite_read)
            } else {
                binding.editable.setText(R.string.share_folder_invite_edit)
            }
        }

        private fun notifyToggleOwnership(item: ShareUser, view: View?) {
            // The qualified this points at the outer adapter's LiveData; setting value must happen
            // on the main thread, where click callbacks run.
            this@FolderSharingInfoAdapter.toggleOwnership.value = item
        }

        private fun notifyRemove(item: ShareUser, view: View?) {
            this@FolderSharingInfoAdapter.remove.value = item
        }

        fun bind(item: ShareUser) {
            bindListeners(item)
            bindStatus(item)
        }
    }
}
