/*
 * Marks the shared repository's cache dirty whenever an OfferwallListActivity stops, and ignores
 * every other lifecycle event.
 */
package co.vellezo.offerwall

import android.app.Activity
import android.app.Application
import android.os.Bundle

import co.vellezo.offerwall.ui.activity.offerwalllist.OfferwallListActivity

object ActivityLifecycleCallbacks: Application.ActivityLifecycleCallbacks {

    override fun onActivityStopped(activity: Activity) {
        // The flag is set on each stop of the list screen, whether another activity covers it or
        // the app goes to the background.
        if (activity is OfferwallListActivity) {
            VellezoInternal.repository.cacheIsDirty = true
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }
}
