/*
 * Shows the recently used folders from FolderPickPreferences as rows in a RecyclerView and reports
 * taps on them. The list is read when the adapter is created and is read again only in reloadItem,
 * which replaces it and redraws every row. Each bind attaches a click handler to the row. The
 * handler stores the tapped item in lastClicked and then passes it, with its position, to the
 * listener.
 */
package com.naver.android.ndrive.ui.pick

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.FindUploadedItemBinding
import com.naver.android.ndrive.prefs.FolderPickPreferences
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.utils.NFileUtils

class RecentUsedFolderAdapter(private val activity: BaseActivity) : RecyclerView.Adapter<RecentUsedFolderAdapter.ViewHolder>() {

    /**
     * This is set on each tap before the listener is called, so listener code can already read the
     * new value.
     */
    var lastClicked: RecentUsedFolderItem? = null
    var listener: OnUploadFolderListener? = null
    /**
     * This is reassigned only in reloadItem. Positions passed to getItem index into whichever list
     * is current.
     */
    var itemList = FolderPickPreferences.recentUsedList

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = FindUploadedItemBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    fun getItem(position: Int): RecentUsedFolderItem {
        return itemList[position]
    }

    inner class ViewHolder(private val binding: FindUploadedItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private fun handleItemClick(adapter: RecentUsedFolderAdapter, item: RecentUsedFolderItem, position: Int, view: View) {
            adapter.lastClicked = item
            adapter.listener?.onItemClick(position, item)
        }

        fun bind(position: Int) {
            val item = getItem(position)
            // The position is captured when the row is bound, so the listener gets the index the
            // row had at its last bind.
            binding.root.setOnClickListener { v: View -> handleItemClick(this@RecentUsedFolderAdapter, item, position, v) }
            // The root folder has no last path segment, so the share name is shown instead
            if ("/" == item.path) {
                binding.folderTitle.text = item.shareName
            } else {
                binding.folderTitle.text = NFileUtils.getLastPath(activity, item.path)
            }
        }
    }

    fun reloadItem() {
        itemList = FolderPickPreferences.recentUsedList
        // All rows are redrawn because the new list may differ from the old one in size and order.
        notifyDataSetChanged()
    }

    interface OnUploadFolderListener {
        fun onItemClick(position: Int, item: RecentUsedFolderItem)
    }
}
