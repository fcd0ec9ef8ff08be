/*
 * RecyclerView adapter with one row per entry of menuList, in list order. Each row gets its type,
 * an enabled flag and the shared click callback. An entry is enabled unless disabledMenuSet
 * contains it, and that set is empty by default.
 */
package com.naver.android.ndrive.common.support.ui.dialog.bottomsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.TaskBottomSheetItemBinding

class BottomListMenuAdapter(
    private val menuList: List<BottomListMenuType>,
    private val disabledMenuSet: Set<BottomListMenuType> = setOf(),
    private val itemClickListener: (BottomListMenuType) -> Unit
) : RecyclerView.Adapter<BottomListMenuViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomListMenuViewHolder {
        val binding = TaskBottomSheetItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BottomListMenuViewHolder(binding, itemClickListener)
    }

    override fun onBindViewHolder(holder: BottomListMenuViewHolder, position: Int) =
        with(menuList[position]) { holder.bind(this, !disabledMenuSet.contains(this)) }

    override fun getItemCount() = menuList.size
}
