package com.naver.android.ndrive.nds

import com.naver.android.stats.ace.AceStats

/**
 * Sends the NDS screen views and events of the screens that log with NdsAction and NdsLogType to
 * the ACE statistics, each by the name it is logged under.
 */
object NdsLogger {

    @JvmStatic
    fun site(screen: NdsScreen) {
        AceStats.site(screen.screenName)
    }

    @JvmStatic
    fun event(screen: NdsScreen, category: NdsCategory, action: NdsAction) {
        AceStats.event(screen.screenName, category.category, action.action)
    }

    @JvmStatic
    fun event(screen: NdsScreen, logType: NdsLogType, event: NdsEvent) {
        AceStats.event(screen.screenName, logType.category, event.action)
    }

    /** Keeps the time of the last event, so that the next start can tell a new visit apart. */
    @JvmStatic
    fun saveLastEventTime() {
        AceStats.saveLastEventTime()
    }
}
