package com.navercorp.smarteditor.gallerypicker.ui.view

import com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.smarteditor.gallerypicker.ui.feature.GalleryPickerFeature
import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerAction

/**
 * ExternalPickerHandler 클래스는 외부 피커 클릭 이벤트를 처리하는 역할을 담당합니다.
 * 외부 피커 클릭 이벤트를 처리하고, 해당 클릭에 따른 동작을 수행합니다.
 */
internal class ExternalPickerHandler(
    private val onAction: (GalleryPickerAction) -> Unit
) : (ExternalPicker) -> Unit {
    /**
     * Logs nothing itself; every external picker is sent as the same action, wrapped in
     * GalleryPickerFeature.External.
     */
    override fun invoke(picker: ExternalPicker) {
        onAction(GalleryPickerAction.StartGalleryPickerFeature(GalleryPickerFeature.External(picker)))
    }
}
