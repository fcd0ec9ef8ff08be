/*
 * Defines the log event payloads that Gson turns into JSON. Each SerializedName gives the JSON
 * key, and properties without one keep their Kotlin names. Every event is one of the four nested
 * data classes, and each calls the base constructor with no argument, so evtTs is stamped with
 * wall-clock milliseconds when the event object is built. The type string tells the kinds apart
 * and defaults to one of the private constants below.
 */
package com.navercorp.smarteditor.logging.nlog.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming or removing these classes and fields, whose names the
 * reflection-based serialization relies on.
 */
@Keep
sealed class NLogEvent constructor(
    @SerializedName("evt_ts")
    val evtTs: Long = System.currentTimeMillis(),
) {
    /**
     * Each subclass overrides this as a constructor parameter with a default, so a caller can
     * still pass a different string.
     */
    abstract val type: String

    /**
     * These constants are private but visible to the nested subclasses, which use them as their
     * type defaults.
     */
    companion object {
        private const val TYPE_CLICK = "click"
        private const val TYPE_NETWORK = "perf_network"
        private const val TYPE_SCREENVIEW = "screenview"
        private const val TYPE_TRACE = "trace"
    }

    @Keep
    data class ScreenView(
        @SerializedName("nlog_id")
        val nlogId: String,
        @SerializedName("screen_name")
        val screenName: String,
        override val type: String = TYPE_SCREENVIEW,
    ) : NLogEvent()

    @Keep
    data class Network(
        @SerializedName("nlog_id")
        val nlogId: String,
        val url: String,
        val method: String,
        @SerializedName("req_bytes")
        val requestBytes: Long,
        @SerializedName("req_start_time")
        val requestStartTime: Long,
        @SerializedName("res_bytes")
        val responseBytes: Long,
        @SerializedName("res_http_code")
        val responseHttpCode: Int,
        @SerializedName("res_contents_type")
        val responseContentType: String,
        @SerializedName("res_complete_time")
        val responseCompleteTime: Long,
        override val type: String = TYPE_NETWORK,
    ) : NLogEvent()

    @Keep
    data class Click(
        @SerializedName("nlog_id")
        val nlogId: String,
        @SerializedName("click_nsc")
        val clickNsc: String,
        @SerializedName("click_area")
        val clickArea: String,
        override val type: String = TYPE_CLICK,
        @SerializedName("page_url")
        val pageUrl: String = PAGE_URL,
    ) : NLogEvent() {

        /**
         * PAGE_URL fills pageUrl when a click is created without one, while NSCODE is public for
         * use outside this class.
         */
        companion object {
            private const val PAGE_URL = "client://app.example"
            const val NSCODE = "Msmarteditor.android"
        }
    }

    /**
     * The dimension and kpi slots are optional and default to null, so a trace can be built with
     * only its names, times and spans.
     */
    @Keep
    data class Trace(
        @SerializedName("nlog_id")
        val nlogId: String,
        @SerializedName("screen_name")
        val screenName: String,
        @SerializedName("action_name")
        val actionName: String,
        @SerializedName("action_type")
        val actionType: String,
        val start: Long,
        val end: Long,
        @SerializedName("dimension_1")
        val dimension1: String? = null,
        @SerializedName("dimension_2")
        val dimension2: String? = null,
        @SerializedName("dimension_3")
        val dimension3: String? = null,
        @SerializedName("dimension_4")
        val dimension4: String? = null,
        @SerializedName("dimension_5")
        val dimension5: String? = null,
        @SerializedName("kpi_1")
        val kpi1: Double? = null,
        @SerializedName("kpi_2")
        val kpi2: Double? = null,
        @SerializedName("kpi_3")
        val kpi3: Double? = null,
        @SerializedName("kpi_4")
        val kpi4: Double? = null,
        @SerializedName("kpi_5")
        val kpi5: Double? = null,
        val spans: List<Span>,
        override val type: String = TYPE_TRACE,
    ) : NLogEvent() {

        /**
         * Span does not extend NLogEvent, so it carries no evtTs or type, and its name is written
         * under the key spanName.
         */
        @Keep
        data class Span(
            @SerializedName("spanName")
            val name: String,
            val start: Long,
            val end: Long,
        )
    }
}
