/*
 * Deletes an auto-upload item with the same AutoUploadManager call that cancelAutoUpload uses;
 * only the logged label, "delete()", differs.
 */
package com.naver.android.ndrive.ui.transfer.viewModel

import android.content.Context

import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.transfer.manager.AutoUploadManager
import com.naver.android.ndrive.ui.transfer.utils.TransferNeloUtils

fun deleteAutoUpload(context: Context, entity: TransferEntity, model: AutoUploadViewModel) {
    AutoUploadManager.delete(context, entity.id, entity.data)
    TransferNeloUtils.sendTransferInfoNeloLog(context, "delete()", model.transferMode.ordinal)
}
