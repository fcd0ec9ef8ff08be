/*
 * Decides when to show the Google Play in-app review dialog and starts it. Callers arm a request
 * with setRequestOnResume or setRequestOnTabSwitch and mark the session start with
 * updateAppStartTime. requestIfNeeded then compares Firebase Remote Config limits with counts in
 * InAppReviewPreferences before asking Play for a review flow. Play answers through task
 * listeners, which launch the flow on success or log the error code. The flags and the start time
 * are fields of this singleton, shared by every activity in the process.
 */
package com.naver.android.ndrive.utils

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.naver.android.ndrive.prefs.InAppReviewPreferences
import com.naver.android.ndrive.ui.setting.DeveloperOptions
import timber.log.Timber
import java.util.concurrent.TimeUnit

object InAppReviewUtils {

    var appStartTime: Long = 0

    private var requestOnResume: Boolean = false
    private var requestOnTabSwitch: Boolean = false

    private fun isStayCheckSkipped(): Boolean {
        return !needToCheckStayTime()
    }

    private fun isRequestCountBelowLimit(): Boolean {
        return FirebaseRemoteConfig.getInstance().getLong(
            "reviewRequestCount"
        ) > InAppReviewPreferences.INSTANCE.requestedCount
    }

    private fun onReviewTaskComplete(manager: ReviewManager, activity: Activity, it: Task<ReviewInfo>) {
        if (it.isSuccessful) {
            val flow = manager.launchReviewFlow(activity, it.result)
            flow.addOnCompleteListener { task -> onReviewFlowLaunched(task) }
        } else {
            Timber.tag("InAppReview").w(
                "In-App Review Error code : ${(it.exception as ReviewException).errorCode}"
            )
        }
    }

    private fun onReviewFlowLaunched(it: Task<Void>) {
        Timber.d("review requested")
    }

    /**
     * Truncates to whole seconds, so 90,999 ms elapsed gives 90.
     */
    fun getCurrentStayTime(): Long = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - appStartTime)

    fun isBeyondStayTime(): Boolean {
        return getCurrentStayTime() >= FirebaseRemoteConfig.getInstance().getLong(
            "stayTimeInSeconds"
        )
    }

    fun needToCheckStayTime(): Boolean {
        return FirebaseRemoteConfig.getInstance().getLong(
            "stayCount"
        ) > InAppReviewPreferences.INSTANCE.stayCount
    }

    fun requestIfNeeded(activity: Activity?) {
        if (activity == null) return

        if (!requestOnResume && !requestOnTabSwitch) return

        val reviewSettingFlagChecked = DeveloperOptions.IN_APP_REVIEW_SETTING.isOn

        if (!reviewSettingFlagChecked) {
            // Unless the developer option is on, all three must hold: remote stayCount above the
            // stored stay count, remote reviewRequestCount above the stored request count, and the
            // stay time reaching stayTimeInSeconds.
            if (!isStayCheckSkipped() || !isRequestCountBelowLimit() || !isBeyondStayTime()) return
        }

        // Flags are cleared and counters raised before the asynchronous Play request, so a failed
        // request still counts and no repeat happens until a flag is set again.
        resetFlags()

        InAppReviewPreferences.INSTANCE.run {
            increaseRequestedCount()
            updateLastRequested()
        }

        val manager = ReviewManagerFactory.create(activity)

        manager.requestReviewFlow().apply {
            addOnCompleteListener { onReviewTaskComplete(manager, activity, it) }
        }
    }

    fun resetFlags() {
        requestOnResume = false
        requestOnTabSwitch = false
    }

    fun setRequestOnResume() {
        requestOnResume = true
    }

    fun setRequestOnTabSwitch() {
        requestOnTabSwitch = true
    }

    fun updateAppStartTime() {
        appStartTime = System.currentTimeMillis()
    }
}
