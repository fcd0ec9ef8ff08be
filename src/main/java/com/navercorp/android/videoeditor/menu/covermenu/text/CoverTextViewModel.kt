/*
 * Edits the text and colors of either the title or the ending cover held by the shared editor view
 * model. The text and color setters write only into a copy taken at construction. updateCoverInfo
 * writes the final values into the shared cover inside a transaction, first marking it dirty when
 * the text differs from the defaults. cancel and confirm both notify the close listener, send a
 * click event chosen by cover type, then defer to the base class.
 */
package com.navercorp.android.videoeditor.menu.covermenu.text

import android.content.Context

import androidx.annotation.ColorInt

import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.menu.covermenu.CoverInfo
import com.navercorp.android.videoeditor.menu.covermenu.CoverMenuBaseViewModel
import com.navercorp.android.videoeditor.utils.LiveData2
import com.navercorp.android.videoeditor.utils.MutableLiveData2
import com.navercorp.android.videoeditor.utils.ObservableLiveData
import com.navercorp.android.videoeditor.utils.VideoEditorNClicks

internal class CoverTextViewModel(
    global: VideoEditorViewModel,
    isTitle: Boolean,
    private val onCloseListener: (complete: Boolean) -> Unit
) : CoverMenuBaseViewModel() {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so initViewModel
     * runs before isTitleCover, cover and tempCoverInfo are assigned.
     */
    init {
        initViewModel(global)
    }

    val isTitleCover: LiveData2<Boolean> = MutableLiveData2(isTitle)

    val cover: ObservableLiveData<CoverInfo> = if (isTitle) global.titleCover else global.endingCover

    // temp cover: temporary transaction data
    val tempCoverInfo: CoverInfo = cover.value.copy()

    /**
     * Returns true when the cover is already dirty, or when mainText differs from the default main
     * text. Only for a cover of type title_cover, it also returns true when subText differs from
     * the default sub text. For example, a clean ending cover with the default main text reports
     * no change, whatever subText holds.
     */
    private fun hasChanges(context: Context, mainText: String, subText: String): Boolean {
        if (cover.value.isDirty) {
            return true
        }

        val defaultMainText = CoverInfo.getDefaultMainText(cover.value, context)
        val defaultSubText = CoverInfo.createDefaultSubText(context)
        if (defaultMainText != mainText) {
            return true
        }
        return ("title_cover" != cover.value.type || defaultSubText == subText).not()
    }

    override fun cancel() {
        onCloseListener(false)
        if ("title_cover" == cover.value.type) {
            VideoEditorNClicks.CODE_TCMTXT_CANCEL.send()
        } else {
            VideoEditorNClicks.CODE_ECMTXT_CANCEL.send()
        }
        super.cancel()
    }

    override fun confirm() {
        onCloseListener(true)
        refreshVideoTrack()
        if ("title_cover" == cover.value.type) {
            VideoEditorNClicks.CODE_TCMTXT_CONFIRM.send()
        } else {
            VideoEditorNClicks.CODE_ECMTXT_CONFIRM.send()
        }
        super.confirm()
    }

    fun setCoverText(text: String, isMain: Boolean) {
        if (isMain) {
            tempCoverInfo.mainText = text
        } else {
            tempCoverInfo.subText = text
        }
    }

    fun setCoverTextColor(@ColorInt color: Int, isMain: Boolean) {
        if (isMain) {
            tempCoverInfo.mainTextColor = color
        } else {
            tempCoverInfo.subTextColor = color
        }
    }

    /**
     * Colors are written on every call, but the texts only when hasChanges is true. The sub text
     * and sub color are written only when isTitleCover was true at construction.
     */
    fun updateCoverInfo(context: Context, mainText: String, subText: String, @ColorInt mainTextColor: Int, @ColorInt subTextColor: Int) {
        val hasChanges = hasChanges(context, mainText, subText)
        if (hasChanges) {
            cover.value.setDirty()
        }

        val transaction = cover.value.beginTransaction()

        if (hasChanges) {
            cover.value.mainText = mainText
        }
        cover.value.mainTextColor = mainTextColor

        if (isTitleCover.value) {
            if (hasChanges) {
                cover.value.subText = subText
            }
            cover.value.subTextColor = subTextColor
        }

        transaction.commit()
    }
}
