/*
 * Retries a manual upload by id, passing recursive through, then logs the retry tagged with the
 * current transfer mode's ordinal.
 */
package com.naver.android.ndrive.ui.transfer.viewModel

import android.content.Context
import com.naver.android.ndrive.transfer.manager.ManualUploadManager
import com.naver.android.ndrive.ui.transfer.utils.TransferNeloUtils

internal fun ManualUploadListViewModel.retry(context: Context, id: Long, recursive: Boolean) {
    ManualUploadManager.retryById(context, id, recursive)
    TransferNeloUtils.sendTransferInfoNeloLog(context, "retry()", transferMode.ordinal)
}
