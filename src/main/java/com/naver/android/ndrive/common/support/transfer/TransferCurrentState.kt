/*
 * Keeps one process-wide instance, built lazily with double-checked locking; the volatile field
 * and the second null check under the lock keep concurrent first calls from creating two
 * instances.
 */
package com.naver.android.ndrive.common.support.transfer

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 0)
class TransferCurrentState(val context: Context) {
    companion object {
        @Volatile
        private var instance: TransferCurrentState? = null

        @JvmStatic
        fun getInstance(context: Context): TransferCurrentState = instance
            ?: synchronized(this) {
                // Stores the application context, so an Activity passed in is not held by the
                // singleton.
                val newTransferCurrentState = instance ?: TransferCurrentState(context.applicationContext)
                instance = newTransferCurrentState
                newTransferCurrentState
            }
    }
}
