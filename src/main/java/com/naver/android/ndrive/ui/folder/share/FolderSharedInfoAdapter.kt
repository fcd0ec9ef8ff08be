/*
 * Binds a list of share members to rows that show a name, badges and a permission label.
 * `FolderSharedInfoActivity` assigns the whole list to `items` and calls `notifyDataSetChanged`
 * itself. Each row is bound from its position: `isSelfItem` decides the "me" badge and the
 * member's ownership decides the master badge and label.
 */
package com.naver.android.ndrive.ui.folder.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.FolderSharedInfoItemBinding
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.model.share.ShareUser
import com.nhn.android.ndrive.R

class FolderSharedInfoAdapter : RecyclerView.Adapter<FolderSharedInfoAdapter.FolderSharedInfoViewHolder>() {
    /**
     * Plain property with no change notification; the caller must notify after replacing it.
     */
    var items: List<ShareUser> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderSharedInfoViewHolder {
        val binding = FolderSharedInfoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FolderSharedInfoViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: FolderSharedInfoViewHolder, position: Int) {
        holder.bind(position)
    }

    private fun isSelfItem(position: Int): Boolean {
        // 인덱스 1번 항목은 내 정보로 취급한다
        return position == 1
    }

    inner class FolderSharedInfoViewHolder(val binding: FolderSharedInfoItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val isSelf = isSelfItem(position)

            // `position` comes from `RecyclerView`, so it stays within `items.size` as reported by
            // `getItemCount`.
            val user = items[position]
            binding.name.text = user.getDisplayName()
            // 내 정보와 원본 소유자 정보에만 배지를 표시함
            binding.badgeLayout.visibility =
                if (ItemProperties.Ownership.isMaster(user.ownership) || isSelf) View.VISIBLE else View.GONE
            // The master badge depends only on ownership and the "me" badge only on position, so
            // one row can show both.
            binding.badgeMaster.visibility = if (ItemProperties.Ownership.isMaster(user.ownership)) View.VISIBLE else View.GONE
            binding.badgeMe.visibility = if (isSelf) View.VISIBLE else View.GONE
            // Owners get no permission label. Other members see the read label when `canRead`
            // holds for their ownership and the edit label otherwise.
            binding.editable.visibility = if (ItemProperties.Ownership.isMaster(user.ownership)) View.GONE else View.VISIBLE
            if (ItemProperties.Ownership.canRead(user.ownership)) {
                binding.editable.setText(R.string.share_folder_invite_read)
            } else {
                binding.editable.setText(R.string.share_folder_invite_edit)
            }
        }
    }
}
