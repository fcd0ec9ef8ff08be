/*
 * Lists the selectable cover styles in a RecyclerView and tracks which one is selected. The
 * constructor reads parallel text and icon arrays once, choosing them by coverKind, and fills
 * items. Selection lives in each item's selected flag, which the row binding reads, plus
 * selectedIndex. Both setSelectedCoverStyle and row clicks change them. A click reports the chosen
 * item's text resource id through onItemClicked.
 */
package com.navercorp.android.videoeditor.menu.covermenu.style

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.databinding.ItemCoverStyleBinding

class CoverStyleAdapter(
    private val context: Context,
    private val viewModel: CoverStyleViewModel,
    private val coverKind: Int,
    val onItemClicked: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<CoverStyleItem>()
    /**
     * -1 means no item is selected, and every use of this index checks for that first.
     */
    private var selectedIndex = -1

    init {
        loadItems()
    }

    private fun loadItems() {
        context.resources.let { res ->
            // coverKind 0 selects the title cover arrays, any other value the ending cover arrays
            val titles = res.obtainTypedArray(if (coverKind == 0) R.array.title_cover_style_items_text else R.array.ending_cover_style_items_text)
            val icons = res.obtainTypedArray(if (coverKind == 0) R.array.title_cover_style_items_icon else R.array.ending_cover_style_items_icon)

            // The count comes from the title array alone and icons are read by the same index, so
            // the icon array must have a matching length and order.
            titles.length().let { count ->
                for (i in 0 until count) {
                    items.add(
                        CoverStyleItem(titles.getResourceId(i, 0), icons.getDrawable(i))
                    )
                }
            }

            // The typed arrays are recycled only after every drawable has been read; nothing may
            // read them after this.
            titles.recycle()
            icons.recycle()
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Every holder is built by onCreateViewHolder, so the cast always holds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CoverStyleViewHolder).bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.item_cover_style,
            parent,
            false
        ) as ItemCoverStyleBinding
        // All rows share the one view model passed to the adapter.
        binding.viewModel = viewModel
        return CoverStyleViewHolder(binding)
    }

    fun setSelectedCoverStyle(styleType: CoverStyleType) {
        // The match is by string resource id, so a style whose nameResId is not in the loaded
        // arrays yields -1 and no item gets marked.
        selectedIndex = items.indexOfFirst { styleType.nameResId == it.textResId }
        if (selectedIndex >= 0) {
            items[selectedIndex].selected.set(true)
        }
    }

    inner class CoverStyleViewHolder(val binding: ItemCoverStyleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The item and the click handler both use adapterPosition, so they follow the row's
         * current position.
         */
        fun bind() {
            binding.item = items[adapterPosition]
            binding.layoutCoverStyleItem.setOnClickListener {
                if (selectedIndex > -1) {
                    // Both flips are toggles. With item 2 selected, clicking item 4 turns 2 off
                    // and 4 on. Clicking item 2 again turns it off and then back on, so it stays
                    // selected.
                    items[selectedIndex].selected.set(!items[selectedIndex].selected.get())
                }
                binding.item?.selected?.set(binding.item?.selected?.get() != true)
                selectedIndex = adapterPosition
                onItemClicked(binding.item?.textResId!!)
            }
            // Applies the new item to the views now, not on the next frame, so a recycled row does
            // not briefly show its previous item.
            binding.executePendingBindings()
        }
    }
}
