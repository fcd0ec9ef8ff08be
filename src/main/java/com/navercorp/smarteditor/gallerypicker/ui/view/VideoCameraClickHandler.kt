package com.navercorp.smarteditor.gallerypicker.ui.view

import com.navercorp.smarteditor.gallerypicker.ui.configs.model.CameraOption
import com.navercorp.smarteditor.gallerypicker.ui.feature.GalleryPickerFeature
import com.navercorp.smarteditor.logging.nlog.sendClickLog

/**
 * VideoCameraClickHandler 클래스는 동영상 촬영을 위한 카메라 버튼 클릭 이벤트를 처리합니다.
 * 동영상 촬영기능 실행을 요청합니다.
 */
internal class VideoCameraClickHandler(
    private val onFeature: (GalleryPickerFeature) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Same flow as the photo button; only the log key and CameraOption.VIDEO differ.
        sendClickLog("rli.videocamera")
        onFeature(GalleryPickerFeature.Camera(CameraOption.VIDEO))
    }
}
