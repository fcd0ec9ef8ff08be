/*
 * Sends each Timber message that passes the inherited priority filter to NeloHelper, picking the
 * NeloHelper level from the Android log priority.
 */
package com.navercorp.android.videoeditor.common.log

import android.util.Log
import com.navercorp.android.videoeditor.configs.NeloHelper

class NeloDebugTree(
    minLevel: Int,
) : BaseDebugTree(minLevel) {
    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?,
    ) {
        // VERBOSE matches no branch and is dropped; ASSERT is reported through fatal.
        when (priority) {
            Log.DEBUG -> NeloHelper.debug(tag, message, t)
            Log.INFO -> NeloHelper.info(tag, message, t)
            Log.WARN -> NeloHelper.warn(tag, message, t)
            Log.ERROR -> NeloHelper.error(tag, message, t)
            Log.ASSERT -> NeloHelper.fatal(tag, message, t)
        }
    }
}
