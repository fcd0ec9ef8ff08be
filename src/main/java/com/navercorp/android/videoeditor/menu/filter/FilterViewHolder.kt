/*
 * Binds one filter item in the list: it shows the item's thumbnail and name, shows an intensity
 * number once that has been changed, and adds a border and the activated state when the view model
 * reports the item selected. Taps go back to the view model's onClickFilter together with the
 * holder's position.
 */
package com.navercorp.android.videoeditor.menu.filter

import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import com.navercorp.android.videoeditor.databinding.ItemFilterBinding
import com.navercorp.android.videoeditor.model.FilterItem
import com.navercorp.android.videoeditor.model.type.FilterType

class FilterViewHolder(
    itemView: View,
    private val onClickFilter: (FilterType, Int) -> Unit,
    private val isSelectedFilter: (FilterType) -> Boolean
) : RecyclerView.ViewHolder(itemView) {

    private val binding: ItemFilterBinding by viewBinding()

    private fun bindClickListener(type: FilterType) {
        itemView.setOnClickListener {
            // adapterPosition is read when the tap happens, not at bind time, so it reflects the
            // item's current position.
            onClickFilter(type, adapterPosition)
        }
    }

    private fun setFilterName(filterNameId: Int) {
        binding.filterText.setText(filterNameId)
    }

    private fun setThumbImage(filterThumb: Int) {
        binding.filterThumb.apply {
            setImageDrawable(ContextCompat.getDrawable(itemView.context, filterThumb))
        }
    }

    private fun updateIntensityText(item: FilterItem) {
        binding.intensityText.apply {
            // The number stays hidden for ORIGINAL and for items whose intensity was never
            // changed.
            if (item.isIntensityChanged && item.filterType != FilterType.ORIGINAL) {
                isVisible = true
                text = item.intensity.toString()
            } else {
                isVisible = false
            }
        }
    }

    private fun updateSelectedState(type: FilterType) {
        val isSelected = isSelectedFilter(type)

        binding.border.isVisible = isSelected
        // isActivated lets state-dependent backgrounds follow the selection along with the border.
        itemView.isActivated = isSelected
    }

    /**
     * Sets every part of the view, including the click listener, so a recycled holder keeps
     * nothing from its previous item.
     */
    fun onBindViewHolder(filterItem: FilterItem) {
        filterItem.apply {
            setThumbImage(filterType.thumbId)
            setFilterName(filterType.stringId)
            updateIntensityText(this)
            updateSelectedState(filterType)
            bindClickListener(filterType)
        }
    }
}
