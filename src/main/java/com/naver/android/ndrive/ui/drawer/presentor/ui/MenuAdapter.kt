/*
 * Feeds a RecyclerView with one header row, then one row per category, then one footer row. View
 * types are the layout resource ids themselves, so getItemViewType and onCreateViewHolder must use
 * the same ids. The click listener goes only to the header and category holders. The footer holder
 * gets no listener and is never bound.
 */
package com.naver.android.ndrive.ui.drawer.presentor.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.ItemDrawerCategoryBinding
import com.naver.android.ndrive.core.databinding.ItemDrawerFooterBinding
import com.naver.android.ndrive.core.databinding.ItemDrawerHeaderBinding
import com.naver.android.ndrive.ui.drawer.data.model.MenuCategoryItem
import com.naver.android.ndrive.ui.drawer.data.model.MenuItem
import com.naver.android.ndrive.ui.drawer.presentor.view.MenuItemCategoryViewHolder
import com.naver.android.ndrive.ui.drawer.presentor.view.MenuItemFooterViewHolder
import com.naver.android.ndrive.ui.drawer.presentor.view.MenuItemHeaderViewHolder
import com.nhn.android.ndrive.R

class MenuAdapter(private val itemClickListener: (MenuItem) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only assigning a new list runs this setter and redraws every row. The default empty list
     * still shows the header and footer rows.
     */
    var categories: List<MenuCategoryItem> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * With three categories this gives five rows: the header at 0, categories at 1 to 3, and the
     * footer at 4.
     */
    override fun getItemCount() = categories.size + HEADER_COUNT + FOOTER_COUNT

    override fun getItemViewType(position: Int): Int {
        // The header check runs first. A position that is both header and footer would render as
        // the header, which is possible only if the counts overlap.
        return if (isHeaderPosition(position)) {
            R.layout.item_drawer_header
        } else if (isFooterPosition(position)) {
            R.layout.item_drawer_footer
        } else {
            R.layout.item_drawer_category
        }
    }

    private fun isHeaderPosition(position: Int): Boolean {
        return position < HEADER_COUNT
    }

    private fun isFooterPosition(position: Int): Boolean {
        // The footer is the last FOOTER_COUNT positions. With an item count of 5, only position 4
        // qualifies.
        return position >= itemCount - FOOTER_COUNT && position < itemCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MenuItemHeaderViewHolder -> {
                holder.bind()
            }
            is MenuItemCategoryViewHolder -> {
                // Removes the header offset, so position 1 binds categories[0].
                holder.bind(categories[position - HEADER_COUNT])
            }
            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_drawer_header ->
                MenuItemHeaderViewHolder(
                    ItemDrawerHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    itemClickListener
                )
            R.layout.item_drawer_footer ->
                MenuItemFooterViewHolder(
                    ItemDrawerFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            else -> MenuItemCategoryViewHolder(
                ItemDrawerCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                itemClickListener
            )
        }
    }

    companion object {
        const val HEADER_COUNT = 1
        const val FOOTER_COUNT = 1
    }
}
