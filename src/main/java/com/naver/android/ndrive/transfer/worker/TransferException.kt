/*
 * Wraps a failed transfer item and its error code (default -999); the message joins the error text
 * and the item.
 */
package com.naver.android.ndrive.transfer.worker

import androidx.compose.runtime.internal.StabilityInferred
import com.naver.android.ndrive.database.model.TransferEntity

@StabilityInferred(parameters = 0)
class TransferException(
    val item: TransferEntity,
    val errorCode: Int = -999,
    val errorMessage: String?,
) : Exception("$errorMessage\n$item")
