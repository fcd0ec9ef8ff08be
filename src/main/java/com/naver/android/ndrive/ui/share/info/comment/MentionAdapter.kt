/*
 * Holds an editable list of mentions, shown as chips with a cancel button. addItems appends,
 * clearItem empties, and removeItem or a cancel tap drops one entry. Every change redraws the
 * whole list with notifyDataSetChanged, and cancel taps report the removed index through
 * onDeleteClick.
 */
package com.naver.android.ndrive.ui.share.info.comment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.MentionItemBinding
import com.naver.android.ndrive.ui.common.FileIconList
import com.nhn.android.ndrive.R

class MentionAdapter : RecyclerView.Adapter<MentionAdapter.MentionViewHolder>() {
    var itemList = arrayListOf<Mention>()
    val onDeleteClick = MutableLiveData<Int>()

    override fun onBindViewHolder(holder: MentionViewHolder, position: Int) {
        val item = itemList[position]

        // The listener captures the position at bind time. Each removal calls
        // notifyDataSetChanged, which rebinds every row and refreshes these captured positions.
        // The item is removed before onDeleteClick fires, so observers already see the shortened
        // list.
        holder.binding.cancelButton.setOnClickListener {
            itemList.removeAt(position)
            notifyDataSetChanged()
            onDeleteClick.value = position
        }
        holder.binding.fileName.text = item.fileName
        if (item.isFolder) {
            holder.binding.fileTypeImage.setImageResource(R.drawable.thumbnail_folder_28)
        } else {
            holder.binding.fileTypeImage.setImageResource(FileIconList.valueOf(item.extension))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MentionViewHolder {
        val binding = MentionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MentionViewHolder(binding)
    }

    fun addItems(items: List<Mention>) {
        itemList.addAll(items)
        notifyDataSetChanged()
    }

    fun clearItem() {
        itemList.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * ArrayList.removeAt throws IndexOutOfBoundsException for a position outside 0 until
     * itemList.size.
     */
    fun removeItem(position: Int) {
        itemList.removeAt(position)
        notifyDataSetChanged()
    }

    class MentionViewHolder(val binding: MentionItemBinding) : RecyclerView.ViewHolder(binding.root)
}
