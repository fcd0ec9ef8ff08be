/*
 * Binds a RecyclerView list of Plus features framed by a header and a footer. Positions map onto
 * items with an offset of one: position 0 is the header, the last position is the footer, and the
 * rest show items[position - 1]. Layout resource IDs serve as view types, so getItemViewType and
 * onCreateViewHolder agree on the three row kinds. The footer's view-all button reports clicks
 * through the onClickViewAll LiveData to an observer outside the adapter.
 */
package com.naver.android.ndrive.ui.dialog.plus

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.naver.android.ndrive.core.databinding.PlusBottomSheetFooterItemBinding
import com.naver.android.ndrive.core.databinding.PlusBottomSheetHeaderItemBinding
import com.naver.android.ndrive.core.databinding.PlusBottomSheetItemBinding
import com.nhn.android.ndrive.R

class PlusBottomSheetAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter by itself.
     */
    var items: List<PlusFeature> = emptyList()

    /**
     * Receives Unit on every view-all click; it carries no data, only the event.
     */
    val onClickViewAll = MutableLiveData<Unit>()

    override fun getItemCount() =
        items.size + 2 // header + footer

    override fun getItemViewType(position: Int): Int = when (position) {
        0 -> R.layout.plus_bottom_sheet_header_item
        // With an empty list there are two rows, and position 1 resolves here to the footer.
        itemCount - 1 -> R.layout.plus_bottom_sheet_footer_item
        else -> R.layout.plus_bottom_sheet_item
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PlusHeaderViewHolder -> {
                // The header title follows the first item, which also appears as the first list
                // row. first() throws on an empty list, so items must hold at least one feature
                // once the header is bound.
                holder.bind(items.first())
            }
            is PlusItemViewHolder -> {
                holder.bind(items[position - 1])
            }
            is PlusFooterViewHolder -> {
                holder.bind()
            }
            else -> {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.plus_bottom_sheet_header_item -> {
                val binding =
                    PlusBottomSheetHeaderItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                PlusHeaderViewHolder(binding)
            }
            R.layout.plus_bottom_sheet_footer_item -> {
                val binding =
                    PlusBottomSheetFooterItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                PlusFooterViewHolder(binding)
            }
            else -> {
                val binding =
                    PlusBottomSheetItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                return PlusItemViewHolder(binding)
            }
        }
    }

    inner class PlusHeaderViewHolder(val binding: PlusBottomSheetHeaderItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PlusFeature) {
            binding.title.text =
                itemView.context.getString(
                    when (item) {
                        PlusFeature.VIDEO -> R.string.myboxplus_benefits_video
                        PlusFeature.FILE -> R.string.myboxplus_benefits_duplicatefiles
                        PlusFeature.LINK -> R.string.myboxplus_benefits_sharelink
                        PlusFeature.VAULT -> R.string.myboxplus_benefits_lockedfolder
                        PlusFeature.SHARE -> R.string.myboxplus_benefits_storageshare
                    }
                )
        }
    }

    inner class PlusItemViewHolder(val binding: PlusBottomSheetItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PlusFeature) {
            Glide.with(itemView)
                .load(item.imageId)
                .centerInside()
                .into(binding.image)
            binding.title.text = itemView.context.getString(item.titleId)

            // Features without a description hide the text view instead of leaving it empty.
            binding.description.visibility =
                if (item.description == null) View.GONE else View.VISIBLE

            item.description?.let {
                binding.description.text = itemView.context.getString(it)

                if (item == PlusFeature.VAULT) {
                    binding.description.setTextColor(itemView.context.getColor(R.color.font_brand_color))
                }
            }
        }
    }

    /**
     * Inner so the click listener can post to the adapter's onClickViewAll.
     */
    inner class PlusFooterViewHolder(val binding: PlusBottomSheetFooterItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            binding.viewAllButton.setOnClickListener {
                onClickViewAll.value = Unit
            }
        }
    }
}
