/*
 * Lists cover background colours and tracks one chosen entry. setItems fills the list,
 * setSelectedBgColor marks the entry matching a colour, and a tap on a row flips selection flags,
 * stores the resolved colour in selectedColorBg and passes it to onItemClickListener.
 */
package com.navercorp.android.videoeditor.menu.covermenu.color

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.common.DataBoundAdapter
import com.navercorp.android.videoeditor.common.DataBoundViewHolder
import com.navercorp.android.videoeditor.databinding.ItemCoverBgColorBinding

class CoverColorAdapter(
        @ColorInt private val defaultColorBg: Int,
        private val onItemClickListener: (color: Int) -> Unit
) : DataBoundAdapter<CoverBgColorItem, ItemCoverBgColorBinding>() {
    private val items = ArrayList<CoverBgColorItem>()
    /**
     * Index of the selected entry, or -1 before anything is selected.
     */
    private var selectedItemPosition = -1

    /**
     * Resolved colour of the selected entry, not a resource id; 0 until a selection is made.
     */
    @ColorInt
    var selectedColorBg: Int = 0
        private set

    private fun selectItem(item: CoverBgColorItem, binding: ItemCoverBgColorBinding, position: Int) {
        val context = binding.root.context

        // The previous entry's flag is flipped before the tapped one's, so for two different
        // positions only the tapped entry ends up selected.
        if (selectedItemPosition > -1) {
            items[selectedItemPosition].selected.set(!items[selectedItemPosition].selected.get()!!)
        }
        item.selected.set(!(item.selected.get() ?: false))

        selectedItemPosition = position
        // The resource id is resolved against the row's context, giving the colour value compared
        // with defaultColorBg.
        selectedColorBg = ContextCompat.getColor(context, item.resId)

        updateCheckIcon(binding.imageCheck, context)
        onItemClickListener(selectedColorBg)
    }

    private fun updateCheckIcon(view: ImageView, context: Context) {
        // A white check mark is drawn when the selected colour equals defaultColorBg, the standard
        // one otherwise.
        if (selectedColorBg == defaultColorBg) {
            view.setImageResource(R.drawable.rect_cover_text_check_white)
        } else {
            view.setImageResource(R.drawable.rect_cover_text_check)
        }
    }

    override fun bind(holder: DataBoundViewHolder<out ItemCoverBgColorBinding>, item: CoverBgColorItem) {
        holder.binding.item = item
        updateCheckIcon(holder.binding.imageCheck, holder.itemView.context)
        // The position is read from the holder when the click happens, so it follows later shifts
        // in the list.
        holder.binding.root.setOnClickListener { selectItem(item, holder.binding, holder.adapterPosition) }
    }

    override fun createBinding(parent: ViewGroup): ItemCoverBgColorBinding {
        val binding: ItemCoverBgColorBinding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                        R.layout.item_cover_bg_color, parent, false)

        return binding
    }

    override fun getItem(position: Int) = items[position]

    override fun getItemCount() = items.size

    fun setItems(items: List<CoverBgColorItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun setSelectedBgColor(@ColorInt color: Int, context: Context) {
        // Entries are matched by resolved colour; an unknown colour falls back to the first entry,
        // so in a non-empty list one entry is marked.
        selectedItemPosition = items.indexOfFirst { color == ContextCompat.getColor(context, it.resId) }
        if (selectedItemPosition < 0 && !items.isEmpty()) {
            selectedItemPosition = 0
        }

        items[selectedItemPosition].selected.set(true)
        selectedColorBg = ContextCompat.getColor(context, items[selectedItemPosition].resId)
    }
}
