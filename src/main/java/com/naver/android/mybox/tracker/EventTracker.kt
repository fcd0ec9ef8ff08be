/*
 * Contract for sending user action events and screen views to an analytics backend.
 */
package com.naver.android.mybox.tracker

interface EventTracker {

    fun action(screenName: String, category: String, action: String, value: String? = null)

    fun screen(screenName: String)
}
