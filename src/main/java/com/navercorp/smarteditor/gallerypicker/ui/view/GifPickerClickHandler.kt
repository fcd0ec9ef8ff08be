package com.navercorp.smarteditor.gallerypicker.ui.view

import com.navercorp.smarteditor.gallerypicker.ui.feature.GalleryPickerFeature
import com.navercorp.smarteditor.logging.nlog.sendClickLog

/**
 * GifPickerClickHandler 클래스는 GIF 선택 버튼 클릭 이벤트를 처리하는 클래스입니다.
 */
internal class GifPickerClickHandler(
    private val onFeature: (GalleryPickerFeature) -> Unit
) : () -> Unit {

    override fun invoke() {
        // The click is logged first, then the GIF picker feature is requested.
        sendClickLog("rli.gif")
        onFeature(GalleryPickerFeature.GifPicker)
    }
}
