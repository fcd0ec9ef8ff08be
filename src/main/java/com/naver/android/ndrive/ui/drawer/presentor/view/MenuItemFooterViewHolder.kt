/*
 * Holds the drawer list's footer row, wrapping the footer layout's root without keeping the
 * binding.
 */
package com.naver.android.ndrive.ui.drawer.presentor.view

import androidx.recyclerview.widget.RecyclerView

import com.naver.android.ndrive.core.databinding.ItemDrawerFooterBinding

class MenuItemFooterViewHolder(binding: ItemDrawerFooterBinding) : RecyclerView.ViewHolder(binding.root) {
}
