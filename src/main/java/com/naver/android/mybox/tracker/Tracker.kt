/*
 * Single entry point that forwards action and screen events to an EventTracker and echoes each one
 * to Timber and the on-screen log service. The tracker is cached along with the user idx it was
 * built for. Each event reads the idx again and builds a new NlogAceEventTracker when it differs,
 * so switching users needs no explicit reset call.
 */
package com.naver.android.mybox.tracker

import com.naver.android.base.log.LogsOnScreenService
import com.naver.android.mybox.tracker.di.UserIdxProviderLocator
import com.naver.android.mybox.tracker.nlog.NlogAceEventTracker
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import timber.log.Timber

object Tracker {

    @JvmStatic
    @JvmOverloads
    fun action(screenName: String, category: String, action: String, value: String? = null) {
        tracker.action(screenName, category, action, value)
        log("Event : $screenName, $category, $action, $value")
    }

    @JvmStatic
    fun screen(screenName: String) {
        tracker.screen(screenName)
        log("Event : $screenName")
    }

    private val userIdx: Long
        get() = loadUserIdx()

    private var trackerUserIdx: Long? = null
    private var currentTracker: EventTracker? = null

    /**
     * Built on first event and rebuilt whenever the user idx changes, so events follow the
     * current user.
     */
    private val tracker: EventTracker
        /**
         * Synchronized so concurrent callers cannot build two trackers at once or observe a
         * tracker paired with the wrong idx.
         */
        @Synchronized get() {
            val idx = userIdx
            val current = currentTracker
            if (current != null && trackerUserIdx == idx) {
                return current
            }
            val created = createTracker(idx)
            trackerUserIdx = idx
            currentTracker = created
            return created
        }

    private fun createTracker(userIdx: Long): EventTracker {
        return NlogAceEventTracker(userIdx)
    }

    private fun loadUserIdx(): Long {
        // Reading the lateinit provider before it is assigned throws, so events sent before setup
        // are attributed to idx 0 instead of crashing.
        return try {
            val userIdxProvider = UserIdxProviderLocator.provider
            userIdxProvider.userIdx
        } catch (e: Exception) {
            Timber.w(e, "UserIdxProviderLocator is not initialized")
            0L
        }
    }

    private fun log(text: String) {
        Timber.d(text)
        LogsOnScreenService.sendLog(text)
    }
}
