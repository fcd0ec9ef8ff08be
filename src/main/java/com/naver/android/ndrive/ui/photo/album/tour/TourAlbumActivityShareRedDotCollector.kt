/*
 * Collects a Boolean flow and passes each emitted value to the action bar's red-dot indicator for
 * the share menu entry.
 */
package com.naver.android.ndrive.ui.photo.album.tour

import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import kotlinx.coroutines.flow.FlowCollector

internal class TourAlbumActivityShareRedDotCollector(
    private val activity: TourAlbumActivity,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.actionbarController.showNewRedDot(ActionbarMenuType.SHARE, value)
    }
}
