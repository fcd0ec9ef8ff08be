/*
 * Holds the cover preview's display state as observable values: ratio, main and sub text, style,
 * two text colors, background color, plus a plain string that says whether this is a title cover.
 * setCoverInfo loads a whole CoverInfo together with a ratio, falling back to caller-supplied
 * strings when a text is empty. updateCoverPreview reapplies the style and colors, and the texts
 * only when asked. setRatio changes only the ratio, and each setter writes straight to its
 * LiveData2 so observers see changes in the order the methods make them.
 */
package com.navercorp.android.videoeditor.preview.coverpreview

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.lifecycle.ViewModel
import com.navercorp.android.videoeditor.menu.covermenu.CoverInfo
import com.navercorp.android.videoeditor.menu.covermenu.style.CoverStyleType
import com.navercorp.android.videoeditor.model.type.RatioType
import com.navercorp.android.videoeditor.utils.LiveData2
import com.navercorp.android.videoeditor.utils.MutableLiveData2

class CoverPreviewModel : ViewModel() {

    private val _ratio = MutableLiveData2(RatioType.RATIO_16_9)
    val ratio: LiveData2<RatioType> = _ratio

    private val _mainText = MutableLiveData2("")
    val mainText: LiveData2<String> = _mainText

    private val _subText = MutableLiveData2("")
    val subText: LiveData2<String> = _subText

    private val _coverStyle = MutableLiveData2(CoverStyleType.EMPTY_STYLE)
    val coverStyle: LiveData2<CoverStyleType> = _coverStyle

    private val _mainTextColor = MutableLiveData2(DEFAULT_TEXT_COLOR)
    val mainTextColor: LiveData2<Int> = _mainTextColor

    private val _subTextColor = MutableLiveData2(DEFAULT_TEXT_COLOR)
    val subTextColor: LiveData2<Int> = _subTextColor

    private val _bgColor = MutableLiveData2(DEFAULT_BG_COLOR)
    val bgColor: LiveData2<Int> = _bgColor

    val isMainText: LiveData2<Boolean> = MutableLiveData2(true)

    /**
     * Not observable; both update methods copy it from CoverInfo.type and only isTitleCover reads
     * it, so until the first update the model counts as a title cover.
     */
    private var type: String = "title_cover"

    private fun setBgColor(@ColorInt color: Int) {
        _bgColor.value = color
    }

    private fun setMainTextColor(@ColorInt color: Int) {
        _mainTextColor.value = color
    }

    private fun setSubTextColor(@ColorInt color: Int) {
        _subTextColor.value = color
    }

    fun isTitleCover(): Boolean = type == "title_cover"

    /**
     * Meant for the first fill: an empty mainText or subText in coverInfo is replaced by
     * defaultMainStr or defaultSubStr, so a mainText of "" with a defaultMainStr of "Title" shows
     * "Title".
     */
    fun setCoverInfo(coverInfo: CoverInfo, ratio: RatioType, defaultMainStr: String, defaultSubStr: String) {
        type = coverInfo.type
        _coverStyle.value = coverInfo.style
        _mainText.value = if (coverInfo.mainText.isNotEmpty()) coverInfo.mainText else defaultMainStr
        setMainTextColor(coverInfo.mainTextColor)
        _subText.value = if (coverInfo.subText.isNotEmpty()) coverInfo.subText else defaultSubStr
        setSubTextColor(coverInfo.subTextColor)
        _ratio.value = ratio
        setBgColor(coverInfo.bgColor)
    }

    fun setRatio(ratio: RatioType) {
        _ratio.value = ratio
    }

    /**
     * Leaves the ratio untouched; when updateText is true the texts are copied as they are, so an
     * empty string here clears the preview text instead of falling back to a default.
     */
    fun updateCoverPreview(coverInfo: CoverInfo, updateText: Boolean) {
        type = coverInfo.type
        _coverStyle.value = coverInfo.style
        setMainTextColor(coverInfo.mainTextColor)
        setSubTextColor(coverInfo.subTextColor)
        setBgColor(coverInfo.bgColor)
        if (updateText) {
            _mainText.value = coverInfo.mainText
            _subText.value = coverInfo.subText
        }
    }

    companion object {
        private const val DEFAULT_TEXT_COLOR = Color.WHITE
        private const val DEFAULT_BG_COLOR = Color.BLACK
    }
}
