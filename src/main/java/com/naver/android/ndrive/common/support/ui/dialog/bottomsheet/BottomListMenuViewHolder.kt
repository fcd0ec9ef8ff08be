package com.naver.android.ndrive.common.support.ui.dialog.bottomsheet

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.TaskBottomSheetItemBinding

/**
 * One row of a bottom sheet menu: the menu's icon and title (with its new dot and beta mark), or a
 * divider line for LINE. A disabled row is dimmed and takes no clicks.
 */
class BottomListMenuViewHolder(
    private val binding: TaskBottomSheetItemBinding,
    private val itemClickListener: (BottomListMenuType) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(menuType: BottomListMenuType, enabled: Boolean) {
        val isDivider = menuType.isDivider()
        binding.itemLine.visibility = if (isDivider) View.VISIBLE else View.GONE
        binding.menuContainer.visibility = if (isDivider) View.GONE else View.VISIBLE
        if (isDivider) {
            binding.root.setOnClickListener(null)
            binding.root.isClickable = false
            return
        }
        binding.menuIcon.setImageResource(menuType.iconResId)
        binding.menuTitle.setText(menuType.titleResId)
        binding.newRedDot.visibility = if (menuType.isNewDot) View.VISIBLE else View.GONE
        binding.betaIcon.visibility = if (menuType.isBeta) View.VISIBLE else View.GONE
        binding.menuContainer.isEnabled = enabled
        binding.menuContainer.alpha = if (enabled) 1f else 0.4f
        binding.root.setOnClickListener(if (enabled) View.OnClickListener { itemClickListener(menuType) } else null)
        binding.root.isClickable = enabled
    }
}
