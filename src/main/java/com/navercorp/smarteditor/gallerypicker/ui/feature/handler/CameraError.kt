/*
 * Sealed FeatureError for camera failures; its one case covers file-path creation.
 */
package com.navercorp.smarteditor.gallerypicker.ui.feature.handler

sealed class CameraError : FeatureError {
    data object CreateFileError  : CameraError() {
        override fun getMessage(): String = "Error while creating file path for Camera"
    }
}
