/*
 * EventTracker backed by the NTracker SDK: actions become ACE Action events and screens become
 * ScreenView events.
 */
package com.naver.android.mybox.tracker.nlog

import com.naver.android.mybox.tracker.EventTracker
import com.naver.android.mybox.tracker.di.UserIdxQualifier
import com.navercorp.ntracker.ntrackersdk.NTracker
import com.navercorp.ntracker.ntrackersdk.NTracker.ACE.Action
import com.navercorp.ntracker.ntrackersdk.NTracker.ACE.ScreenView

class NlogAceEventTracker(@UserIdxQualifier private val userIdx: Long) : EventTracker {

    companion object {
        private const val PROPERTY_USER_IDX = "mybox_idxno"
    }

    /**
     * Sets the user property on the SDK's global state at construction, so each new instance that
     * Tracker builds when the idx changes overwrites the previous user's value.
     */
    init {
        NTracker.setUserProperty(PROPERTY_USER_IDX, userIdx.toString())
    }

    override fun action(screenName: String, category: String, action: String, value: String?) {
        val ntrackerEvent = Action(screenName, category, action, value)
        NTracker.trackEvent(ntrackerEvent)
    }

    override fun screen(screenName: String) {
        val ntrackerEvent = ScreenView(screenName)
        NTracker.trackEvent(ntrackerEvent)
    }
}
