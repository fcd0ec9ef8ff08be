package com.naver.android.ndrive.ui.photo.my

/**
 * Counts shown by the upload status header of the photo timeline: how many uploads are queued,
 * how many of them have finished, and the last transfer status (6 while uploading).
 */
class MyPhotoTransferStatusInfo {
    var totalCount: Int = 0
    var processCount: Int = 0
    var status: Int = 0

    fun increaseProcessCount() {
        processCount++
    }

    fun reset() {
        totalCount = 0
        processCount = 0
        status = 0
    }
}
