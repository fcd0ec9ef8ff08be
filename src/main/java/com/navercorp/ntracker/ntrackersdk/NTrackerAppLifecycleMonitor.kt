/*
 * Reports app sessions and screen visibility to NTrackerCore by listening to activity and fragment
 * lifecycle callbacks. The constructor registers it for the application's activity callbacks. It
 * also attaches itself as a fragment listener to each FragmentActivity it sees created, and
 * detaches on destroy. Resume and pause become startScreen and stopScreen with a ScreenInfo, while
 * a counter of started activities turns the first start into startSession and the return to zero
 * into stopSessoion. Screen events need NTrackerCore initialized and COLLECT_SCREEN_LIFECYCLE
 * enabled; session events need only initialization.
 */
package com.navercorp.ntracker.ntrackersdk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.navercorp.ntracker.ntrackersdk.util.GLog

class NTrackerAppLifecycleMonitor(application: Application) :
    FragmentManager.FragmentLifecycleCallbacks(), Application.ActivityLifecycleCallbacks {

    companion object {
        private val TAG = NTrackerAppLifecycleMonitor::class.simpleName
    }

    /**
     * Posted by onActivityStopped when the last started activity stops, and reports that
     * activity's simple class name as the screen the session ended on.
     */
    private fun onBackground(activity: Activity) {
        val screenName: String = activity.javaClass.simpleName
        NTrackerCore.stopSessoion(screenName)
        GLog.d(TAG, ">>>>> background")
    }

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Activities between onStart and onStop; e.g. A starts (1, session starts), B starts (2), A
     * stops (1), B stops (0, background).
     */
    private var startedActivityCount = 0
    /**
     * Matched against the fragment's fully qualified class name, so such fragments never produce
     * screen events.
     */
    private val ignoreScreenClassName = setOf("com.bumptech.glide.manager.SupportRequestManagerFragment")

    /**
     * Runs inline when already on the main looper, otherwise posts to a main-looper Handler, so
     * the call may happen after this method returns.
     */
    private fun runOnMainThread(runnable: Runnable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post(runnable)
        } else {
            runnable.run()
        }
    }

    /**
     * Options are checked at creation time, so an activity created before initialization or with
     * the option off gets no fragment callbacks for its lifetime.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (!NTrackerCore.isInitialized()) return
        if (!NTrackerCore.loggingOptions.contains(NTrackerLoggingOption.COLLECT_SCREEN_LIFECYCLE)) return
        if (activity is FragmentActivity) {
            // With recursive set to true, fragments nested inside this activity's fragments also
            // reach onFragmentResumed and onFragmentPaused.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(this, true)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (!NTrackerCore.isInitialized()) return
        if (!NTrackerCore.loggingOptions.contains(NTrackerLoggingOption.COLLECT_SCREEN_LIFECYCLE)) return
        if (activity is FragmentActivity) {
            activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(this)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (!NTrackerCore.isInitialized()) return
        if (!NTrackerCore.loggingOptions.contains(NTrackerLoggingOption.COLLECT_SCREEN_LIFECYCLE)) return
        NTrackerCore.stopScreen(
            ScreenInfo(
                activity.getNLogName(),
                activity.getNLogInstanceId(),
                ScreenType.ACTIVITY
            )
        )
    }

    override fun onActivityResumed(activity: Activity) {
        if (!NTrackerCore.isInitialized()) return
        if (!NTrackerCore.loggingOptions.contains(NTrackerLoggingOption.COLLECT_SCREEN_LIFECYCLE)) return
        NTrackerCore.startScreen(
            ScreenInfo(
                activity.getNLogName(),
                activity.getNLogInstanceId(),
                ScreenType.ACTIVITY
            )
        )
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityStarted(activity: Activity) {
        // The count changes before the initialization check, so it stays correct even while
        // NTrackerCore is not yet initialized.
        ++startedActivityCount
        // Only the 0 to 1 step starts a session; switching between activities keeps the count at 1
        // or more.
        if (startedActivityCount == 1) {
            if (NTrackerCore.isInitialized()) {
                val screenName: String = activity.javaClass.simpleName
                NTrackerCore.startSession(screenName)
                GLog.d(TAG, ">>>>> foreground")
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        --startedActivityCount
        if (startedActivityCount == 0) {
            if (NTrackerCore.isInitialized()) {
                runOnMainThread { onBackground(activity) }
            }
        }
    }

    override fun onFragmentPaused(fm: FragmentManager, fragment: Fragment) {
        super.onFragmentPaused(fm, fragment)
        if (ignoreScreenClassName.contains(fragment.javaClass.name)) return
        if (!NTrackerCore.isInitialized()) return
        if (!NTrackerCore.loggingOptions.contains(NTrackerLoggingOption.COLLECT_SCREEN_LIFECYCLE)) return
        // The parent is the enclosing fragment when there is one, else the hosting activity, and
        // both parent fields are null if the fragment has neither.
        NTrackerCore.stopScreen(
            ScreenInfo(
                fragment.getNLogName(),
                fragment.getNLogInstanceId(),
                ScreenType.FRAGMENT,
                fragment.parentFragment?.getNLogName() ?: fragment.activity?.getNLogName(),
                fragment.parentFragment?.getNLogInstanceId() ?: fragment.activity?.getNLogInstanceId()
            )
        )
    }

    override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
        super.onFragmentResumed(fm, fragment)
        if (ignoreScreenClassName.contains(fragment.javaClass.name)) return
        if (!NTrackerCore.isInitialized()) return
        if (!NTrackerCore.loggingOptions.contains(NTrackerLoggingOption.COLLECT_SCREEN_LIFECYCLE)) return
        // Uses the same ScreenInfo fields as onFragmentPaused, so a start and its matching stop
        // describe one screen instance.
        NTrackerCore.startScreen(
            ScreenInfo(
                fragment.getNLogName(),
                fragment.getNLogInstanceId(),
                ScreenType.FRAGMENT,
                fragment.parentFragment?.getNLogName() ?: fragment.activity?.getNLogName(),
                fragment.parentFragment?.getNLogInstanceId() ?: fragment.activity?.getNLogInstanceId()
            )
        )
    }
}

/**
 * A screen's name in the logs: its class's simple name, as onBackground names the activity.
 */
private fun Any.getNLogName(): String = javaClass.simpleName

/**
 * Tells apart two screens of one class that live at the same time.
 */
private fun Any.getNLogInstanceId(): Int = System.identityHashCode(this)
