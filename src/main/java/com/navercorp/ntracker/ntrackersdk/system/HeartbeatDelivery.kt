/*
 * Periodically sends a lifecycle heartbeat log straight to the network client, outside the event
 * queues, and records the current session in shared preferences on every beat. start schedules
 * sendHeartbeat on a Timer thread, first after 100 ms and then every minute, and stop cancels it.
 * For an external build, start instead sends a single heartbeat on a new thread and stop does
 * nothing. The first heartbeat of an instance carries the previous app version from the device
 * info; later ones carry none.
 */
package com.navercorp.ntracker.ntrackersdk.system

import android.content.Context
import android.text.TextUtils
import com.navercorp.ntracker.ntrackersdk.NTrackerContext
import com.navercorp.ntracker.ntrackersdk.NTrackerLoggingOption
import com.navercorp.ntracker.ntrackersdk.log.NLog
import com.navercorp.ntracker.ntrackersdk.log.NLogLifecycle
import com.navercorp.ntracker.ntrackersdk.model.PreviousSessionInfo
import com.navercorp.ntracker.ntrackersdk.network.NTrackerNetworkClient
import com.navercorp.ntracker.ntrackersdk.network.NTrackerNetworkRequest
import com.navercorp.ntracker.ntrackersdk.util.GLog
import com.navercorp.ntracker.ntrackersdk.util.NetworkUtil
import com.navercorp.ntracker.ntrackersdk.util.SharedPreferenceManager
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask

class HeartbeatDelivery(private val appContext: Context?, private val urlHost: String?, private val urlPath: String?, private val networkClient: NTrackerNetworkClient?) {
    private var timer: Timer? = null
    private val intervalMillis: Long = 60 * 1000
    /**
     * Set on the first heartbeat so that only that one reports the previous app version.
     */
    private var versionReported = false
    private val nTrackerContext: NTrackerContext = NTrackerContext.instance

    private fun sendHeartbeat() {
        // The counter is bumped even when the network is down and the request is skipped.
        nTrackerContext.incrementHeartbeatCount()
        val data: Map<String, Any>
        if (!versionReported) {
            versionReported = true
            val previousEnvInfo = nTrackerContext.deviceInfo.previousEnvInfo
            val heartbeat = NLogLifecycle.Heartbeat(previousEnvInfo.appVersion)
            data = heartbeat.getData()
        } else {
            val heartbeat = NLogLifecycle.Heartbeat(null)
            data = heartbeat.getData()
        }

        val log = NLog(
            NLog.LogType.LIFECYCLE,
            nTrackerContext,
            data,
            null,
            null,
            true,
            true
        )
        var payload = log.getJsonObject()
        // An NLog with no JSON still produces a request, built from an empty object.
        if (payload == null) payload = JSONObject()
        // update session info
        SharedPreferenceManager.setPreviousSessionInfo(
            PreviousSessionInfo(
                nTrackerContext.sessionId,
                log.timestamp,
                nTrackerContext.getSessionDurationMillisec(),
                PreviousSessionInfo.SessionInfoType.HEARTBEAT
            )
        )

        // The session info above is stored first, so an offline beat still records the session id
        // and duration; only the POST is skipped.
        if (NetworkUtil.isNetworkAvailable(appContext)) {
            val body = NTrackerNetworkRequest.makeRequestContent(payload)
            GLog.d(logTag, "send heartbeat request: " + body)
            postHeartbeat(nTrackerContext.httpHeader(DeliveryQueue.QueueType.EVENT).toMutableMap(), body!!)
        } else {
            GLog.d(logTag, "Network is not available. Skip heartbeat.")
        }
    }

    private fun postHeartbeat(headerMap: MutableMap<String, String>, body: String) {
        if (TextUtils.isEmpty(body)) {
            GLog.e(logTag, "heartbeat send failed : no data")
            return
        }

        val networkRequest = NTrackerNetworkRequest(urlHost, urlPath, headerMap, body)
        GLog.d(logTag, "url -> " + networkRequest.url)
        // A missing client gives a null response, which falls through to the generic failure log;
        // failures are only logged, with no retry.
        val networkResponse = if (networkClient != null) networkClient.post(networkRequest) else null
        if (networkResponse != null && networkResponse.isSuccess) {
            GLog.d(logTag, "heartbeat send success!")
            return
        }

        if (networkResponse != null) {
            GLog.e(logTag, "heartbeat send failed : " + networkResponse.getStatusString())
        } else {
            GLog.e(logTag, "heartbeat send failed")
        }
    }

    fun start() {
        if (nTrackerContext.isExternalBuild) {
            Thread(Runnable { this.sendHeartbeat() }).start()
            return
        }

        if (nTrackerContext.loggingOptions.contains(NTrackerLoggingOption.DISABLE_APP_LIFECYCLE)) {
            GLog.d(logTag, "heartbeat collect disabled.")
            return
        }

        GLog.d(logTag, "start heartbeat")
        timer = Timer()
        // Fixed-rate scheduling keeps beats on the 60000 ms period, with the first after 100 ms;
        // each run executes on the Timer's own thread, so the network call stays off the caller's
        // thread.
        timer!!.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                sendHeartbeat()
            }
        }, 100, intervalMillis)
    }

    fun stop() {
        if (nTrackerContext.isExternalBuild) {
            return
        }

        GLog.d(logTag, "stop heartbeat")
        if (timer != null) {
            timer!!.cancel()
        }
        // Clearing the field lets a later start create a fresh Timer, since a cancelled Timer
        // cannot schedule again.
        timer = null
    }

    companion object {
        private val logTag = HeartbeatDelivery::class.java.getSimpleName()
    }
}
