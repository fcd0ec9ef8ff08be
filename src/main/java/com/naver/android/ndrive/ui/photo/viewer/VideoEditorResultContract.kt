/*
 * Launches the video editor with the caller's Intent unchanged and turns its result into the saved
 * video path, or null when the result is not RESULT_OK.
 */
package com.naver.android.ndrive.ui.photo.viewer

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.naver.android.mybox.tracker.nds.Nds

class VideoEditorResultContract : ActivityResultContract<Intent, String?>() {

    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        return if (resultCode == Activity.RESULT_OK) {
            Nds.event("VideoEditor", "", "done")
            // Still null if the result Intent is missing or lacks this extra.
            intent?.getStringExtra("com.navercorp.android.videoeditor.VIDEO_RESULT_PATH")
        } else {
            Nds.event("VideoEditor", "", "close")
            null
        }
    }
}
