/*
 * Cancels a pending upload for a deleted item by marking its transfer record deleted and removing
 * its temp file; returns early when no uncompleted upload matches the item's href.
 */
package com.naver.android.ndrive.ui.folder.frags

import android.content.Context
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.transfer.TransferRepository
import com.naver.android.ndrive.utils.TempFileUtils

private suspend fun deleteTransferItem(context: Context, stat: PropStat) {
    val repository = TransferRepository(context)
    val pathname: String = stat.href
    val transferItem = repository.getUncompletedUploadItem(pathname)
        ?: return
    repository.updateDelete(transferItem.id)
    TempFileUtils.deleteTempFile(context, transferItem.data)
}
