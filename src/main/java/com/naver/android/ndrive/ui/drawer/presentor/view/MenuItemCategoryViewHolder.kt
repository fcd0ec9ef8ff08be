package com.naver.android.ndrive.ui.drawer.presentor.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.ItemDrawerCategoryBinding
import com.naver.android.ndrive.ui.drawer.data.model.MenuCategoryItem
import com.naver.android.ndrive.ui.drawer.data.model.MenuItem

/**
 * A category row of the drawer: icon, name, optional description, badge count and divider. The
 * transfer status row starts hidden; TransferStatusUpdater fills it for the transfer entry.
 */
class MenuItemCategoryViewHolder(
    val binding: ItemDrawerCategoryBinding,
    private val itemClickListener: (MenuItem) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: MenuCategoryItem) {
        binding.itemContainer.setOnClickListener { itemClickListener(item) }
        binding.transferStatusContainer.visibility = View.GONE
        binding.autoUploadDisable.visibility = if (item.isAutoUploadDisableMenu) View.VISIBLE else View.GONE
        updateMenu(item)
    }

    /**
     * Redraws the row from the item; the badge count is asked for again on every call.
     */
    fun updateMenu(item: MenuCategoryItem) {
        binding.categoryIcon.setImageResource(item.iconResId)
        binding.categoryName.setText(item.title)
        val description = item.description
        if (description != null) {
            binding.categoryDescription.setText(description)
            binding.categoryDescription.visibility = View.VISIBLE
        } else {
            binding.categoryDescription.visibility = View.GONE
        }
        binding.itemLine.visibility = if (item.isLine) View.VISIBLE else View.GONE
        binding.itemContainer.visibility = if (item.isLine) View.GONE else View.VISIBLE
        binding.myboxPlusLogo.visibility = if (item.isPlusMenu) View.VISIBLE else View.GONE
        val count = item.badgeCount(itemView.context)
        if (count > 0) {
            binding.badgeCount.text = if (count > MAX_BADGE_COUNT) "$MAX_BADGE_COUNT+" else count.toString()
            binding.badgeCount.visibility = View.VISIBLE
        } else {
            binding.badgeCount.visibility = View.GONE
        }
    }

    private companion object {
        const val MAX_BADGE_COUNT = 99
    }
}
