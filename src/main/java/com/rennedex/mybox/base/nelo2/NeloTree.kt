/*
 * Timber tree that forwards ERROR, WARN and INFO to NeloLog. A Timber.d call reaches the else
 * branch and is dropped, but IssueTime is still restamped.
 */
package com.rennedex.mybox.base.nelo2

import android.util.Log
import com.navercorp.nelo2.android.NeloLog
import timber.log.Timber

class NeloTree : Timber.Tree() {

	override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
		Nelo.applyTime()
		when (priority) {
			Log.ERROR -> NeloLog.error(t, tag, message)
			Log.WARN -> NeloLog.warn(t, tag, message)
			Log.INFO -> NeloLog.info(t, tag, message)
			else -> Unit
		}
	}
}
