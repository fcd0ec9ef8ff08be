/*
 * Turns a photo-camera button tap into a click log, then a request to start the camera in image
 * mode.
 */
package com.navercorp.smarteditor.gallerypicker.ui.view

import com.navercorp.smarteditor.gallerypicker.ui.configs.model.CameraOption
import com.navercorp.smarteditor.gallerypicker.ui.feature.GalleryPickerFeature
import com.navercorp.smarteditor.logging.nlog.sendClickLog

/**
 * 사진 촬영 클릭 이벤트를 처리하는 클래스.
 * 사진 촬영기능 실행을 요청합니다.
 */
internal class PhotoCameraClickHandler(
    val onFeature: (GalleryPickerFeature) -> Unit
) : () -> Unit {

    override fun invoke() {
        // Logged before onFeature runs, so each tap is recorded first.
        sendClickLog("rli.photocamera")
        onFeature(GalleryPickerFeature.Camera(CameraOption.IMAGE))
    }
}
