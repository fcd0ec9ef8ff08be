/*
 * Records one screen instance, its type and an optional parent screen.
 */
package com.navercorp.ntracker.ntrackersdk

data class ScreenInfo(
    val screenName: String,
    val instanceId: Int,
    val type: ScreenType,
    val parentScreenName: String? = null,
    val parentInstanceId: Int? = null
) {
    /**
     * Built on each read, e.g. "Home" and 3 give "Home.3".
     */
    val identifier: String
        get() = "$screenName.$instanceId"
}
