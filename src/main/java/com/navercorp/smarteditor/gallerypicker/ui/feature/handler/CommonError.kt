/*
 * Sealed FeatureError whose one case reports a failed media scan, naming the path, which may be
 * null.
 */
package com.navercorp.smarteditor.gallerypicker.ui.feature.handler

sealed class CommonError : FeatureError {
    data class MediaScannerError(val mediaPath: String?) : CommonError() {
        override fun getMessage(): String = "Scanning media failed for $mediaPath"
    }
}
