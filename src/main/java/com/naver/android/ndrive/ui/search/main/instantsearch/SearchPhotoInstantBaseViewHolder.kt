/*
 * Base class for instant-search photo view holders, with one helper that colors text for display.
 * It turns a color resource into a color value using the item view's context, builds font-color
 * HTML from keyword and highlightText with HtmlUtil, and converts that HTML to a Spanned.
 */
package com.naver.android.ndrive.ui.search.main.instantsearch

import android.text.Spanned
import android.view.View

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.naver.android.ndrive.ui.search.main.list.SearchPhotoBaseViewHolder
import com.naver.android.ndrive.utils.HtmlUtil
import com.naver.android.ndrive.utils.StringExtensions.toHtml

abstract class SearchPhotoInstantBaseViewHolder(
    itemView: View,
) : SearchPhotoBaseViewHolder(itemView) {

    fun getHighlightedKeyword(
        keyword: String,
        highlightText: String,
        @ColorRes colorResID: Int
    ): Spanned? {
        val highlightedText = HtmlUtil.addFontColorHtmlTag(
            keyword,
            highlightText,
            ContextCompat.getColor(itemView.context, colorResID)
        )

        return highlightedText.toHtml()
    }
}
