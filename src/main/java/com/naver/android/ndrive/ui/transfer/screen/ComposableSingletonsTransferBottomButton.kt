/*
 * Stacks four TransferBottomButtons rows from the top of one Column, varying the four can* flags
 * and the failText string resource from row to row.
 */
package com.naver.android.ndrive.ui.transfer.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

import com.nhn.android.ndrive.R

/**
 * Transfer bottom buttons preview in several button combinations.
 */
@Composable
private fun TransferBottomButtonsPreview() {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, ) {
        TransferBottomButtons(
            canCancel = true,
            canRetry = true,
            canResume = true,
            canPause = true,
            failText = R.string.action_upload
        )
        // Same failText as the first row, but with retry and pause off, leaving only cancel and
        // resume on.
        TransferBottomButtons(
            canCancel = true,
            canRetry = false,
            canResume = true,
            canPause = false,
            failText = R.string.action_upload
        )
        TransferBottomButtons(
            canCancel = false,
            canRetry = true,
            canResume = true,
            canPause = true,
            failText = R.string.transfer_pause
        )
        // Differs from the row above only in pause being off and in the failText resource.
        TransferBottomButtons(
            canCancel = false,
            canRetry = true,
            canResume = true,
            canPause = false,
            failText = R.string.action_upload_again
        )
    }
}
