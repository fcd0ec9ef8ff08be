/*
 * Builds the JSON payload for one tracking log: an envelope holding corp and service, a
 * phase-dependent location, tool info, user info, environment fields and a single event with its
 * id. getJsonObject assembles it from the constructor data plus the shared NTrackerContext, and
 * serialize turns the result into UTF-8 bytes. A counter shared across all instances gives each
 * log a sequence number from 1 to 99999. That number is fixed on the first build, so rebuilding
 * the same log reuses its id.
 */
package com.navercorp.ntracker.ntrackersdk.log

import com.navercorp.ntracker.ntrackersdk.NLogParam
import com.navercorp.ntracker.ntrackersdk.NLogParamAppVersion
import com.navercorp.ntracker.ntrackersdk.NTrackerContext
import com.navercorp.ntracker.ntrackersdk.NTrackerPhase
import com.navercorp.ntracker.ntrackersdk.util.NetworkUtil
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.nio.charset.Charset
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max

class NLog internal constructor(
    val logType: LogType,
    private val nTrackerContext: NTrackerContext,
    private var event: Map<String, Any>,
    private val tags: Map<String, Any>? = null,
    private val extraEnvParameters: List<NLogParam>? = null,
    val immediate: Boolean = true,
    private val limitedUserInfo: Boolean = false,
    private val appID: String? = null,
    private val corp: String? = null,
    private val service: String? = null
) {

    enum class LogType {
        LIFECYCLE,
        EVENT,
        PERFORMANCE,
        ANONYMOUS
    }

    /**
     * Captured at construction, not at build time, so both send_ts and evt_ts reflect when the log
     * was created.
     */
    val timestamp = System.currentTimeMillis()

    /**
     * -1 means no sequence number has been drawn yet for this instance.
     */
    private var logIndex = -1

    companion object {
        const val MAX_LOG_INDEX = 99999

        private val atomicInteger = AtomicInteger()
        private val logIndexCounter: AtomicInteger
            get() = atomicInteger

        private val aceLogCount = AtomicInteger()

        /**
         * Compare-and-set loop that retries if another thread changed the counter in between. For
         * example, 5 becomes 6, and 99999 wraps to 1.
         */
        private fun nextLogIndex(): Int {
            while (true) {
                val current = logIndexCounter.get()
                val next = if (current >= MAX_LOG_INDEX) 1 else current + 1
                if (logIndexCounter.compareAndSet(current, next)) return next
            }
        }

        /**
         * Evaluated once when the companion is initialised, so the external-build flag is read
         * only at that moment.
         */
        val TOOL_INFO: JSONObject = JSONObject(
            mapOf(
                "name" to (if (NTrackerContext.instance.isExternalBuild) "nlog-sdk-ext-ad" else "nlog-sdk"),
                "ver" to "2.6.2"
            )
        )
    }

    /**
     * Synchronized so two concurrent builds of the same instance cannot both draw a sequence
     * number.
     */
    @Synchronized
    fun getJsonObject(): JSONObject? {

        // Records whether this call drew a new index, so a failed build can give it back.
        var increased = false

        try {
            val context = nTrackerContext.appContext
            val deviceInfo = nTrackerContext.deviceInfo
            val logCorp = corp ?: nTrackerContext.nLogCorp
            val logService = service ?: nTrackerContext.nLogService

            val nLog = JSONObject()
            val location = if (nTrackerContext.phase == NTrackerPhase.RELEASE) "korea_real/korea" else "korea_test/korea"

            nLog.put("corp", logCorp)
            nLog.put("svc", logService)
            nLog.put("location", location)
            if (tags != null) {
                nLog.put("svc_tags", JSONObject(tags))
            }
            nLog.put("tool", TOOL_INFO)
            nLog.put("send_ts", max(timestamp, 2222222222L))

            val eventType = event["type"] as? String

            if (logType == LogType.ANONYMOUS) {
                nLog.put(
                    "usr",
                    JSONObject(mapOf(NTrackerContext.UserInfo.DEVICEID.key to nTrackerContext.deviceID))
                )
            } else {
                // Stats are requested unless user info is limited or the event type starts with
                // "perf_". A missing type counts as not perf, so "perf_start" gives false and null
                // gives true.
                val isLoggingStats = !limitedUserInfo && !(eventType?.startsWith("perf_") ?: false)
                val userInfo = nTrackerContext.getUserInfo(isLoggingStats)

                nLog.put("usr", JSONObject(userInfo))
            }

            val launchTS: Long
            // A positive initTS is always sent unchanged. Only when it is not positive do
            // screenview, action and campaign events use the shared count.
            if (deviceInfo.initTS > 0) {
                launchTS = deviceInfo.initTS
            } else if (eventType == "screenview" || eventType == "action" || eventType == "campaign") {
                var count = aceLogCount.incrementAndGet()

                // ACE 이벤트는 첫 번째 로그에만 init_ts를 채우고 이후에는 0으로 보냄.
                launchTS = if (count <= 1) {
                    deviceInfo.initTS
                } else {
                    0
                }
            } else { // 그 외 이벤트는 init_ts를 그대로 보냄
                launchTS = deviceInfo.initTS
            }

            val finalAppID = appID ?: nTrackerContext.appID
            // When an app ID override is given, it becomes app_id and the context's own ID moves
            // to parent_app_id; otherwise no parent ID is sent.
            val finalParentAppID = if (appID != null) nTrackerContext.appID else null

            var appVersion: Any? = deviceInfo.appVersionName
            var parentAppVersion: String? = null

            val appVerFromEnvParams = extraEnvParameters?.find { it.key == "app_ver" }
            // An app_ver env param replaces the device version, falling back to it when the
            // param's value is null. The device version is then reported as parent_app_ver.
            if (appVerFromEnvParams != null) {
                appVersion = appVerFromEnvParams.value ?: deviceInfo.appVersionName
                parentAppVersion = deviceInfo.appVersionName
            }

            // NLogParamAppVersion entries are dropped here because app_ver is already handled
            // above. With duplicate keys, associate keeps the last one.
            val envParams = extraEnvParameters?.filterNot { param -> param is NLogParamAppVersion }?.associate {
                it.key to it.value
            }

            // listOfNotNull drops the absent parent entries. The later plus lets caller env params
            // override built-in keys, so a "timezone" param replaces the default one.
            val envParamsMap = listOfNotNull(
                "os_type" to "android",
                "os_ver" to deviceInfo.platformVersion,
                "device_type" to deviceInfo.screenSizeType,
                "device_model" to deviceInfo.model,
                "device_locale" to deviceInfo.locale,
                "device_sr" to deviceInfo.displayResolution,
                "device_pr" to deviceInfo.displayDensity,
                "app_id" to finalAppID,
                "app_ver" to appVersion,
                finalParentAppID?.let { "parent_app_id" to it },
                parentAppVersion?.let { "parent_app_ver" to it },
                "timezone" to TimeZone.getDefault().id,
                "mcc_mnc" to deviceInfo.mccMnc,
                "network_type" to NetworkUtil.getNetworkType(context),
                "init_ts" to launchTS,
                "platform_type" to "app"
            ).toMap().plus(
                envParams ?: emptyMap()
            )

            nLog.put("env", JSONObject(envParamsMap))

            if (logIndex < 0) {
                logIndex = nextLogIndex()
                increased = true
            }

            // The index is zero-padded to six digits, so index 42 gives
            // "<session>.000042.<suffix>".
            val sessionID = "${nTrackerContext.sessionId}.${logIndex.toString().padStart(6, '0')}.${nTrackerContext.logIDSuffix}"

            val evts = JSONArray()
            // Entries added after the event override any same-named keys the event already
            // carries.
            val nLogEvent = JSONObject(event + mapOf("nlog_id" to sessionID, "evt_ts" to max(timestamp, 2222222222L)))

            evts.put(nLogEvent)

            nLog.put("evts", evts)

            // 카운터가 99999에 도달한 경우, atomic integer를 reset함.
            logIndexCounter.compareAndSet(MAX_LOG_INDEX, 0)

            return nLog
        } catch (_: JSONException) {
            // Gives back the index drawn by this call.
            if (increased) {
                logIndexCounter.decrementAndGet()
            }
            return null
        }
    }

    /**
     * Returns null when building the JSON throws JSONException.
     */
    fun serialize(): ByteArray? {
        return getJsonObject()?.toString()?.toByteArray(Charset.forName("utf-8"))
    }
}
