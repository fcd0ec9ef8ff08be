/*
 * Describes the JSON payload for a batch of events, which Gson serializes, with @SerializedName
 * mapping camelCase properties to snake_case keys. Many fields default to values read from Build,
 * Locale, TimeZone and the system clock when each object is constructed. Callers therefore supply
 * only the events, location, user and the environment fields that have no default. @Keep preserves
 * these classes and their property names under shrinking, which Gson's reflection depends on.
 */
package com.navercorp.smarteditor.logging.nlog.model

import android.os.Build
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Locale
import java.util.TimeZone

/**
 * sendTs records when this object is built, so a model held before sending keeps that earlier
 * time.
 */
@Keep
internal data class NLogModel(
    val evts: List<NLogEvent>,
    val location: String,
    val corp: String = CORP,
    val svc: String = SVC,
    @SerializedName("send_ts") val sendTs: Long = System.currentTimeMillis(),
    val tool: NlogTool = NlogTool.Default,
    val usr: Usr,
    val env: NlogEnvironment,
) {
    /**
     * serviceId, serviceVersion, networkType, deviceType and deviceSr have no default and must be
     * passed; initTs and locale reflect the moment each instance is built.
     */
    @Keep
    internal data class NlogEnvironment(
        @SerializedName("platform_type") val platformType: String = PLATFORM_TYPE,
        @SerializedName("os_type") val osType: String = OS_TYPE,
        @SerializedName("os_ver") val osVer: String = Build.VERSION.RELEASE,
        @SerializedName("service_id") val serviceId: String,
        @SerializedName("service_version") val serviceVersion: String,
        @SerializedName("network_type") val networkType: String,
        // ex) tablet
        @SerializedName("device_type") val deviceType: String,
        // ex) 1440x2460
        @SerializedName("device_sr") val deviceSr: String,
        @SerializedName("device_model") val deviceModel: String = Build.MODEL,
        @SerializedName("device_locale") val deviceLocale: String = Locale.getDefault().toString(),
        @SerializedName("app_ver") val appVer: String = "2.39.0",
        @SerializedName("app_id") val appId: String = APP_ID,
        // client side time stamp
        @SerializedName("init_ts") val initTs: Long = System.currentTimeMillis(),
        val timezone: String = TimeZone.getDefault().id,
    ) {
        companion object {
            private const val PLATFORM_TYPE = "app"
            private const val OS_TYPE = "android"
            const val APP_ID = "smarteditor_android"
        }
    }

    @Keep
    internal data class NlogTool(
        val name: String = "custom",
        val ver: String = "0.9.0",
    ) {
        /**
         * Shared instance reused by every NLogModel that does not pass its own tool.
         */
        companion object {
            val Default = NlogTool()
        }
    }

    @Keep
    internal data class Usr(val ni: String)

    /**
     * Top-level corp and svc defaults for every payload.
     */
    companion object {
        private const val CORP = "examplecorp"
        private const val SVC = "smarteditor"
    }
}
