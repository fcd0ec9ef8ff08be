/*
 * Binds one row of the list dialog and forwards its taps, with the row position, to the listener
 * supplied by the adapter.
 */
package com.naver.android.ndrive.common.support.ui.dialog.list

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener
import com.naver.android.ndrive.core.databinding.ItemAlertDialogListBinding

class ListAlertDialogItemViewHolder(
    val binding: ItemAlertDialogListBinding,
    val clickListener: RecyclerItemClickListener?
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        private fun ListAlertDialogItemViewHolder.dispatchItemClick(position: Int, view: View) {
            clickListener?.onItemClick(view, position)
        }
    }

    private fun resetViews() {
        binding.run {
            icon.setImageDrawable(null)
            title.text = null
            root.setOnClickListener(null)
        }
    }

    public fun bind(item: ListAlertDialogBuilder.ListItem?, position: Int) {
        binding.run {
            // The first row has no divider, so separators appear only between rows.
            divider.isVisible = position != 0
            icon.isVisible = item?.icon != null
            if (item != null) {
                icon.setImageDrawable(item.icon)
                title.text = item.title
                // The position is captured at bind time, and the adapter rebinds every row
                // whenever its data changes.
                root.setOnClickListener {
                    dispatchItemClick(position, it)
                }
            } else {
                // A null item clears the icon, title and click handler, so a recycled row shows
                // nothing stale.
                resetViews()
            }
        }
    }
}
