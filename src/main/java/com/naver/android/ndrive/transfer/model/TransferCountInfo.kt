/*
 * Counts of transfer items by total, success, failure and remainder, each defaulting to zero.
 */
package com.naver.android.ndrive.transfer.model

data class TransferCountInfo(
    val totalCount: Int = 0,
    val successCount: Int = 0,
    val failCount: Int = 0,
    val remainCount: Int = 0,
)
