/*
 * Handles taps, long presses and more-view clicks on flashback items. It logs an event for each
 * one and chooses what to do from the edit-mode flag in the activity's view model.
 */
package com.naver.android.ndrive.ui.photo.moment.flashback.detail

import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.ui.photo.album.auto.AutoAlbumActivity
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.toYearMonthDayString

class FlashbackItemClickHandler(
    private val activity: FlashbackDetailActivity,
    private val adapter: FlashbackDetailAdapter,
) : FlashbackItemClickListener {
    override fun onItemClick(photo: MyPhoto?) {
        // In edit mode, a tap is logged as select and the edit buttons and title are refreshed.
        // Otherwise only the tap is logged.
        if (activity.flashbackViewModel.changeEdit.value == true) {
            Nds.event(activity.ndsScreen, activity.ndsCategory, "select")
            activity.updateEditModeButtons()
            activity.updateActionbarTitle()
        } else {
            Nds.event(activity.ndsScreen, activity.ndsCategory, "tap")
        }
    }

    override fun onLongClick(photo: MyPhoto?) {
        Nds.event(activity.ndsScreen, activity.ndsCategory, "longpress")
        // Edit mode is switched on before the buttons and title are refreshed, so they read the
        // new mode.
        activity.flashbackViewModel.changeEdit.value = true
        activity.updateEditModeButtons()
        activity.updateActionbarTitle()
    }

    override fun onMoreView(flashbackItem: FlashbackDetailItem) {
        // Opening the date album is ignored while edit mode is on.
        if (activity.flashbackViewModel.changeEdit.value == true) {
            return
        }
        Nds.event(activity.ndsScreen, activity.ndsCategory, "date_detail")
        val dateKey = flashbackItem.dateKey
        val date = DateTimeUtils.parsePhotoString("${dateKey}000000", false)
        val dateStr = date.toYearMonthDayString()
        // dateKey is passed as both range start and range end.
        AutoAlbumActivity.startDateRange(adapter.activity, dateStr, dateKey, dateKey, true)
    }
}
