/*
 * Builds a header followed by five TransferItem rows inside the caller's ColumnScope, one row each
 * for the COMPLETE, STARTED, FAILED, PENDING and PAUSED statuses. All rows share one file size and
 * creation date. Each status is stored as the enum's ordinal, because TransferEntity takes it as
 * an Int. Every row gets its own text function through stringExtractor, and all of them return an
 * empty string except the one for FAILED.
 */
package com.naver.android.ndrive.ui.transfer.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.database.model.TransferEntity.TransferStatus
import com.naver.android.ndrive.design.debug._PreviewTools
import com.naver.android.ndrive.utils.toDateTimeString
import com.nhn.android.ndrive.R

/**
 * Transfer item header and items preview, one item per transfer status.
 */
@Composable
private fun ColumnScope.TransferListItemPreview() {
    // Shared by all five entities, so the rows differ only in name, status and error code.
    val fileSize = 123456789L
    val header = _PreviewTools._name9

    // The header click goes to a function that does nothing.
    TransferItemHeader(
        headerIcon = R.drawable.mobile_icon_20_mybox,
        headerName = header,
        headerTime = _PreviewTools._date.toDateTimeString(),
        onClickHeader = ::onEmptyHeaderClick
    )
    // The first two rows share one name, and the last three share the other.
    val itemBoy = _PreviewTools._name4
    val itemGirl = _PreviewTools._name5
    TransferItem(
        TransferEntity(
            fileSize = fileSize,
            remoteName = itemBoy,
            createDate = _PreviewTools._date,
            status = TransferStatus.COMPLETE.ordinal
        ),
        false,
        stringExtractor = ::emptyFirstText,
    )
    // The only row that passes a third positional argument, here 10.
    TransferItem(
        TransferEntity(
            fileSize = fileSize,
            remoteName = itemBoy,
            createDate = _PreviewTools._date,
            status = TransferStatus.STARTED.ordinal
        ),
        false,
        10,
        stringExtractor = ::emptySecondText,
    )
    // Only the FAILED entity sets errorCode, and only its text function returns a non-empty
    // string.
    TransferItem(
        TransferEntity(
            fileSize = fileSize,
            remoteName = itemGirl,
            createDate = _PreviewTools._date,
            status = TransferStatus.FAILED.ordinal,
            errorCode = 10
        ),
        true,
        stringExtractor = ::errorMessageText,
    )
    TransferItem(
        TransferEntity(
            fileSize = fileSize,
            remoteName = itemGirl,
            createDate = _PreviewTools._date,
            status = TransferStatus.PENDING.ordinal
        ),
        true,
        stringExtractor = ::emptyPendingText,
    )
    TransferItem(
        TransferEntity(
            fileSize = fileSize,
            remoteName = itemGirl,
            createDate = _PreviewTools._date,
            status = TransferStatus.PAUSED.ordinal
        ),
        true,
        stringExtractor = ::emptyPausedText,
    )
}

private fun onEmptyHeaderClick() {
    /* no-op */
}

private fun emptyFirstText(entity: TransferEntity): String {
    return ""
}

private fun emptySecondText(entity: TransferEntity): String {
    return ""
}

private fun errorMessageText(entity: TransferEntity): String {
    return "error message"
}

private fun emptyPendingText(entity: TransferEntity): String {
    return ""
}

private fun emptyPausedText(entity: TransferEntity): String {
    return ""
}
