/*
 * Shows a fixed list of text colors read from a resource array and tracks which one is selected.
 * initInputColor marks the starting item from a color value. Each row's click handler moves the
 * selection by flipping the observable flags of the old and new items, which data binding reflects
 * in the row views. The selected adapter position is shared between the adapter and every view
 * holder.
 */
package com.navercorp.android.videoeditor.menu.covermenu.text

import android.content.Context
import android.content.res.TypedArray
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.databinding.ItemCoverTextColorBinding

internal class CoverTitleColorAdapter(
    private val context: Context,
    val onColorClicked: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<CoverTitleColorItem>().apply {
        val typedArray: TypedArray = context.resources.obtainTypedArray(R.array.text_color_items)
        typedArray.let {
            for (index in 0 until typedArray.length()) {
                add(CoverTitleColorItem(typedArray.getResourceId(index, 0)))
            }
        }
        // The typed array is recycled only after every resource id has been copied out; an entry
        // without a resource yields id 0.
        typedArray.recycle()
    }

    var selectedItemAdapterPosition = RecyclerView.NO_POSITION

    override fun getItemCount() = items.size

    fun initInputColor(@ColorInt colorInt: Int) {

        // Each resource id is resolved to a color int and compared with the input; a color with no
        // match falls back to the first item.
        selectedItemAdapterPosition = items.indexOfFirst { colorInt == ContextCompat.getColor(context, it.colorResId) }

        // default item
        if (selectedItemAdapterPosition < 0 && items.isNotEmpty()) {
            selectedItemAdapterPosition = 0
        }

        items[selectedItemAdapterPosition].selected.set(true)
    }

    // [ViewHolder]

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TitleColorViewHolder).bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_cover_text_color, parent, false) as ItemCoverTextColorBinding
        return TitleColorViewHolder(binding)
    }

    inner class TitleColorViewHolder(val binding: ItemCoverTextColorBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            binding.item = items[adapterPosition]
            // Tapping item 5 while item 2 is selected clears item 2's flag, reports item 5's
            // resource id, sets item 5's flag and stores 5 as the selection. The callback fires
            // only when a previous selection exists.
            binding.root.setOnClickListener {

                // change previous selected item
                if (selectedItemAdapterPosition > RecyclerView.NO_POSITION) {
                    items[selectedItemAdapterPosition].selected.apply {
                        set(get().not())
                    }
                    onColorClicked(binding.item!!.colorResId)
                }

                // change current selected item
                binding.item?.selected?.apply {
                    set(get().not())
                }

                // update selected adapter position
                selectedItemAdapterPosition = adapterPosition
            }

            // Applies the new item to the row views right away instead of waiting for the next
            // frame.
            binding.executePendingBindings()
        }
    }

}
