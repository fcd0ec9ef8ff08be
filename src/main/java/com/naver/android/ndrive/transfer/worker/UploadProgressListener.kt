/*
 * Turns upload byte counts into worker progress, adding startOffset so a resumed upload reports
 * progress against the whole file.
 */
package com.naver.android.ndrive.transfer.worker

import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.transfer.model.ProgressListener
import java.io.File

class UploadProgressListener(
    private val file: File,
    private val worker: FileUploadWorker,
    private val entity: TransferEntity,
    private val startOffset: Long
) : ProgressListener {
    override fun onProgress(bytes: Long) {
        val totalSize = file.length()
        // A zero-length file reports 0 percent, which avoids dividing by zero.
        if (totalSize == 0L) {
            worker.sendProgress(entity, 0)
        } else {
            worker.progressSize[file.absolutePath] = startOffset + bytes
            worker.updateForegroundNotification()
            // For example, startOffset 500, bytes 250 and length 1000 give 750*100/1000 = 75
            // percent.
            worker.sendProgress(entity, (startOffset + bytes) * 100 / totalSize)
        }
    }
}
