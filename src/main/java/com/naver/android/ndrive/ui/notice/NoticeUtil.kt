package com.naver.android.ndrive.ui.notice

import android.app.Activity
import android.content.Intent
import com.naver.android.ndrive.ui.setting.NaverNoticeArchiveThemeActivity

/**
 * Opens the service notice board in the app's themed notice list.
 */
object NoticeUtil {
    @JvmStatic
    fun showNoticeListViewer(activity: Activity) {
        activity.startActivity(Intent(activity, NaverNoticeArchiveThemeActivity::class.java))
    }
}
