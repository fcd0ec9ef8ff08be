/*
 * Handles each exclude-from-album result: it flags a refresh result, removes the emitted value
 * from the viewer's fetcher, and closes the viewer once the fetcher is empty, or else signals an
 * info update.
 */
package com.naver.android.ndrive.ui.photo.viewer.segment

import android.app.Activity
import android.content.Intent

import kotlinx.coroutines.flow.FlowCollector

class ExcludeFromAlbumCollector(private val segment: TaskSegment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        segment.activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
        segment.fetcherViewModel.fetcher.apply {
            removeItem(value)
            if (itemCount == 0) {
                segment.activity.finish()
            } else {
                segment.updateInfo.emit(Unit)
            }
        }
    }
}
