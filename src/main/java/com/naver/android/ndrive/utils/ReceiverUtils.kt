package com.naver.android.ndrive.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

object ReceiverUtils {
    /**
     * The context's registerReceiverCompat (ActivityUtilsKt), for callers that pass the context.
     */
    @JvmStatic
    fun registerReceiverCompat(context: Context, receiver: BroadcastReceiver, intentFilter: IntentFilter) {
        context.registerReceiverCompat(receiver, intentFilter)
    }
}
