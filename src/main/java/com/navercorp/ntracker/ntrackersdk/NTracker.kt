/*
 * Builds analytics event payloads and sends them through static entry points that hand off to
 * NTrackerCore. Each event model's data() turns its fields into a map. Optional fields that are
 * null are left out, and the nested info classes become sub-maps or flattened keys. The
 * companion's tracking overloads accept either an NLogEvent or a ready parameter map. The event
 * forms call data(), merge params over the result, and pass it to the matching map form. The map
 * forms call NTrackerCore.trackEvent with log type EVENT or ANONYMOUS. The appID forms also turn a
 * Catalog into a corp/service pair. Each void trackX method calls its trackAndReturnX counterpart
 * and drops the returned JSONObject.
 */
package com.navercorp.ntracker.ntrackersdk

import android.content.Context
import android.graphics.Point
import android.util.Size
import com.navercorp.ntracker.ntrackersdk.log.NLog
import com.navercorp.ntracker.ntrackersdk.network.NTrackerNetworkClient
import com.navercorp.ntracker.ntrackersdk.util.StringUtils
import java.util.UUID
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import org.json.JSONObject

/**
 * N-tracker SDK 메인 클래스
 *
 * 이벤트 모델과 [NTrackerCore]로 위임하는 정적 진입점을 제공
 */
class NTracker {
    /**
     * 웹 트래킹 이벤트 모델
     * @suppress
     */
    sealed class Web {
        /**
         * Impression nests this under the "config" key. It carries only the exposure-time flag,
         * stored as "is_exp_tm".
         */
        data class ConfigInfo(
            val isCollectExposureTime: Boolean
        ) {
            /**
             * Builds a new map on every call, so callers can change the result without touching
             * this object.
             */
            fun data(): Map<String, Any> {
                return buildMap<String, Any> {
                    this["is_exp_tm"] = this@ConfigInfo.isCollectExposureTime
                }
            }
        }

        /**
         * Document size plus optional extra key/value pairs, nested under "doc" by Impression.
         */
        data class DocumentInfo(
            val size: Size,
            val extra: List<NLogParam>? = null
        ) {
            fun data(): Map<String, Any> {
                // Width and height are written first and extras after, so an extra with key
                // "width" or "height" replaces the measured size.
                return buildMap<String, Any> {
                    this["width"] = this@DocumentInfo.size.width
                    this["height"] = this@DocumentInfo.size.height

                    extra?.forEach { nLogParam ->
                        this[nLogParam.key] = nLogParam.value
                    }
                }
            }
        }

        /**
         * Scroll state nested under "scroll" by Impression. contentOffset becomes p_x/p_y and
         * scrollStartTime becomes ts.
         */
        data class ScrollInfo(
            val contentOffset: Point,
            val scrollStartTime: Long,
            val direction: String,
            val scrollId: String? = null,
            val extra: List<NLogParam>? = null
        ) {
            fun data(): Map<String, Any> {
                // Extras go in last, so an extra keyed "id", "ts", "p_x" and so on overwrites the
                // value set above.
                return buildMap<String, Any> {
                    this["p_x"] = contentOffset.x
                    this["p_y"] = contentOffset.y
                    this["ts"] = scrollStartTime
                    this["direction"] = direction

                    // scrollId가 없으면 매번 새 ID를 생성
                    this["id"] = scrollId ?: UUID.randomUUID().toString()

                    extra?.forEach { nLogParam ->
                        this[nLogParam.key] = nLogParam.value
                    }
                }
            }
        }

        /**
         * Plain rectangle holder. VisibleElementInfo flattens it into four integer keys; it has no
         * data() of its own.
         */
        data class RectInfo(
            val x: Int,
            val y: Int,
            val width: Int,
            val height: Int
        )

        /**
         * One exposed element, nested under "imp" by Impression. Every field except type is
         * optional, and the two RectInfo fields are flattened, not nested.
         */
        data class VisibleElementInfo(
            val type: String,
            val cardId: String? = null,
            val nsCode: String? = null,
            val area: String? = null,
            val contentId: String? = null,
            val rank: String? = null,
            val targetUrl: String? = null,

            val frame: RectInfo? = null,
            val visibleFrame: RectInfo? = null,

            val exposureCount: Int? = null, // int 형태가 맞는 듯
            val exposureTimeInMilliseconds: Int? = null,

            val extra: List<NLogParam>? = null
        ) {
            /**
             * Only type is always present. Each other field adds its key only when it is non-null.
             * For example, type "card" with only nsCode "a.b" gives {"type":"card","nsc":"a.b"}.
             */
            fun data(): Map<String, Any> {
                return buildMap<String, Any> {
                    this["type"] = type

                    cardId?.let { each -> this["card"] = each }
                    nsCode?.let { each -> this["nsc"] = each }
                    area?.let { each -> this["area"] = each }
                    contentId?.let { each -> this["cid"] = each }

                    rank?.let { each -> this["rank"] = each }
                    targetUrl?.let { each -> this["url"] = each }

                    exposureCount?.let { each -> this["exp_num"] = each }
                    exposureTimeInMilliseconds?.let { each -> this["exp_tm"] = each }

                    // frame becomes plain x/y/w/h keys. For example, RectInfo(10, 20, 300, 150)
                    // adds x=10, y=20, w=300, h=150.
                    frame?.let { each ->
                        // [x, y, w, h]
                        this.putAll(
                            mapOf(
                                Pair("x", each.x),
                                Pair("y", each.y),
                                Pair("w", each.width),
                                Pair("h", each.height),
                            )
                        )
                    }

                    // visibleFrame uses the same layout under exp_-prefixed keys, so it can sit
                    // next to frame without key clashes.
                    visibleFrame?.let { each ->
                        // [exp_x, exp_y, exp_w, exp_h]
                        this.putAll(
                            mapOf(
                                Pair("exp_x", each.x),
                                Pair("exp_y", each.y),
                                Pair("exp_w", each.width),
                                Pair("exp_h", each.height),
                            )
                        )
                    }

                    // Extras are applied last and can overwrite any key set above, including
                    // "type".
                    extra?.forEach { nLogParam ->
                        this[nLogParam.key] = nLogParam.value
                    }
                }
            }
        }

        /**
         * Unlike the other info classes, extra here is a single NLogParam, not a list. Click adds
         * it as one top-level pair.
         */
        data class ClickInfo(
            val nsCode: String,
            val area: String,
            val rank: String? = null,
            val contentId: String? = null,
            val targetUrl: String? = null,
            val extra: NLogParam? = null
        )

        /**
         * Page description shared by Impression, Click and PageView. Each event picks only the
         * fields it sends.
         */
        data class PageInfo(
            val url: String,
            val sti: String? = null,
            val referrer: String? = null,
            val contentId: String? = null,
            val pageId: String = StringUtils.hashMD5((url + NTrackerContext.instance.deviceID + System.currentTimeMillis())),
            val query: String? = null
        )

        /**
         * Impression event. The page, config, document, scroll and element data go in as nested
         * maps under fixed keys, not flattened.
         */
        data class Impression(
            val pageInfo: PageInfo,
            val impressionId: String,
            val subType: String,
            val configInfo: ConfigInfo,
            val documentInfo: DocumentInfo? = null,
            val scrollInfo: ScrollInfo? = null,
            val visibleElement: VisibleElementInfo? = null
        ): NLogEvent {
            /**
             * listOfNotNull drops the pairs whose let returned null, so missing referrer, doc,
             * scroll or imp leave no key at all. config and the page url/id are always present.
             */
            override fun data(): Map<String, Any> {
                return listOfNotNull(
                    "type" to "impression",
                    "nlog_send_type" to 1,
                    "imp_id" to impressionId,
                    "page_url" to pageInfo.url,
                    "page_id" to pageInfo.pageId,
                    pageInfo.referrer?.let { "page_ref" to it },
                    "sub_type" to subType,
                    "config" to configInfo.data(),
                    documentInfo?.let { "doc" to it.data() },
                    scrollInfo?.let { "scroll" to it.data() },
                    visibleElement?.let { "imp" to it.data() }
                ).toMap()
            }
        }

        /**
         * Click event. Page and click fields are flattened into one level with page_ and click_
         * prefixes.
         */
        data class Click(
            val clickInfo: ClickInfo,
            val pageInfo: PageInfo
        ): NLogEvent {
            override fun data(): Map<String, Any> {
                // toMap keeps the last value for a repeated key. The extra pair comes last, so an
                // extra keyed "click_area" replaces the area given in clickInfo.
                return listOfNotNull(
                    "type" to "click",
                    "nlog_send_type" to 1,

                    "page_url" to pageInfo.url,
                    pageInfo.sti?.let { "page_sti" to it },
                    pageInfo.referrer?.let { "page_ref" to it },
                    "page_id" to pageInfo.pageId,
                    pageInfo.contentId?.let { "page_cid" to it },
                    pageInfo.query?.let { "page_qy" to it },

                    "click_nsc" to clickInfo.nsCode,
                    "click_area" to clickInfo.area,
                    clickInfo.rank?.let { "click_rank" to it },
                    clickInfo.contentId?.let { "click_cid" to it },
                    clickInfo.targetUrl?.let { "click_targeturl" to it },
                    clickInfo.extra?.let { it.key to it.value }
                ).toMap()
            }
        }

        /**
         * Page view event. It uses the same page keys as Click, without any click fields.
         */
        data class PageView(
            val pageInfo: PageInfo
        ): NLogEvent {
            /**
             * The required page_url and page_id are always sent. sti, referrer, contentId and
             * query appear only when set.
             */
            override fun data(): Map<String, Any> {
                return listOfNotNull(
                    "type" to "pageview",
                    "nlog_send_type" to 1,
                    "page_url" to pageInfo.url,
                    "page_id" to pageInfo.pageId,
                    pageInfo.sti?.let { "page_sti" to it },
                    pageInfo.referrer?.let { "page_ref" to it },
                    pageInfo.contentId?.let { "page_cid" to it },
                    pageInfo.query?.let { "page_qy" to it }
                ).toMap()
            }
        }
    }

    /**
     * APP N-Tracker 분류
     * @suppress
     */
    sealed class ACE {
        /**
         * Screen View: 특정 화면 도달 집계
         *
         * @param screenName: screen 고유 값
         * @see [NTrackerCore] 참고
         */
        data class ScreenView(
            val screenName: String
        ): NLogEvent {
            /**
             * Every field is required, so a fixed mapOf is used in place of the null-filtering
             * list.
             */
            override fun data(): Map<String, Any> {
                return mapOf(
                    "type" to "screenview",
                    "nlog_send_type" to 1,
                    "screen_name" to screenName
                )
            }
        }

        /**
         * Action: 사용자 활동 집계
         *
         * @param screenName: screen 고유 값
         * @param category: Event Category. 이벤트 별로 쉽게 검색/분석하기위한 사용자 지정 값.
         * @param action: action
         * @param value: Event를 분석하기 위한 상세 값 (ex: '회원가입', 'facebook')
         * @param objValue: 객체 형태의 상세 값
         * @see [NTrackerCore] 참고
         */
        data class Action(
            val screenName: String,
            val category: String,
            val action: String,
            val value: String? = null,
            val objValue: Map<String, Any>? = null
        ): NLogEvent {
            /**
             * objValue is sent as a nested map under act_oval. value is a plain string under
             * act_val, and either can be absent.
             */
            override fun data(): Map<String, Any> {
                return listOfNotNull(
                    "type" to "action",
                    "nlog_send_type" to 1,
                    "screen_name" to screenName,
                    "act_cat" to category,
                    "act_act" to action,
                    value?.let { "act_val" to it },
                    objValue?.let { "act_oval" to it },
                ).toMap()
            }
        }

        /**
         * Timing: 측정 시간을 trace 로그로 전송 (start 는 0, end 는 [time])
         *
         * @param screenName (screen 이름)
         * @param category (eventCategory)
         * @param action (eventAction)
         * @param time: 측정 시간
         * @see [NTrackerCore] 참고
         */
        data class Timing(
            val screenName: String,
            val category: String,
            val action: String,
            val time: Long
        ) : NLogEvent {
            /**
             * Sent with type "trace". category and action are renamed to action_type/action_name.
             * start is always 0 and end is time, so time=350 gives start 0, end 350.
             */
            override fun data(): Map<String, Any> {
                return listOfNotNull(
                    "type" to "trace",
                    "nlog_send_type" to 1,
                    "screen_name" to screenName,
                    "action_type" to category, // Event Category
                    "action_name" to action, // Event Action
                    "start" to 0,
                    "end" to time
                ).toMap()
            }
        }

        /**
         * Campaign 연동
         * @param screenName (screen 이름)
         * @param campaignName (utm_campaign)
         * @param campaignSource (utm_source)
         * @param campaignMedia (utm_medium)
         * @see [NTrackerCore] 참고
         */
        data class Campaign(
            val screenName: String,
            val campaignName: String,
            val campaignSource: String,
            val campaignMedia: String? = null
        ): NLogEvent {
            /**
             * campaignName and campaignSource are required. campaignMedia adds cp_media only when
             * non-null.
             */
            override fun data(): Map<String, Any> {
                return listOfNotNull(
                    "type" to "campaign",
                    "nlog_send_type" to 1,
                    "screen_name" to screenName,
                    "cp_name" to campaignName,
                    "cp_src" to campaignSource,
                    campaignMedia?.let { "cp_media" to it }
                ).toMap()
            }
        }
    }

    /**
     * 익명 정보 수집
     * @suppress
     */
    sealed class Anonymous {
        /**
         * Anonymous location event. It has no screen or page fields.
         */
        data class Geolocation(
            val latitude: Double,
            val longitude: Double,
            val connectionType: String? = null
        ): NLogEvent {
            /**
             * lat and lng are always sent as doubles. connection_type appears only when
             * connectionType is given.
             */
            override fun data(): Map<String, Any> {
                return listOfNotNull(
                    "type" to "anonymous.geolocation",
                    "nlog_send_type" to 1,
                    "lat" to latitude,
                    "lng" to longitude,
                    connectionType?.let { "connection_type" to it }
                ).toMap()
            }
        }
    }

    /**
     * 이벤트 전송 시 사용할 corp/service 지정 ([Inherit]: 설정값 사용)
     * @suppress
     */
    sealed class Catalog {
        /**
         * Sends the event under an explicit corp and service, in place of the configured ones.
         */
        data class Custom(
            val corp: String,
            val service: String
        ): Catalog()

        /**
         * Makes the appID tracking overloads pass null corp and service to NTrackerCore, which
         * then uses the values set at configure.
         */
        object Inherit: Catalog()
    }

    // [Public]
    companion object {
        // Public Scope (사용자 접근용)
        const val InfoKeySDKVersion: String = "InfoKeySDKVersion"
        const val InfoKeyPixelRatio: String = "InfoKeyPixelRatio"
        const val InfoKeyDeviceType: String = "InfoKeyDeviceType"
        const val InfoKeyDeviceID: String = "InfoKeyDeviceID"

        /**
         * [configure]: N-Tracker Core SDK 초기 설정
         *
         * @param context: Context
         * @param appID: 앱 ID
         */
        @Synchronized
        @JvmStatic
        @JvmOverloads
        fun configure(context: Context?,
                      appID: String,
                      corp: String,
                      service: String,
                      phase: NTrackerPhase = NTrackerPhase.RELEASE,
                      loggingOptions: Set<NTrackerLoggingOption> = emptySet(),
                      client: NTrackerNetworkClient? = null) {
            // Passes every argument through unchanged; client is renamed to networkClient. With
            // @JvmOverloads, Java callers can leave off the trailing defaulted arguments, from
            // phase onward.
            NTrackerCore.configure(context = context,
                appID = appID,
                corp = corp,
                service = service,
                phase = phase,
                loggingOptions = loggingOptions,
                networkClient = client)
        }

        /**
         * [enableDebugLog]: 디버깅 로그 플래그
         *
         * @param enabled: 켜기/끄기 여부
         */
        @Synchronized
        @JvmStatic
        fun enableDebugLog(enabled: Boolean) {
            // Delegates with no local state. These setters are marked @Synchronized, so two of
            // them on the companion never run at once.
            NTrackerCore.enableDebugLog(enabled)
        }

        /**
         * [NLogCookieListener] 설정
         *
         * @param listener: 쿠키를 전달할 리스너
         */
        @Synchronized
        @JvmStatic
        fun setCookieListener(listener: NLogCookieListener) {
            // The listener is stored by NTrackerCore. This wrapper keeps no reference of its own.
            NTrackerCore.setCookieListener(listener)
        }

        @Synchronized
        @JvmStatic
        fun setCookieProvider(provider: NTrackerCookieProvider) {
            // Same delegation pattern as setCookieListener, for the cookie provider.
            NTrackerCore.setCookieProvider(provider)
        }

        val isInitialized: Boolean
            get() = NTrackerCore.isInitialized()

        /**
         * 수집 서버 URL 목록
         */
        @JvmStatic
        val collectorUrls
            /**
             * Every read calls into NTrackerCore again; nothing is cached here.
             */
            @Synchronized get() = NTrackerCore.getCollectorUrls()

        /**
         * 샘플링 대상 디바이스 여부
         */
        @JvmStatic
        val isSampledDevice
            @Synchronized get() = NTrackerCore.isSampledDevice()

        /**
         * [NTrackerLoggingOption]으로 결정할 수 있는 속성값
         */
        @JvmStatic
        val loggingOptions
            /**
             * Reads NTrackerCore.loggingOptions on each access.
             */
            @Synchronized get() = NTrackerCore.loggingOptions

        /**
         * 사전 정의 SDK 정보
         */
        @JvmStatic
        @get:JvmName("getSDKInfos")
        val sdkInfos
            /**
             * The JvmName keeps the Java getter as getSDKInfos, not the default getSdkInfos.
             */
            @Synchronized get() = NTrackerCore.getSDKInfos()

        /**
         * [isSamplingPerfLog]: [name] 성능 로그의 샘플링 여부
         *
         * @param name: 성능 로그 이름
         */
        @JvmStatic
        fun isSamplingPerfLog(name: String): Boolean {
            // Not synchronized, unlike the getters above. It passes name straight to NTrackerCore.
            return NTrackerCore.isSamplingPerfLog(name)
        }

        @JvmStatic
        fun setUserProperty(name: String, value: String?) {
            // The String value is nullable and is passed through as null.
            NTrackerCore.setUserProperty(name, value)
        }

        @JvmStatic
        fun setUserProperty(name: String, value: Map<String, Any>) {
            // Overload for structured values. Kotlin picks it when value is a Map<String, Any>.
            NTrackerCore.setUserProperty(name, value)
        }

        /**
         * Anonymous
         */
        @JvmStatic
        @JvmOverloads
        fun trackAndReturnAnonymousEvent(event: NLogEvent,
                                         properties: Map<String, Any>? = null,
                                         params: List<NLogParam>? = null,
                                         extraParams: List<NLogParam>? = null,
                                         immediate: Boolean = true): JSONObject? {
            // params 는 이벤트 데이터에 병합
            var parameters = event.data()
            // params are merged into the event data, and on a repeated key the param wins, because
            // the right side of + overrides. For example, data {"type":"click"} plus param type=x
            // sends type=x. Duplicate keys within params keep their last entry.
            if (params != null) {
                parameters = parameters + params.associate { it.key to it.value }
            }
            // extraParams are not merged. They reach NTrackerCore as logParams, and properties as
            // extras.
            return trackAndReturnAnonymousEvent(parameters,
                properties,
                extraParams,
                immediate)
        }

        /**
         * Event
         */
        @JvmStatic
        @JvmOverloads
        fun trackAndReturnEvent(event: NLogEvent,
                                properties: Map<String, Any>? = null,
                                params: List<NLogParam>? = null,
                                extraParams: List<NLogParam>? = null,
                                immediate: Boolean = true): JSONObject? {
            // params 는 이벤트 데이터에 병합
            var parameters = event.data()
            if (params != null) {
                // Same merge rule as the anonymous form: param values replace event keys with the
                // same name.
                parameters = parameters + params.associate { it.key to it.value }
            }
            // Resolves to the map overload (parameters, properties, params, immediate), with
            // extraParams in the params slot.
            return trackAndReturnEvent(parameters,
                properties,
                extraParams,
                immediate)
        }

        /**
         * Anonymous
         */
        @JvmStatic
        @JvmOverloads
        fun trackAnonymousEvent(event: NLogEvent,
                                properties: Map<String, Any>? = null,
                                params: List<NLogParam>? = null,
                                extraParams: List<NLogParam>? = null,
                                immediate: Boolean = true) {
            // The returned JSONObject is discarded. Use trackAndReturnAnonymousEvent when the
            // caller needs it.
            trackAndReturnAnonymousEvent(event, properties, params, extraParams, immediate)
        }

        /**
         * Event
         */
        @JvmStatic
        @JvmOverloads
        fun trackEvent(event: NLogEvent,
                       properties: Map<String, Any>? = null,
                       params: List<NLogParam>? = null,
                       extraParams: List<NLogParam>? = null,
                       immediate: Boolean = true) {
            // Void wrapper over trackAndReturnEvent, taking the same arguments in the same order.
            trackAndReturnEvent(event, properties, params, extraParams, immediate)
        }

        /**
         * Performance
         */
        @JvmStatic
        @JvmOverloads
        fun trackPerformanceEvent(parameters: Map<String, Any>,
                                  immediate: Boolean = true) {
            // Performance logs pass no extras or logParams and return nothing. The parameter map
            // goes through as given.
            NTrackerCore.trackEvent(
                parameters = parameters,
                logType = NLog.LogType.PERFORMANCE,
                immediate = immediate)
        }

        /**
         * Anonymous
         */
        @JvmStatic
        @JvmOverloads
        fun trackAndReturnAnonymousEvent(parameters: Map<String, Any>,
                                         properties: Map<String, Any>? = null,
                                         params: List<NLogParam>? = null,
                                         immediate: Boolean = true): JSONObject? {
            // Same call as trackAndReturnEvent below, but with log type ANONYMOUS. Uses the
            // configured app, corp and service.
            return NTrackerCore.trackEvent(parameters = parameters,
                logType = NLog.LogType.ANONYMOUS,
                extras = properties,
                logParams = params,
                immediate = immediate)
        }

        /**
         * Event
         */
        @JvmStatic
        @JvmOverloads
        fun trackAndReturnEvent(parameters: Map<String, Any>,
                                properties: Map<String, Any>? = null,
                                params: List<NLogParam>? = null,
                                immediate: Boolean = true): JSONObject? {
            // Sends under log type EVENT with the configured app, corp and service. The result of
            // NTrackerCore.trackEvent is returned as is.
            return NTrackerCore.trackEvent(parameters = parameters,
                logType = NLog.LogType.EVENT,
                extras = properties,
                logParams = params,
                immediate = immediate)
        }

        /**
         * Anonymous
         */
        @JvmStatic
        @JvmOverloads
        fun trackAnonymousEvent(parameters: Map<String, Any>,
                                properties: Map<String, Any>? = null,
                                params: List<NLogParam>? = null,
                                immediate: Boolean = true) {
            // Named arguments route this to the map overload, not to the NLogEvent form with the
            // same name.
            trackAndReturnAnonymousEvent(parameters = parameters,
                properties = properties,
                params = params,
                immediate = immediate)
        }

        /**
         * Event
         */
        @JvmStatic
        @JvmOverloads
        fun trackEvent(parameters: Map<String, Any>,
                       properties: Map<String, Any>? = null,
                       params: List<NLogParam>? = null,
                       immediate: Boolean = true) {
            // Positional call to the map overload; the result is dropped.
            trackAndReturnEvent(parameters, properties, params, immediate)
        }



        /**
         * Anonymous
         */
        @JvmStatic
        @JvmOverloads
        fun trackAndReturnAnonymousEvent(appID: String,
                                         event: NLogEvent,
                                         catalog: Catalog = Catalog.Inherit,
                                         properties: Map<String, Any>? = null,
                                         params: List<NLogParam>? = null,
                                         extraParams: List<NLogParam>? = null,
                                         immediate: Boolean = true): JSONObject? {
            // params 는 이벤트 데이터에 병합
            var parameters = event.data()
            // Same param merge as the appID-less form: a param replaces an event key with the same
            // name.
            if (params != null) {
                parameters = parameters + params.associate { it.key to it.value }
            }
            // Goes on to the appID map overload, where catalog is turned into corp/service.
            return trackAndReturnAnonymousEvent(appID,
                parameters,
                catalog,
                properties,
                extraParams,
                immediate)
        }

        /**
         * Event
         */
        @JvmStatic
        @JvmOverloads
        fun trackAndReturnEvent(appID: String,
                                event: NLogEvent,
                                catalog: Catalog = Catalog.Inherit,
                                properties: Map<String, Any>? = null,
                                params: List<NLogParam>? = null,
                                extraParams: List<NLogParam>? = null,
                                immediate: Boolean = true): JSONObject? {
            // params 는 이벤트 데이터에 병합
            var parameters = event.data()
            if (params != null) {
                // Params override event data here as well, before catalog handling.
                parameters = parameters + params.associate { it.key to it.value }
            }
            // extraParams take the params slot of the appID map overload and end up as logParams.
            return trackAndReturnEvent(appID,
                parameters,
                catalog,
                properties,
                extraParams,
                immediate)
        }

        /**
         * Anonymous
         */
        @JvmStatic
        @JvmOverloads
        fun trackAnonymousEvent(appID: String,
                                event: NLogEvent,
                                catalog: Catalog = Catalog.Inherit,
                                properties: Map<String, Any>? = null,
                                params: List<NLogParam>? = null,
                                extraParams: List<NLogParam>? = null,
                                immediate: Boolean = true) {
            // Void form. All arguments, catalog included, pass through unchanged.
            trackAndReturnAnonymousEvent(appID, event, catalog, properties, params, extraParams, immediate)
        }

        /**
         * Event
         */
        @JvmStatic
        @JvmOverloads
        fun trackEvent(appID: String,
                       event: NLogEvent,
                       catalog: Catalog = Catalog.Inherit,
                       properties: Map<String, Any>? = null,
                       params: List<NLogParam>? = null,
                       extraParams: List<NLogParam>? = null,
                       immediate: Boolean = true) {
            // Void form of the appID event overload.
            trackAndReturnEvent(appID, event, catalog, properties, params, extraParams, immediate)
        }

        /**
         * Anonymous
         */
        @JvmStatic
        @JvmOverloads
        fun trackAndReturnAnonymousEvent(appID: String,
                                         parameters: Map<String, Any>,
                                         catalog: Catalog = Catalog.Inherit,
                                         properties: Map<String, Any>? = null,
                                         params: List<NLogParam>? = null,
                                         immediate: Boolean = true): JSONObject? {
            // Custom sends its corp and service. Inherit sends null for both, so NTrackerCore
            // falls back to the configured values while still using the given appID.
            when(catalog) {
                is Catalog.Custom -> {
                    return NTrackerCore.trackEvent(appID = appID,
                        corp = catalog.corp,
                        service = catalog.service,
                        parameters = parameters,
                        logType = NLog.LogType.ANONYMOUS,
                        extras = properties,
                        logParams = params,
                        immediate = immediate)
                }
                is Catalog.Inherit -> {
                    return NTrackerCore.trackEvent(appID = appID,
                        corp = null,
                        service = null,
                        parameters = parameters,
                        logType = NLog.LogType.ANONYMOUS,
                        extras = properties,
                        logParams = params,
                        immediate = immediate)
                }
                else -> { return null }
            }
        }

        /**
         * Event
         */
        @JvmStatic
        @JvmOverloads
        fun trackAndReturnEvent(appID: String,
                                parameters: Map<String, Any>,
                                catalog: Catalog = Catalog.Inherit,
                                properties: Map<String, Any>? = null,
                                params: List<NLogParam>? = null,
                                immediate: Boolean = true): JSONObject? {
            // Same catalog resolution as the anonymous form, with log type EVENT.
            when (catalog) {
                is Catalog.Custom -> {
                    return NTrackerCore.trackEvent(appID = appID,
                        corp = catalog.corp,
                        service = catalog.service,
                        parameters = parameters,
                        logType = NLog.LogType.EVENT,
                        extras = properties,
                        logParams = params,
                        immediate = immediate)
                }
                is Catalog.Inherit -> {
                    return NTrackerCore.trackEvent(appID = appID,
                        corp = null,
                        service = null,
                        parameters = parameters,
                        logType = NLog.LogType.EVENT,
                        extras = properties,
                        logParams = params,
                        immediate = immediate)
                }
                else -> { return null }
            }
        }

        /**
         * Anonymous (반환값 불필요한 경우)
         */
        @JvmStatic
        @JvmOverloads
        fun trackAnonymousEvent(appID: String,
                                parameters: Map<String, Any>,
                                catalog: Catalog = Catalog.Inherit,
                                properties: Map<String, Any>? = null,
                                params: List<NLogParam>? = null,
                                immediate: Boolean = true) {
            // Void wrapper. catalog defaults to Inherit, just as in the returning form.
            trackAndReturnAnonymousEvent(appID, parameters, catalog, properties, params, immediate)
        }

        /**
         * Event (반환값 불필요한 경우)
         */
        @JvmStatic
        @JvmOverloads
        fun trackEvent(appID: String,
                       parameters: Map<String, Any>,
                       catalog: Catalog = Catalog.Inherit,
                       properties: Map<String, Any>? = null,
                       params: List<NLogParam>? = null,
                       immediate: Boolean = true) {
            // Void wrapper over the appID event map overload.
            trackAndReturnEvent(appID, parameters, catalog, properties, params, immediate)
        }
    }
}
