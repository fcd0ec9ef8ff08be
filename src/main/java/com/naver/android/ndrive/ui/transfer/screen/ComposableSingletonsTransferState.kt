/*
 * Lays out a long Column of transfer status views. It starts with two full TransferState blocks,
 * followed by TransferStateText rows grouped by TransferUIState and separated by 10 dp spacers.
 * The ALL filter is held in one local and reused for most rows, while the last four rows pass
 * DONE, FAILED or WAITING directly. Neighbouring rows mostly differ in a single input, such as a
 * zeroed count in TransferCountInfo, the edit-mode flag or hasFailedItem. Only the two
 * TransferState calls and one TransferStateText call pass hasFailedItem.
 */
package com.naver.android.ndrive.ui.transfer.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.naver.android.ndrive.transfer.model.TransferCountInfo
import com.naver.android.ndrive.transfer.model.TransferStatusInfo
import com.naver.android.ndrive.transfer.model.TransferUIState
import com.naver.android.ndrive.ui.transfer.TransferListFilter

/**
 * Transfer state preview across filters and transfer UI states.
 */
@Composable
private fun TransferStatePreview() {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, ) {
        val filters = TransferListFilter.ALL
        // Edit mode is on here, with UI state NONE and neither done nor failed items.
        TransferState(
            filters, transferInfo = TransferCountInfo(5,3,2,4),
            transferStatusInfo = TransferStatusInfo(
                hasDoneItem = false, transferUiState = TransferUIState.NONE
            ),
            isEditMode = true, hasFailedItem = false
        )
        // Same counts as the block above, but with edit mode off, done items present and the
        // UPLOADING state.
        TransferState(
            filters, transferInfo = TransferCountInfo(5,3,2,4),
            transferStatusInfo = TransferStatusInfo(
                hasDoneItem = true, transferUiState = TransferUIState.UPLOADING
            ),
            isEditMode = false, hasFailedItem = false
        )
        // A Spacer has no size of its own, so the top padding alone gives it a 10 dp height, which
        // acts as a gap between groups.
        Spacer(Modifier.padding(top = 10.dp))
        // Text-only form of the block above, with the same filter, counts and status.
        TransferStateText(
            filters, transferInfo = TransferCountInfo(5,3,2,4),
            transferStatusInfo = TransferStatusInfo(
                hasDoneItem = true, transferUiState = TransferUIState.UPLOADING
            ),
            isEditMode = false
        )
        // Differs from the row above only in the third count being 0.
        TransferStateText(
            filters, transferInfo = TransferCountInfo(5,3,0,4),
            transferStatusInfo = TransferStatusInfo(
                hasDoneItem = true, transferUiState = TransferUIState.UPLOADING
            ),
            isEditMode = false
        )
        // The DOWNLOADING pair repeats the UPLOADING pair, first with the third count at 2 and
        // then at 0.
        TransferStateText(
            filters, transferInfo = TransferCountInfo(5,3,2,4),
            transferStatusInfo = TransferStatusInfo(
                hasDoneItem = true, transferUiState = TransferUIState.DOWNLOADING
            ),
            isEditMode = false
        )
        TransferStateText(
            filters, transferInfo = TransferCountInfo(5,3,0,4),
            transferStatusInfo = TransferStatusInfo(
                hasDoneItem = true, transferUiState = TransferUIState.DOWNLOADING
            ),
            isEditMode = false
        )
        Spacer(Modifier.padding(top = 10.dp))
        // PAUSE case, with the first count lowered from 5 to 1.
        TransferStateText(
            filters, transferInfo = TransferCountInfo(1,3,2,4),
            transferStatusInfo = TransferStatusInfo(
                hasDoneItem = true, transferUiState = TransferUIState.PAUSE
            ),
            isEditMode = false
        )
        Spacer(Modifier.padding(top = 10.dp))
        // FAIL group: edit mode is on in this row and off in the next, and the row after that also
        // sets the fourth count to 0.
        TransferStateText(
            filters, transferInfo = TransferCountInfo(1,3,2,4),
            transferStatusInfo = TransferStatusInfo(
                hasDoneItem = true, transferUiState = TransferUIState.FAIL
            ),
            isEditMode = true
        )
        TransferStateText(
            filters, transferInfo = TransferCountInfo(1,3,2,4),
            transferStatusInfo = TransferStatusInfo(
                hasDoneItem = true, transferUiState = TransferUIState.FAIL
            ),
            isEditMode = false
        )
        TransferStateText(
            filters, transferInfo = TransferCountInfo(1,3,2,0),
            transferStatusInfo = TransferStatusInfo(
                hasDoneItem = true, transferUiState = TransferUIState.FAIL
            ),
            isEditMode = false
        )
        Spacer(Modifier.padding(top = 10.dp))
        // COMPLETE pair with identical inputs, except that the second row passes hasFailedItem as
        // true.
        TransferStateText(
            filters, transferInfo = TransferCountInfo(1,3,2,0),
            transferStatusInfo = TransferStatusInfo(
                hasDoneItem = true, transferUiState = TransferUIState.COMPLETE
            ),
            isEditMode = false
        )
        TransferStateText(
            filters, transferInfo = TransferCountInfo(1,3,2,0),
            transferStatusInfo = TransferStatusInfo(
                hasDoneItem = true, transferUiState = TransferUIState.COMPLETE
            ),
            isEditMode = false, hasFailedItem = true
        )

        // WAITING state, with the fourth count back at 4.
        TransferStateText(
            filters, transferInfo = TransferCountInfo(1,3,2,4),
            transferStatusInfo = TransferStatusInfo(
                hasDoneItem = true, transferUiState = TransferUIState.WAITING
            ),
            isEditMode = false
        )
        Spacer(Modifier.padding(top = 10.dp))
        // Filter-specific rows: DONE and FAILED with UI state NONE, then WAITING with PAUSE and
        // again with NONE.
        TransferStateText(
            TransferListFilter.DONE, transferInfo = TransferCountInfo(1,3,2,4),
            transferStatusInfo = TransferStatusInfo(
                hasDoneItem = true, transferUiState = TransferUIState.NONE
            ),
            isEditMode = false
        )
        TransferStateText(
            TransferListFilter.FAILED, transferInfo = TransferCountInfo(1,3,2,4),
            transferStatusInfo = TransferStatusInfo(
                hasDoneItem = true, transferUiState = TransferUIState.NONE
            ),
            isEditMode = false
        )
        TransferStateText(
            TransferListFilter.WAITING, transferInfo = TransferCountInfo(1,3,2,4),
            transferStatusInfo = TransferStatusInfo(
                hasDoneItem = true, transferUiState = TransferUIState.PAUSE
            ),
            isEditMode = false
        )
        // Same filter and counts as the row above, with UI state NONE instead of PAUSE.
        TransferStateText(
            TransferListFilter.WAITING, transferInfo = TransferCountInfo(1,3,2,4),
            transferStatusInfo = TransferStatusInfo(
                hasDoneItem = true, transferUiState = TransferUIState.NONE
            ),
            isEditMode = false
        )
    }
}
