/*
 * Cancels an auto-upload item by removing it through AutoUploadManager by id and data, then logs
 * "cancel()" with the view model's transfer mode ordinal.
 */
package com.naver.android.ndrive.ui.transfer.viewModel

import android.content.Context

import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.transfer.manager.AutoUploadManager
import com.naver.android.ndrive.ui.transfer.utils.TransferNeloUtils

fun cancelAutoUpload(context: Context, entity: TransferEntity, model: AutoUploadViewModel) {
    AutoUploadManager.delete(context, entity.id, entity.data)
    TransferNeloUtils.sendTransferInfoNeloLog(context, "cancel()", model.transferMode.ordinal)
}
