/*
 * Builds the scrolling list of fonts the user can pick from. The list keeps FontType.NONE plus
 * every other font that TextFontUtils reports as available, in FontType.values() order. Each row
 * is a TextFontViewHolder inflated from item_text_font. The row gets the click callback and its
 * selected state, which is read from isSelectedFont only when the row is bound.
 */
package com.navercorp.android.videoeditor.menu.text.submenu.font

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.common.textview.TextFontUtils
import com.navercorp.android.videosdklib.model.attribute.FontType

class TextFontAdapter(
    private val onClickFont: (FontType) -> Unit,
    private val isSelectedFont: (FontType) -> Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filtered once, on first access, and reused afterwards. NONE is kept even when the available
     * list lacks it. If only NANUM_GOTHIC is available, the list is NONE and NANUM_GOTHIC in enum
     * order.
     */
    private val textFontList by lazy {
        val textFontList = mutableListOf<FontType>()
        val availableFonyList = TextFontUtils.getAvailableFontList()
        FontType.values().forEach {
            if (it == FontType.NONE  || availableFonyList.contains(it)) {
                textFontList.add(it)
            }
        }
        textFontList
    }

    override fun getItemCount(): Int {
        return textFontList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast below holds because onCreateViewHolder creates only TextFontViewHolder
        // instances.
        val textFontType = textFontList[position]
        (holder as TextFontViewHolder).onBindViewHolder(
            textFontType, onClickFont, isSelectedFont(textFontType)
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        return TextFontViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_text_font, parent, false)
        )
    }
}
