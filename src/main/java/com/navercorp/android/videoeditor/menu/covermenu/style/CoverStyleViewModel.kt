package com.navercorp.android.videoeditor.menu.covermenu.style

import android.content.Context
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.menu.covermenu.CoverInfo
import com.navercorp.android.videoeditor.menu.covermenu.CoverMenuBaseViewModel
import com.navercorp.android.videoeditor.utils.ObservableLiveData

/**
 * The cover style menu: a style is tried on a copy of the cover and written to the cover only on
 * confirm.
 */
class CoverStyleViewModel(
    global: VideoEditorViewModel,
    isTitle: Boolean,
    private val onCloseListener: (isConfirmed: Boolean) -> Unit,
) : CoverMenuBaseViewModel() {
    val cover: ObservableLiveData<CoverInfo>
    val tempCoverInfo: CoverInfo

    init {
        initViewModel(global)
        cover = if (isTitle) global.titleCover else global.endingCover
        tempCoverInfo = cover.value.copy()
    }

    fun selectStyle(style: CoverStyleType, context: Context) {
        tempCoverInfo.style = style
        if (!tempCoverInfo.isDirty) {
            tempCoverInfo.mainText = CoverInfo.getDefaultMainText(tempCoverInfo, context)
        }
    }

    /**
     * Writes the chosen style (and, for a cover the user has not edited, its default text) to
     * the cover.
     */
    fun applyStyle() {
        cover.value.updateAll(_style = tempCoverInfo.style, _mainText = tempCoverInfo.mainText)
    }

    override fun cancel() {
        onCloseListener(false)
        super.cancel()
    }

    override fun confirm() {
        applyStyle()
        onCloseListener(true)
        refreshVideoTrack()
        super.confirm()
    }
}
