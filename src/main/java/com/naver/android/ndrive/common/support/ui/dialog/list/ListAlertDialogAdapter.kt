/*
 * A RecyclerView adapter that shows ListItem rows for the list alert dialog. The owning builder
 * fills itemList through setDataList. It must install the click listener before the first view
 * holder is created, because each holder keeps the listener it was built with.
 */
package com.naver.android.ndrive.common.support.ui.dialog.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener
import com.naver.android.ndrive.core.databinding.ItemAlertDialogListBinding

class ListAlertDialogAdapter : RecyclerView.Adapter<ListAlertDialogItemViewHolder>() {
    /**
     * A null list keeps the current items, but the view is still told to redraw.
     */
    public fun setDataList(list: ArrayList<ListAlertDialogBuilder.ListItem>?) {
        list?.let {
            itemList.clear()
            itemList.addAll(it)
        }
        notifyDataSetChanged()
    }

    public fun setRecyclerItemClickListener(clickListener: RecyclerItemClickListener) {
        this.clickListener = clickListener
    }

    private var clickListener: RecyclerItemClickListener? = null
    /**
     * Public so the builder can look up the tapped item's own listener by its position.
     */
    val itemList = arrayListOf<ListAlertDialogBuilder.ListItem>()

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: ListAlertDialogItemViewHolder, position: Int) {
        holder.bind(itemList[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListAlertDialogItemViewHolder {
        return ListAlertDialogItemViewHolder(
            binding = ItemAlertDialogListBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            clickListener = clickListener
        )
    }
}
