/*
 * Holds the tracker's single shared engine and the static entry points an app calls. configure
 * validates the app ID, initializes the shared NTrackerContext and then builds one NTrackerCore,
 * whose init wires an EventDelivery and a HeartbeatDelivery to the collector URL and starts the
 * EventDispatcher. Tracking calls ask the context whether a log name is sampled, build an NLog and
 * pass it to offerEvent on sharedInstance, which queues it on the dispatcher. The session and
 * screen hooks emit lifecycle logs, start and stop heartbeats, and keep screen start times in
 * screenInfos. Several methods return early with an error log until configure has set
 * sharedInstance.
 */
package com.navercorp.ntracker.ntrackersdk

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import com.navercorp.ntracker.ntrackersdk.log.NLog
import com.navercorp.ntracker.ntrackersdk.log.NLogLifecycle
import com.navercorp.ntracker.ntrackersdk.log.NTrackerLogType
import com.navercorp.ntracker.ntrackersdk.model.PreviousSessionInfo
import com.navercorp.ntracker.ntrackersdk.network.NTrackerHttpsURLConnectionClient
import com.navercorp.ntracker.ntrackersdk.network.NTrackerNetworkClient
import com.navercorp.ntracker.ntrackersdk.system.EventDelivery
import com.navercorp.ntracker.ntrackersdk.system.EventDispatcher
import com.navercorp.ntracker.ntrackersdk.system.HeartbeatDelivery
import com.navercorp.ntracker.ntrackersdk.util.GLog
import com.navercorp.ntracker.ntrackersdk.util.InstallReferrerUtil
import com.navercorp.ntracker.ntrackersdk.util.SharedPreferenceManager
import java.util.Locale
import java.util.UUID
import kotlin.concurrent.thread
import org.json.JSONObject

/**
 * The constructor is private, so the companion's configure is the only place an instance is
 * created and stored in sharedInstance.
 */
class NTrackerCore private constructor(
        private val appContext: Context,
        private val networkClient: NTrackerNetworkClient
) {
    private val eventDelivery: EventDelivery
    private val heartbeatDelivery: HeartbeatDelivery
    private val eventDispatcher: EventDispatcher

    /**
     * Maps a screen identifier to the SystemClock.elapsedRealtime value taken when that screen
     * started; stopScreen removes the entry to compute a duration. Starting the same identifier
     * twice overwrites the earlier time.
     */
    private var screenInfos: MutableMap<String, Long> = mutableMapOf()

    /**
     * Reads the collector URL from NTrackerContext.instance, so the context must already be
     * initialized; configure calls init before constructing. Events post to the base URL with an
     * empty path and heartbeats to "/heartbeat". Heartbeats are not started here but in
     * startSession.
     */
    init {
        val collectorUrl: String = NTrackerContext.instance.collectorUrl()
        GLog.always(TAG, "using collector $collectorUrl")

        this.eventDelivery = EventDelivery(appContext, collectorUrl, "", networkClient)
        this.heartbeatDelivery = HeartbeatDelivery(appContext, collectorUrl, "/heartbeat", networkClient)
        this.eventDispatcher = EventDispatcher(appContext, eventDelivery)

        // The delivery is started before the dispatcher that feeds it.
        eventDelivery.start()
        eventDispatcher.start()
    }

    /**
     * Any exception from the dispatcher is logged and swallowed, so a failed enqueue never
     * propagates to the tracking call that built the log.
     */
    fun offerEvent(log: NLog) {
        try {
            eventDispatcher.offer(log)
        } catch (e: Exception) {
            GLog.e(TAG, "failed to offer event to dispatcher.", e)
        }
    }

    companion object {
        private val TAG = NTrackerCore::class.java.simpleName
        /**
         * Used by configure to reject app IDs longer than 100 characters; maxLogNameLength plays
         * the same role in isValidLogName.
         */
        private val maxAppIdLength = 100
        private val maxLogNameLength = 100

        /**
         * Keys of the map returned by getSDKInfos.
         */
        const val InfoKeyDeviceID = "InfoKeyDeviceID"
        const val InfoKeySDKVersion = "InfoKeySDKVersion"
        const val InfoKeyDeviceType = "InfoKeyDeviceType"
        const val InfoKeyPixelRatio = "InfoKeyPixelRatio"

        /**
         * Makes the app open log go out at most once while this class stays loaded, although
         * startSession runs for every session. It is set before sending, so a failure while
         * sending does not lead to a retry.
         */
        private var appOpenSent = false

        @JvmStatic
        fun enableDebugLog(enabled: Boolean) {
            GLog.setDebug(enabled)
        }

        /**
         * Null until configure succeeds, and reset to null if building the context or core throws,
         * which is what isInitialized reports.
         */
        internal var sharedInstance: NTrackerCore? = null

        //--------------------------------------------------------
        // Public Methods
        //--------------------------------------------------------
        @JvmStatic
        @Synchronized
        @JvmOverloads
        fun configure(context: Context?, appID: String, corp: String, service: String,
                      phase: NTrackerPhase = NTrackerPhase.RELEASE,
                      loggingOptions: Set<NTrackerLoggingOption> = setOf(),
                      networkClient: NTrackerNetworkClient? = null) {
            // configure is synchronized on the companion, so concurrent calls cannot both pass the
            // sharedInstance check and build two cores.
            if (context == null) {
                GLog.e(TAG, "NTracker initialize fail. Context is null.")
                return
            }

            // Returns silently when no application context is available, before preferences are
            // touched.
            val appContext = context.applicationContext ?: return

            // Runs before the already-initialized check, so every configure call with a valid
            // context initializes the preference manager again.
            SharedPreferenceManager.init(appContext)

            if (sharedInstance != null) {
                GLog.d(TAG, "NTracker is already initialized.")
                return
            }

            val buildType = if (NTrackerContext.instance.isExternalBuild) "external" else "internal"
            GLog.always(TAG, "-- NTracker SDK Info ------------")
            GLog.always(TAG, "- version : 2.6.2 ($buildType)")
            GLog.always(TAG, "- appID :  ${appID} (corp: $corp, service: $service)")
            GLog.always(TAG, "- phase : ${phase.name}")
            GLog.always(TAG, "- network : " + if (networkClient == null) "default" else "custom")
            // The options are logged as sorted ordinals, for example ordinals 2 and 0 print as
            // "[0, 2]".
            GLog.always(TAG, "- options : ${loggingOptions
                    .map { it.ordinal }.sorted().toString()}")
            GLog.always(TAG, "---------------------------------")

            if (loggingOptions.contains(NTrackerLoggingOption.DISABLE_APP_LIFECYCLE)) {
                GLog.w(TAG, "DISABLE_APP_LIFECYCLE")
            }
            if (loggingOptions.contains(NTrackerLoggingOption.DISABLE_ADID)) {
                GLog.w(TAG, "DISABLE_ADID")
            }

            // The predicate trims every leading and trailing character up to and including a
            // space, so IDs such as "   " or "\t\n" are rejected here.
            if (appID.trim { it <= ' ' }.isEmpty()) {
                GLog.e(TAG, "NTracker initialize fail. Service ID is invalid.")
                return
            }

            if (appID.isEmpty()) {
                GLog.e(TAG, "NTracker initialize fail. Service ID is empty.")
                return
            }

            // The length is checked on the untrimmed ID: 100 characters pass, 101 fail.
            if (appID.length > maxAppIdLength) {
                GLog.e(TAG, "NTracker initialize fail. Service ID exceeds $maxAppIdLength characters.")
                return
            }

            // The context is initialized before NTrackerCore is constructed because the core's
            // init reads the collector URL from it. Any exception leaves sharedInstance null, so
            // isInitialized stays false.
            try {
                val ntrackerContext = NTrackerContext.instance
                ntrackerContext.init(appContext, appID, corp, service, loggingOptions, phase)

                // Falls back to the HttpsURLConnection-based client when the caller supplies none.
                val network = if (networkClient != null) networkClient else NTrackerHttpsURLConnectionClient()
                sharedInstance = NTrackerCore(appContext, network)
            } catch (e: Exception) {
                GLog.e(TAG, "NTracker initialization is failed. : ${e.message}")
                sharedInstance = null
            }
        }

        fun isInitialized(): Boolean = sharedInstance != null

        fun getCollectorUrls(): List<String> = NTrackerContext.collectorUrls()

        @JvmStatic
        fun getSDKInfos(): Map<String, Any> {
            // Reads the shared context directly, without checking whether configure has run.
            return mapOf(
                    InfoKeyDeviceID to NTrackerContext.instance.deviceID,
                    InfoKeySDKVersion to "2.6.2",
                    InfoKeyDeviceType to NTrackerContext.instance.deviceInfo.screenSizeType,
                    InfoKeyPixelRatio to NTrackerContext.instance.deviceInfo.displayDensity
            )
        }

        @JvmStatic
        fun isSampledDevice(): Boolean {
            return NTrackerContext.instance.isSampledDevice
        }

        val loggingOptions: Set<NTrackerLoggingOption>
            get() = NTrackerContext.instance.loggingOptions

        fun isSamplingPerfLog(logName: String): Boolean {
            return NTrackerContext.instance.isSamplingLog(logName)
        }

        /**
         * The app open log is deferred until updateAppSetID invokes its callback, which then
         * starts the install referrer fetch.
         */
        @Synchronized
        internal fun sendAppOpenLog(nTrackerContext: NTrackerContext) {
            val appContext = nTrackerContext.appContext
            nTrackerContext.updateAppSetID {
                fetchReferrerAndLogOpen(appContext, nTrackerContext)
            }
        }

        @JvmStatic
        fun setCookieListener(listener: NLogCookieListener) {
            NTrackerContext.instance.setCookieListener(listener)
        }

        @JvmStatic
        fun setCookieProvider(provider: NTrackerCookieProvider) {
            if (!NTrackerCore.isInitialized()) {
                GLog.d(TAG, "NTracker is not initialized. Cannot set Cookie Provider")
                return
            }

            NTrackerContext.instance.setCookieProvider(provider)
        }

        @JvmStatic
        fun setUserProperty(name: String, value: Any?) {
            NTrackerContext.instance.setUserProperty(name, value)
        }

        //--------------------------------------------------------
        // Log Tracking Methods
        //--------------------------------------------------------
        @JvmStatic
        @JvmOverloads
        fun trackConversionEvent(logName: String, customParam: Map<String, Any>? = null) {
            // Conversions are only sent when sampled. Each one gets its own timestamp, a lowercase
            // random UUID as evt_key, and the log name as conv_type.
            if (!NTrackerCore.isInitialized()) {
                GLog.e(TAG, "NTrackerExt not initialized, failed to send Log. ($logName)")
                return
            }

            val nTrackerContext = NTrackerContext.instance
            if (nTrackerContext.isSamplingLog(logName)) {
                val clickLinkData = SharedPreferenceManager.getClickLinkData()

                // listOfNotNull drops the attribution pair when there is no stored click link data
                // or it is empty, and toMap turns the remaining pairs into the property map.
                val conversionProp = listOfNotNull(
                        "evt_ts" to System.currentTimeMillis(),
                        "evt_key" to UUID.randomUUID().toString().lowercase(Locale.ROOT),
                        "evt_source" to "ntracker",
                        "type" to "custom.conversion",
                        "conv_type" to logName,
                        if (clickLinkData != null && !clickLinkData.isEmpty()) {
                            "attribution_info" to clickLinkData
                        } else null
                ).toMap()

                // With map plus map the right side wins on key clashes, so a caller's "type" = "x"
                // is replaced by "custom.conversion" and callers cannot override the fixed
                // conversion fields.
                val props = if (customParam != null) customParam + conversionProp else conversionProp
                // The extras map tags each conversion log with the context's appID as
                // "na.site_id".
                val nLog = NLog(NLog.LogType.EVENT, nTrackerContext,
                        props, mapOf("na.site_id" to nTrackerContext.appID))
                sharedInstance?.offerEvent(nLog)
            }
        }

        @Synchronized
        internal fun trackIABEvent(purchase: JSONObject, skuDetail: JSONObject) {
        }

        /**
         * Returns the log's JSON when it is sampled and queued. It returns null when not
         * initialized, when "type" is missing or not a String, or when the log name is not
         * sampled. This overload passes the per-call appID, corp and service to NLog.
         */
        @JvmStatic
        @JvmOverloads
        fun trackEvent(appID: String, corp: String?, service: String?, parameters: Map<String, Any>,
                       logType: NLog.LogType,
                       extras: Map<String, Any>? = null,
                       logParams: List<NLogParam>? = null,
                       immediate: Boolean = true): JSONObject? {
            if (!NTrackerCore.isInitialized()) {
                GLog.e(TAG, "NTracker not initialized, failed to logEvent " +
                        "(appID: $appID / corp: $corp / svc: $service)")
                GLog.e(TAG, parameters.toString())
                return null
            }

            val logNameObj = parameters["type"]
            // The "type" value is the log name used for sampling; a non-String value such as an
            // Int is rejected the same way as a missing key.
            if (logNameObj == null || logNameObj !is String) {
                GLog.e(TAG, "parameter map must have 'type' key.")
                return null
            }

            val logName: String = logNameObj
            val nTrackerContext = NTrackerContext.instance
            if (nTrackerContext.isSamplingLog(logName)) {
                val nLog = NLog(logType, nTrackerContext,
                        parameters, extras, logParams, immediate,
                        false, appID, corp, service)
                sharedInstance?.offerEvent(nLog)

                // The JSON is produced after the log has been offered, so the caller gets what was
                // queued.
                return nLog.getJsonObject()
            }

            return null
        }

        /**
         * Same checks and return values as the overload above, but NLog is built without per-call
         * appID, corp or service.
         */
        @JvmStatic
        @JvmOverloads
        fun trackEvent(parameters: Map<String, Any>,
                       logType: NLog.LogType,
                       extras: Map<String, Any>? = null,
                       logParams: List<NLogParam>? = null,
                       immediate: Boolean = true): JSONObject? {
            if (!NTrackerCore.isInitialized()) {
                GLog.e(TAG, "NTracker not initialized, failed to logEvent")
                GLog.e(TAG, parameters.toString())
                return null
            }

            val logNameObj = parameters["type"]
            if (logNameObj == null || logNameObj !is String) {
                GLog.e(TAG, "parameter map must have 'type' key.")
                return null
            }

            val logName: String = logNameObj
            val nTrackerContext = NTrackerContext.instance
            if (nTrackerContext.isSamplingLog(logName)) {
                val nLog = NLog(logType, nTrackerContext,
                        parameters, extras, logParams, immediate)
                sharedInstance?.offerEvent(nLog)

                return nLog.getJsonObject()
            }

            return null
        }

        /**
         * Sends "app_first_adid" once, as soon as the ADID is non-empty; the collected flag lives
         * in shared preferences, so it survives restarts. While the ADID is still empty nothing is
         * recorded, and a later startSession or stopSessoion tries again.
         */
        private fun trackFirstAdid() {
            val pref = SharedPreferenceManager
            if (!pref.getAdidCollected()) {
                val nTrackerContext = NTrackerContext.instance
                if (nTrackerContext.adid.isNotEmpty()) {
                    trackConversionEvent("app_first_adid", null)
                    pref.setAdidCollected(true)
                }
            }
        }

        /**
         * Accepts 1 to 100 characters drawn from letters, digits, '_', '.' and '-'; for example
         * "screen.view" passes and "screen view" fails on the space.
         */
        private fun isValidLogName(logName: String): Boolean {
            if (TextUtils.isEmpty(logName) || logName.length > maxLogNameLength) {
                GLog.e(TAG, "log name length is too long or empty. (0~$maxLogNameLength)")
                return false
            }
            if (!logName.matches("^[a-zA-Z0-9_.-]*$".toRegex())) {
                GLog.e(TAG, "log name has invalid character. ($logName)")
                return false
            }

            return true
        }

        /**
         * Internal builds send a lifecycle AppOpen carrying the referrer, using 0 for click and
         * install timestamps when no referrer info arrives, subject to sampling and
         * DISABLE_APP_LIFECYCLE. External builds ignore the referrer data and send conversion
         * events instead.
         */
        private fun fetchReferrerAndLogOpen(appContext: Context, nTrackerContext: NTrackerContext) {
            if (!NTrackerContext.instance.isExternalBuild) {
                val callback = object : InstallReferrerUtil.InstallReferrerCallback {
                    override fun onReceiveReferrerInfo(referrerInfo: InstallReferrerUtil.InstallReferrerInfo?) {
                        if (nTrackerContext.isSamplingLog(NTrackerLogType.APP_OPEN.type) &&
                                !nTrackerContext.loggingOptions.contains(NTrackerLoggingOption.DISABLE_APP_LIFECYCLE)) {
                            val appOpenLog = NLogLifecycle.AppOpen(referrerInfo?.referrer,
                                    referrerInfo?.clickTimeStamp ?: 0L,
                                    referrerInfo?.installTimestamp ?: 0L)
                            sharedInstance?.offerEvent(NLog(NLog.LogType.LIFECYCLE,
                                    nTrackerContext, appOpenLog.data))
                        }
                    }
                }

                InstallReferrerUtil.fetch(appContext, callback)
            } else {
                val callback = object : InstallReferrerUtil.InstallReferrerCallback {
                    override fun onReceiveReferrerInfo(referrerInfo: InstallReferrerUtil.InstallReferrerInfo?) {
                        if (nTrackerContext.deviceInfo.initTS < 0) {
                            // a negative init timestamp means the app runs for the first time on this device
                            trackConversionEvent("app_first_open", null)
                        }

                        // Sent on every referrer callback in external builds, after
                        // "app_first_open" when that one applies.
                        trackConversionEvent("app_open", null)
                    }
                }

                InstallReferrerUtil.fetch(appContext, callback)
            }
        }

        /**
         * Refreshes the ADID before checking it, so trackFirstAdid sees the newest value.
         * startSession runs this on a separate thread.
         */
        private fun updateAdidAndTrack(ntrackerContext: NTrackerContext) {
            ntrackerContext.updateADID()

            trackFirstAdid()
        }

        /**
         * The start time is recorded before the sampling check, so stopScreen can compute a
         * duration even when the start log itself is not sampled. elapsedRealtime is monotonic, so
         * wall-clock changes do not affect durations.
         */
        @Synchronized
        internal fun startScreen(screen: ScreenInfo) {
            sharedInstance?.let {
                it.screenInfos[screen.identifier] = SystemClock.elapsedRealtime()
            }

            val nTrackerContext = NTrackerContext.instance
            if (nTrackerContext.isSamplingLog(NTrackerLogType.SCREEN_START.type)) {
                val screenStartData = NLogLifecycle.ScreenStart(screen)
                sharedInstance?.offerEvent(NLog(NLog.LogType.LIFECYCLE,
                        nTrackerContext, screenStartData.data))
            }
        }

        @Synchronized
        internal fun startSession(activityName: String = "") {
            GLog.i(TAG, "START NTracker : activity=$activityName")
            if (!NTrackerCore.isInitialized()) return

            try {
                val nTrackerContext = NTrackerContext.instance

                if (!appOpenSent) {
                    appOpenSent = true
                    sendAppOpenLog(nTrackerContext)
                }

                nTrackerContext.resetSession()

                if (nTrackerContext.isExternalBuild) {
                    // The ADID refresh runs on a new thread so this synchronized method does not
                    // wait for it.
                    thread { updateAdidAndTrack(nTrackerContext) }
                }

                if (nTrackerContext.isSamplingLog(NTrackerLogType.SESSION_START.type) &&
                        !nTrackerContext.loggingOptions.contains(NTrackerLoggingOption.DISABLE_APP_LIFECYCLE)) {

                    // Reads the record stopSessoion saved when the last session ended, so the new
                    // session start log can refer to the previous session.
                    val previousSessionInfo: PreviousSessionInfo? = SharedPreferenceManager.getPreviousSessionInfo()

                    val sessionStartData = NLogLifecycle.SessionStart(activityName, previousSessionInfo)

                    sharedInstance?.offerEvent(NLog(NLog.LogType.LIFECYCLE,
                            nTrackerContext, sessionStartData.data))
                }

                sharedInstance?.heartbeatDelivery?.start()
            } catch (e: Exception) {
                GLog.e(TAG, "failed to start NTracker.", e)

                stopSessoion()
            }

            GLog.i(TAG, "NTracker is started.")
        }

        @Synchronized
        internal fun stopScreen(screen: ScreenInfo) {
            // The entry is removed before the sampling check, so it is cleared whether or not the
            // end log is sent.
            val time = sharedInstance?.screenInfos?.remove(screen.identifier)

            val nTrackerContext = NTrackerContext.instance
            if (nTrackerContext.isSamplingLog(NTrackerLogType.SCREEN_END.type)) {
                val stopTimestamp = SystemClock.elapsedRealtime()

                // Duration is stop minus start, for example 12,500 − 10,000 = 2,500 ms. It is -1
                // when no matching startScreen was recorded.
                val duration = time?.let { stopTimestamp - it } ?: -1L

                val screenStoptData = NLogLifecycle.ScreenStop(screen, duration)
                sharedInstance?.offerEvent(NLog(NLog.LogType.LIFECYCLE,
                        nTrackerContext, screenStoptData.data))
            }
        }

        @Synchronized
        internal fun stopSessoion(activityName: String = "") {
            GLog.i(TAG, "STOP NTracker : activity=$activityName")
            NTrackerCore.isInitialized()

            try {
                val nTrackerContext = NTrackerContext.instance

                if (nTrackerContext.isExternalBuild) {
                    trackFirstAdid()
                }

                // Stops in-app billing tracking on every session end, even when the session end
                // log is not sampled.
                nTrackerContext.stopTrackIAB()

                if (nTrackerContext.isSamplingLog(NTrackerLogType.SESSION_END.type) &&
                        !nTrackerContext.loggingOptions.contains(NTrackerLoggingOption.DISABLE_APP_LIFECYCLE)) {

                    // The duration comes from the context's session start. It is reused both in
                    // the session end log and in the record saved for the next session.
                    val sessionDurationMillisec = nTrackerContext.getSessionDurationMillisec()
                    val sessionEndData = NLogLifecycle.SessionEnd(
                            sessionDurationMillisec, nTrackerContext.heartbeatCnt, activityName)

                    val sessionEndLog = NLog(NLog.LogType.LIFECYCLE, nTrackerContext, sessionEndData.data)
                    sharedInstance?.offerEvent(sessionEndLog)

                    // The saved record uses the end log's own timestamp. It is written only when
                    // the session end log is sampled and lifecycle logging is enabled, so
                    // otherwise the previous record stays in place.
                    val previousSessionInfo = PreviousSessionInfo(nTrackerContext.sessionId,
                            sessionEndLog.timestamp, sessionDurationMillisec,
                            PreviousSessionInfo.SessionInfoType.SESSION_END)
                    SharedPreferenceManager.setPreviousSessionInfo(previousSessionInfo)
                }

                // Heartbeats stop after the end log is queued. heartbeatDelivery is null-safe
                // because sharedInstance may be null.
                sharedInstance?.heartbeatDelivery?.stop()
            } catch (e: Exception) {
                GLog.e(TAG, "failed to stop NTracker. ", e)
            }

            GLog.i(TAG, "NTracker is stopped.")
        }

        /**
         * Does nothing until configure has set sharedInstance; otherwise the billing check is left
         * to the context.
         */
        @Synchronized
        internal fun checkInAppBilling() {
            if (!NTrackerCore.isInitialized()) return

            NTrackerContext.instance.checkIAB()
        }
    }
}
