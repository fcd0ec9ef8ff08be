/*
 * Cancels a manual upload by deleting its entity through the upload manager, then logs the action.
 */
package com.naver.android.ndrive.ui.transfer.viewModel

import android.content.Context

import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.transfer.manager.ManualUploadManager
import com.naver.android.ndrive.ui.transfer.utils.TransferNeloUtils

internal fun cancelUpload(context: Context, entity: TransferEntity, model: ManualUploadListViewModel) {
    ManualUploadManager.delete(context, entity.id, entity.data)
    // Logged after the delete, and reordering the transfer mode enum changes the ordinal sent.
    TransferNeloUtils.sendTransferInfoNeloLog(context, "cancel()", model.transferMode.ordinal)
}
