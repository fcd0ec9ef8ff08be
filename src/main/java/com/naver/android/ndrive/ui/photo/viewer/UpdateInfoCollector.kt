/*
 * Flow collector that ignores the Unit value and refreshes the activity's info on each emission.
 */
package com.naver.android.ndrive.ui.photo.viewer

import kotlinx.coroutines.flow.FlowCollector

internal class UpdateInfoCollector(activity: PhotoViewerActivity) : FlowCollector<Unit> {
    private val activity: PhotoViewerActivity = activity
    override suspend fun emit(value: Unit) {
        activity.refreshInfo()
    }
}
