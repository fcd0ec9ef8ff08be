/*
 * Configures the NTracker SDK at app startup through AndroidX App Startup, and declares no other
 * initializers as dependencies.
 */
package com.naver.android.mybox.tracker.nlog

import android.content.Context
import androidx.startup.Initializer
import com.navercorp.nid.login.cookie.NidCookieManager
import com.navercorp.ntracker.ntrackersdk.NTracker
import com.navercorp.ntracker.ntrackersdk.NTrackerCookieProvider
import com.navercorp.ntracker.ntrackersdk.NTrackerLoggingOption
import com.navercorp.ntracker.ntrackersdk.NTrackerPhase

class NlogInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        configure(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    private fun configure(context: Context) {
        NTracker.enableDebugLog(false)
        // Uses the release phase with debug logging switched off and the DISABLE_ADID logging
        // option set.
        NTracker.configure(
            context,
            "YOUR_NLOG_APP_KEY",
            "naver",
            "mybox",
            NTrackerPhase.RELEASE,
            setOf(NTrackerLoggingOption.DISABLE_ADID)
        )
        // The login cookie is fetched from NidCookieManager on every SDK request rather than
        // captured once at startup, so it follows later logins and logouts; the nullable return
        // type allows it to be null.
        NTracker.setCookieProvider(
            object : NTrackerCookieProvider {
                override fun getCookie(): String? {
                    return NidCookieManager.getInstance().getNidCookie(true)
                }
            }
        )
    }
}
