/*
 * Retries one auto-upload entry by id, then sends a transfer log tagged "retry()" with the current
 * transfer mode's ordinal.
 */
package com.naver.android.ndrive.ui.transfer.viewModel

import android.content.Context
import com.naver.android.ndrive.transfer.manager.AutoUploadManager
import com.naver.android.ndrive.ui.transfer.utils.TransferNeloUtils

internal fun AutoUploadViewModel.retryAutoUpload(context: Context, id: Long, isOriginal: Boolean) {
    AutoUploadManager.retryById(context, id, isOriginal)
    TransferNeloUtils.sendTransferInfoNeloLog(context, "retry()", transferMode.ordinal)
}
