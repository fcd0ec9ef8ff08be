/*
 * Deletes a manual upload through the upload manager, making the same call as the cancel path,
 * then logs it.
 */
package com.naver.android.ndrive.ui.transfer.viewModel

import android.content.Context

import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.transfer.manager.ManualUploadManager
import com.naver.android.ndrive.ui.transfer.utils.TransferNeloUtils

internal fun deleteUpload(context: Context, entity: TransferEntity, model: ManualUploadListViewModel) {
    ManualUploadManager.delete(context, entity.id, entity.data)
    // Only the log label differs from the cancel path.
    TransferNeloUtils.sendTransferInfoNeloLog(context, "delete()", model.transferMode.ordinal)
}
