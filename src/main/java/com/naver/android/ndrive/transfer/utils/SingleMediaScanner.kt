package com.naver.android.ndrive.transfer.utils

import android.content.Context
import android.media.MediaScannerConnection

/**
 * Has the media store scan one downloaded file, so that it shows in the gallery and other apps.
 * The scan runs in the background; nothing waits for it.
 */
class SingleMediaScanner(private val context: Context, private val absolutePath: String) {

    fun scan() {
        MediaScannerConnection.scanFile(context, arrayOf(absolutePath), null, null)
    }
}
