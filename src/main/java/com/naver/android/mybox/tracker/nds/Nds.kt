/*
 * Deprecated wrappers kept for older callers: event forwards to Tracker.action and site forwards
 * to Tracker.screen, passing the arguments through unchanged.
 */
package com.naver.android.mybox.tracker.nds

import com.naver.android.mybox.tracker.Tracker
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

@Deprecated(message = "Use Tracker instead")
object Nds {

    @JvmStatic
    @JvmOverloads
    @Deprecated(
        message = "Use Tracker.action",
        replaceWith = ReplaceWith("Tracker.action(screen, category, action, value)")
    )
    /**
     * JvmOverloads lets Java callers omit value, which then reaches Tracker as null.
     */
    fun event(screen: String, category: String, action: String, value: String? = null) {
        Tracker.action(screen, category, action, value)
    }

    @JvmStatic
    @Deprecated(
        message = "Use Tracker.screen",
        replaceWith = ReplaceWith("Tracker.screen(screen)")
    )
    fun site(screen: String) {
        Tracker.screen(screen)
    }
}
