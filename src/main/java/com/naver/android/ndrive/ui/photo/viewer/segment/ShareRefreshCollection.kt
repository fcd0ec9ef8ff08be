/*
 * Suspends while collecting refreshEvent; each event sets the segment activity's result to
 * RESULT_OK with a refresh extra.
 */
package com.naver.android.ndrive.ui.photo.viewer.segment

import android.app.Activity
import android.content.Intent
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment

suspend fun ShareBottomSheetDialogFragment.collectRefreshEvent(segment: TaskSegment) {
    refreshEvent.collect {
        segment.activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
    }
}
