/*
 * Starts an upload through the fragment's view model when a dialog button is clicked; the which
 * argument is ignored, so every button uploads.
 */
package com.naver.android.ndrive.ui.music.fragment

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity

/**
 * Dialog 표출 이후 동작 정의
 */
class UploadDialogListener(private val activity: FragmentActivity,
                                   private val fragment: MusicDownloadFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.viewModel.doUpload(activity)
    }

}
