/*
 * Draws one font row and forwards clicks on it. The label comes from a string resource per
 * FontType. The text is drawn bold in that font's own typeface and colored naver_green when
 * selected, otherwise color_dddddd. onBindViewHolder is the only public entry point. It rebinds
 * the text and replaces the click listener each time, so a recycled view reports the font it now
 * shows.
 */
package com.navercorp.android.videoeditor.menu.text.submenu.font

import android.graphics.Typeface
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.common.textview.TextFontUtils
import com.navercorp.android.videoeditor.databinding.ItemTextFontBinding
import com.navercorp.android.videosdklib.model.attribute.FontType

class TextFontViewHolder(
    itemView: View
) :
    RecyclerView.ViewHolder(itemView) {

    private val binding: ItemTextFontBinding by viewBinding(
        ItemTextFontBinding::class.java)

    /**
     * Exhaustive over FontType, so a new enum constant will not compile until it gets a label
     * here.
     */
    private fun getFontLabel(fontType: FontType): Int {
        return when (fontType) {
            FontType.NONE -> {
                R.string.text_font_default
            }
            FontType.NANUM_GOTHIC -> {
                R.string.text_font_gothic
            }
            FontType.BARUN_GOTHIC -> {
                R.string.text_font_barun_gothic
            }
            FontType.NANUM_MYEONGJO -> {
                R.string.text_font_myeongjo
            }
            FontType.NANUM_SQUARE -> {
                R.string.text_font_square
            }
        }
    }

    @ColorRes
    private fun getFontColorRes(isSelected: Boolean): Int {
        return if (isSelected) {
            R.color.naver_green
        } else {
            R.color.color_dddddd
        }
    }

    private fun createTypeface(font: FontType): Typeface {
        // Falls back to Typeface.DEFAULT when TextFontUtils returns no typeface, so the row still
        // renders.
        return TextFontUtils.createFontTypeFace(itemView.context, font) ?: Typeface.DEFAULT
    }

    private fun bindFontItem(fontType: FontType, isSelected: Boolean) {
        binding.fontText.apply {
            setText(getFontLabel(fontType))
            setTypeface(createTypeface(fontType), Typeface.BOLD)
            setTextColor(ContextCompat.getColor(itemView.context,
                getFontColorRes(isSelected)))
        }
    }

    private fun setItemClickListener(
        fontType: FontType,
        onClickFont: (FontType) -> Unit
    ) {
        // Setting a listener replaces the one from a previous bind, so a reused view never reports
        // its old font.
        itemView.setOnClickListener {
            onItemClick(
                onClickFont,
                fontType,
                it
            )
        }
    }

    private fun onItemClick(
        onClickFont: (FontType) -> Unit,
        fontType: FontType,
        view: View
    ) {
        onClickFont(fontType)
    }

    fun onBindViewHolder(
        fontType: FontType,
        onClickFont: (FontType) -> Unit,
        isSelected: Boolean
    ) {
        bindFontItem(fontType, isSelected)
        setItemClickListener(fontType, onClickFont)
    }
}
