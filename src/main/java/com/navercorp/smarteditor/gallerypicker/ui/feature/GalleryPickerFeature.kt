package com.navercorp.smarteditor.gallerypicker.ui.feature

import com.navercorp.smarteditor.gallerypicker.ui.configs.model.CameraOption
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.GifGenerator
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.MediaEditor

/**
 * One selectable picker capability; variants with a kind carry which concrete option was chosen.
 */
sealed class GalleryPickerFeature {
    /**
     * 카메라 기능이라 명시된 기능
     */
    data class Camera(val kind: CameraOption) : GalleryPickerFeature()

    /**
     * 이미지를 GIF로 만드는 기능
     */
    data class Gif(val kind: GifGenerator) : GalleryPickerFeature()

    /**
     * 편집기 적용 기능이라 명시된 기능
     */
    data class Editor(val kind: MediaEditor) : GalleryPickerFeature()

    /**
     * SE GalleryPicker에 명시적으로 정의한 외부 pickers 중 어떤 것이 선택되었는지
     */
    data class External(val kind: ExternalPicker) : GalleryPickerFeature()

    /**
     * 이미지 그룹화 기능 선택 여부
     */
    data object GroupImage : GalleryPickerFeature()

    /**
     * GIF를 선택하는지 여부
     */
    data object GifPicker : GalleryPickerFeature()
}
