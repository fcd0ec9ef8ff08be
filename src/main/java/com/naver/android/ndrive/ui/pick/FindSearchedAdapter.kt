/*
 * Lists previously searched folder names read from FolderPickPreferences, and reports taps on a
 * row or on its remove icon to an optional listener. reloadItems rereads the stored list and
 * redraws every row. Code that changes the stored searches must call it before the view shows the
 * change.
 */
package com.naver.android.ndrive.ui.pick

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.naver.android.ndrive.core.databinding.FindSearchedItemBinding
import com.naver.android.ndrive.prefs.FolderPickPreferences

class FindSearchedAdapter : RecyclerView.Adapter<FindSearchedAdapter.ViewHolder>() {

    interface OnSearchedFolderListener {
        fun onItemClick(position: Int, item: String)
        fun onRemoveItem(position: Int, item: String)
    }

    /**
     * Optional; while it is null, taps still update lastClicked but notify no one.
     */
    var listener: OnSearchedFolderListener? = null
    var itemList: ArrayList<String> = FolderPickPreferences.getSearchedList()
    /**
     * Set to the row's text just before onItemClick is called, and null until the first row tap.
     */
    var lastClicked: String? = null

    inner class ViewHolder(private val binding: FindSearchedItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Listeners are reassigned on each bind, so a recycled view reports the item it currently
         * shows.
         */
        fun bind(position: Int) {
            val item = getItem(position)
            binding.root.setOnClickListener {
                lastClicked = item
                listener?.onItemClick(position, item)
            }
            binding.removeIcon.setOnClickListener {
                listener?.onRemoveItem(position, item)
            }
            binding.searchTitle.text = item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(FindSearchedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    fun getItem(position: Int): String = itemList[position]

    override fun getItemCount() = itemList.size

    @SuppressLint("NotifyDataSetChanged")
    fun reloadItems() {
        itemList = FolderPickPreferences.getSearchedList()
        notifyDataSetChanged()
    }
}
