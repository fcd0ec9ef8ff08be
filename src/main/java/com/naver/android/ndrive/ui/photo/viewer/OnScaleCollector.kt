/*
 * Flow collector that passes each Boolean scale value straight to the overlay's origin popup.
 */
package com.naver.android.ndrive.ui.photo.viewer

import kotlinx.coroutines.flow.FlowCollector

internal class OnScaleCollector(activity: PhotoViewerActivity) : FlowCollector<Boolean> {
    private val activity: PhotoViewerActivity = activity
    override suspend fun emit(value: Boolean) {
        activity.overlaySegment.updateOriginPopupView(value)
    }
}
