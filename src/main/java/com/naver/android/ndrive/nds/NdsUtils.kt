package com.naver.android.ndrive.nds

import android.content.Intent
import com.naver.android.mybox.tracker.Tracker
import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.constants.Screen

/**
 * NDS of screens opened from outside (a notification, a scheme): the intent names the category and
 * the action, which are logged under the Application screen.
 */
object NdsUtils {

    @JvmStatic
    fun sendNdsEventIfNeeded(intent: Intent?) {
        val category = intent?.getStringExtra(DriveConstants.EXTRA_NDS_CATEGORY) ?: return
        val action = intent.getStringExtra(DriveConstants.EXTRA_NDS_ACTION) ?: return
        Tracker.action(Screen.APPLICATION, category, action)
    }
}
