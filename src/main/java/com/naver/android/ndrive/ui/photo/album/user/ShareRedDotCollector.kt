/*
 * Passes each Boolean a flow emits to the activity's action bar as the share menu's red-dot state.
 */
package com.naver.android.ndrive.ui.photo.album.user

import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import kotlinx.coroutines.flow.FlowCollector

internal class ShareRedDotCollector(private val activity: UserAlbumActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Each value is applied as it arrives, with no filtering, so repeated values are passed on
        // again.
        activity.actionbarController.showNewRedDot(ActionbarMenuType.SHARE, value)
    }
}
