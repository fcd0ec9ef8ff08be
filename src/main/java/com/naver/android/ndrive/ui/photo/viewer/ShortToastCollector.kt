/*
 * Flow collector that shows each emitted Int as a short toast through the activity.
 */
package com.naver.android.ndrive.ui.photo.viewer

import kotlinx.coroutines.flow.FlowCollector

internal class ShortToastCollector(activity: PhotoViewerActivity) : FlowCollector<Int> {
    private val activity: PhotoViewerActivity = activity
    override suspend fun emit(value: Int) {
        activity.showShortToast(value)
    }
}
