/*
 * Bundles a transfer's boolean status flags with one UI state; each field defaults to false or
 * NONE, so callers set only what applies.
 */
package com.naver.android.ndrive.transfer.model

data class TransferStatusInfo(
    val isPending: Boolean = false,
    val isProcessed: Boolean = false,
    val isPaused: Boolean = false,
    val isCompleted: Boolean = false,
    val isWaiting: Boolean = false,
    val isTransferProcessing: Boolean = false,
    val isDone: Boolean = false,
    val uiState: TransferUIState = TransferUIState.NONE
)
