/*
 * Shows a list of color swatches, one of them a transparent entry, and tracks a single selection
 * among them. Each item carries a selected flag that the bound layouts read, and the adapter keeps
 * the index of the selected item in selectedItemAdapterPosition. initInputColor marks the starting
 * color. Each click then clears the old selection, sets the new one and reports either the
 * resolved ARGB color or Color.TRANSPARENT to onColorClickedListener.
 */
package com.navercorp.android.videoeditor.menu.text.submenu.color

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.databinding.ItemTextColorBinding
import com.navercorp.android.videoeditor.databinding.ItemTextTransparentColorBinding

/**
 * 텍스트 색상 리스트를 표시하기 위한 어댑터
 */
class TextColorAdapter(
        private val context: Context,
        private val items: List<ColorItem>,
        private val onColorClickedListener: (colorId: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes chosen in getItemViewType and read back in onCreateViewHolder to pick the
     * layout and holder.
     */
    companion object {
        private const val viewTypeTransparent = 1
        private const val viewTypeText = 2
    }

    /**
     * Index into items of the currently selected entry, or -1 when none is selected; the click
     * handlers use it to turn off the previous selection.
     */
    var selectedItemAdapterPosition = -1

    override fun getItemCount(): Int {
        return items.count()
    }

    /**
     * Every item that is not a TextColorItem gets the transparent type, so items must be
     * TextColorItem or TransparentColorItem for the casts in the bind methods to hold.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position] is TextColorItem) {
            viewTypeText
        } else {
            viewTypeTransparent
        }
    }

    /**
     * 입력된 색상에 해당하는 아이템을 선택 상태로 초기화한다.
     */
    fun initInputColor(color: Int) {
        // Transparent input is matched by item kind rather than by value; other colors are matched
        // by resolving each TextColorItem resource to an ARGB int and comparing, taking the first
        // hit.
        val index = if (color == Color.TRANSPARENT) {
            items.indexOfFirst {
                it is TransparentColorItem
            }
        } else {
            items.indexOfFirst {
                (it is TextColorItem)
                    && (color == ContextCompat.getColor(context, it.colorResId))
            }
        }
        // When nothing matches, index is -1 and no item is selected; otherwise only the matched
        // item's flag is set, and the flags of other items are left as they are.
        selectedItemAdapterPosition = index
        if(index >= 0) {
            items[index].selected.set(true)
        }
    }

    /**
     * 뷰 홀더에 데이터를 바인딩함
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TextColorViewHolder) {
            holder.bind()
        } else if (holder is TransparentColorViewHolder) {
            holder.bind()
        }
    }

    /**
     * 뷰 홀더 생성
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == viewTypeTransparent) {
            val binding = DataBindingUtil.inflate<ItemTextTransparentColorBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_text_transparent_color,
                    parent,
                    false
            )
            TransparentColorViewHolder(binding)
        } else {
            val binding = DataBindingUtil.inflate<ItemTextColorBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_text_color,
                    parent,
                    false
            )
            TextColorViewHolder(binding)
        }
    }

    /**
     * 일반 텍스트 색상 리스트용 뷰 홀더
     */
    inner class TextColorViewHolder(val binding: ItemTextColorBinding)
        : RecyclerView.ViewHolder(binding.root) {

        /**
         * 텍스트 컬러 뷰에 표시되는 데이터 바인딩 및 액션을 처리한다.
         */
        fun bind() {
            this@TextColorViewHolder.binding.item =
                this@TextColorAdapter.items[adapterPosition] as TextColorItem
            this@TextColorViewHolder.binding.root.setOnClickListener {
                // The previous selection's flag is toggled before the clicked one. Clicking the
                // selected item again turns its flag from true to false here, then the next lines
                // read false and set it back to true, so it stays selected. Clicking another item
                // turns the old one off and the new one on.
                if (selectedItemAdapterPosition > -1) {
                    items[selectedItemAdapterPosition].selected.set(!items[selectedItemAdapterPosition].selected.get())
                }
                val selected = this@TextColorViewHolder.binding.item?.selected?.get() ?: false
                this@TextColorViewHolder.binding.item?.selected?.set(!selected)
                // adapterPosition is read when the click happens, not when bind ran, so it
                // reflects the holder's current position.
                selectedItemAdapterPosition = adapterPosition
                // The color resource is resolved to an ARGB int through the adapter's context
                // before it is passed to the listener.
                this@TextColorAdapter.onColorClickedListener.invoke(
                        ContextCompat.getColor(
                                this@TextColorAdapter.context,
                                this@TextColorViewHolder.binding.item!!.colorResId
                        )
                )
            }
            // Applies the new item binding at once so a recycled view does not briefly show the
            // previous item.
            this@TextColorViewHolder.binding.executePendingBindings()
        }
    }

    /**
     * 투명 색상을 표시하기 위한 뷰 홀더
     */
    inner class TransparentColorViewHolder(val binding: ItemTextTransparentColorBinding)
        : RecyclerView.ViewHolder(binding.root) {

        /**
         * 투명 컬러 뷰에 표시되는 데이터 바인딩 및 액션을 처리한다.
         */
        fun bind() {
            this@TransparentColorViewHolder.binding.item =
                this@TextColorAdapter.items[adapterPosition] as TransparentColorItem
            this@TransparentColorViewHolder.binding.root.setOnClickListener {
                if (selectedItemAdapterPosition > -1) {
                    items[selectedItemAdapterPosition].selected.set(!items[selectedItemAdapterPosition].selected.get())
                }
                val selected = this@TransparentColorViewHolder.binding.item?.selected?.get() ?: false
                this@TransparentColorViewHolder.binding.item?.selected?.set(!selected)
                selectedItemAdapterPosition = adapterPosition
                // The transparent entry reports Color.TRANSPARENT, the same value initInputColor
                // checks for to reselect this entry.
                this@TextColorAdapter.onColorClickedListener.invoke(Color.TRANSPARENT)
            }
            this@TransparentColorViewHolder.binding.executePendingBindings()
        }
    }
}
