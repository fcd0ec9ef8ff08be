/*
 * Holds the font chosen in the font menu as LiveData. It starts at NANUM_SQUARE until
 * initViewModel copies originFontType into it. The two lambdas go to the adapter: clicks write
 * currentFont, and the selection check compares a font with it. cancel restores the origin font on
 * the global text segment only when the font changed, then sends an event and calls the base;
 * confirm sends an event and calls the base.
 */
package com.navercorp.android.videoeditor.menu.text.submenu.font

import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.menu.text.submenu.TextMenuBaseViewModel
import com.navercorp.android.videoeditor.utils.MutableLiveData2
import com.navercorp.android.videoeditor.utils.VideoEditorNClicks
import com.navercorp.android.videosdklib.model.attribute.FontType

/**
 * 텍스트 객체의 폰트를 설정할 때 사용하는 ViewModel
 */
class TextFontViewModel : TextMenuBaseViewModel() {

    val currentFont = MutableLiveData2(FontType.NANUM_SQUARE)
    var originFontType = FontType.NANUM_SQUARE

    val onClickText: (FontType) -> Unit = {
        currentFont.value = it
    }

    /**
     * Read at bind time, so a row's highlight changes only after the list is rebound.
     */
    val isSelectedFont: (FontType) -> Boolean = {
        currentFont.value == it
    }

    override fun cancel() {
        // When the font never changed, the segment is left untouched and only the event is sent.
        if (originFontType != currentFont.value) {
            (globalViewModel.currentTextSegment.value)?.let {
                it.textAttribute.font = originFontType
                globalViewModel.currentTextSegment.value = it
            }
        }
        VideoEditorNClicks.CODE_TMFT_CANCEL.send()
        super.cancel()
    }

    override fun confirm() {
        VideoEditorNClicks.CODE_TMFT_CONFIRM.send()
        super.confirm()
    }

    override fun initViewModel(globalViewModel: VideoEditorViewModel) {
        super.initViewModel(globalViewModel)

        // Resets the selection to the font the segment had when the menu opened.
        currentFont.value = originFontType
    }
}
