/*
 * Sends analytics calls for the transfer list screen through Nds. Screen views use the fixed
 * screen name, and events also carry a label derived from the transfer mode.
 */
package com.naver.android.ndrive.ui.transfer.utils

import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.database.model.TransferEntity

object TransferNdsUtils {
    /**
     * Auto upload and download have their own labels. Any other mode, including unknown values, is
     * reported as manual upload.
     */
    private fun getNdsModeName(mode: Int): String {
        return if (mode == TransferEntity.TransferMode.AUTO_UPLOAD.ordinal) {
            "nor_uploadauto"
        } else if (mode == TransferEntity.TransferMode.DOWNLOAD.ordinal) {
            "nor_download"
        } else {
            "nor_uploadmanual"
        }
    }

    val screen: String
        get() = "TransferList"

    fun sendNdsScreen() {
        Nds.site(screen)
    }

    fun sendNdsEvent(mode: Int, action: String) {
        Nds.event(screen, getNdsModeName(mode), action)
    }
}
