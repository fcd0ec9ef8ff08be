/*
 * Puts the tour album back into normal list mode whenever a unit event is collected.
 */
package com.naver.android.ndrive.ui.photo.album.tour

import com.naver.android.ndrive.constants.ListMode
import kotlinx.coroutines.flow.FlowCollector

internal class DoShareCollector(private val activity: TourAlbumActivity) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Because this assigns the value directly instead of posting it, emit must run on the main
        // thread.
        activity.tourAlbumViewModel.listMode.value = ListMode.NORMAL
    }
}
