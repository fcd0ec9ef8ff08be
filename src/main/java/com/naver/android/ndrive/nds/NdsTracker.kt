package com.naver.android.ndrive.nds

import com.naver.android.stats.ace.AceStats

/**
 * Sends a screen's NDS events: the screen, the category (label) and the action, each by the name
 * it is logged under, to the ACE statistics.
 */
object NdsTracker {

    @JvmStatic
    fun site(screen: NdsScreen) {
        AceStats.site(screen.screenName)
    }

    @JvmStatic
    fun site(screen: ScreenName) {
        AceStats.site(screen.screenName)
    }

    @JvmStatic
    fun event(screen: NdsScreen, category: NdsCategory, event: NdsEvent) {
        AceStats.event(screen.screenName, category.category, event.action)
    }

    @JvmStatic
    fun event(screen: ScreenName, label: EventLabel, action: ActionType) {
        AceStats.event(screen.screenName, label.label, action.action)
    }
}
