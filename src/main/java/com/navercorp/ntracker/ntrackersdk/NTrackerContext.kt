/*
 * Holds the SDK's process-wide state in one singleton: the settings passed to init, device and
 * advertising identifiers, user properties, the session id, the heartbeat count and the collector
 * address. init must run first with a non-null context, because most lateinit fields, the
 * User-Agent string and the default user properties are filled only there, and it ends by calling
 * resetSession. updateADID and updateAppSetID fill in the advertising identifiers later and write
 * them into the same default property map that getUserInfo returns. httpHeader and collectorUrl
 * read this state to build the address and headers of each delivery request.
 */
package com.navercorp.ntracker.ntrackersdk

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.navercorp.ntracker.ntrackersdk.system.DeliveryQueue
import com.navercorp.ntracker.ntrackersdk.util.AdvertisingIdUtil
import com.navercorp.ntracker.ntrackersdk.util.ClientIdUtils
import com.navercorp.ntracker.ntrackersdk.util.DeviceInfo
import com.navercorp.ntracker.ntrackersdk.util.GLog
import com.navercorp.ntracker.ntrackersdk.util.StringUtils
import java.security.NoSuchAlgorithmException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * sdk 사용처에서 사용하는 공개데이터와 내부에서 사용하는 전역데이터를 보관하기 위한 클래스
 */
internal class NTrackerContext private constructor() {
    companion object {
        /**
         * Declared before the address fields below because their initializers read
         * instance.isExternalBuild, and companion properties are initialized in textual order;
         * moving instance after them would leave it null while they are computed.
         */
        val instance: NTrackerContext = NTrackerContext()

        const val sdkVersion = "2.6.2"

        /**
         * Picked once, when the companion is initialized, and never recomputed afterwards.
         */
        private val COLLECTOR_SERVER_ADDRESS_RELEASE = if (instance.isExternalBuild) {
            //적재서버(Release) -- 외부배포용 (프록시 서버)
            "https://tracking-collector.example/nlog/sdk/v1/"
        } else {
            //적재서버(Release)
            "https://log.example/nlogapp"
        }

        private val COLLECTOR_SERVER_ADDRESS_DEBUG = if (instance.isExternalBuild) {
            //적재서버(Debug) -- 외부배포용 (프록시 서버)
            "https://tracking-collector-stg.example/nlog/sdk/v1/"
        } else {
            //적재서버(Debug)
            "https://alpha-log.example/nlogapp"     //Public Alpha - 개발 Server
        }

        private val logTag = NTrackerContext::class.java.simpleName

        const val minLongValue: Long = 2_222_222_222L


        /**
         * 앱의 이름
         */
        lateinit var appName: String

        /**
         * Reports whether appName was ever assigned, since reading an unassigned lateinit property
         * throws.
         */
        private fun hasAppName(): Boolean {
            return (::appName.isInitialized)
        }

        /**
         * Always a single-element list holding the address for the current phase.
         */
        fun collectorUrls(): List<String> {
            return listOf(instance.collectorUrl())
        }
    }

    /**
     * Keys reserved for the default user properties; setUserProperty refuses any of these names,
     * so custom values cannot take their place.
     */
    enum class UserInfo(val key: String) {
        DEVICEID("ni"),
        SSAID("ssaid"),
        ADID("adid"),
        APPSETID("idfv")
    }

    /**
     * custom collector url 추가
     */
    private val METADATA_KEY_CUSTOM_COLLECTOR = "com.navercorp.ntracker.collector_domain"
    /**
     * Set by init from the app's manifest meta-data; stays null when the key, the bundle or the
     * package lookup is missing.
     */
    var customCollector: String? = null
        private set

    /**
     * DEBUG always returns the debug address and ignores customCollector; RELEASE prefers
     * customCollector whenever init found one.
     */
    fun collectorUrl(): String {
        return when (phase) {
            NTrackerPhase.DEBUG -> COLLECTOR_SERVER_ADDRESS_DEBUG
            NTrackerPhase.RELEASE -> customCollector ?: COLLECTOR_SERVER_ADDRESS_RELEASE
        }
    }

    lateinit var appContext: Context
        private set

    lateinit var appID: String
        private set

    lateinit var nLogCorp: String
        private set

    lateinit var nLogService: String
        private set

    lateinit var loggingOptions: Set<NTrackerLoggingOption>
        private set

    /**
     * 앱의 running 환경
     */
    var phase: NTrackerPhase = NTrackerPhase.RELEASE
        private set

    /**
     * 디바이스 정보
     */
    lateinit var deviceInfo: DeviceInfo
        private set

    /**
     * 디바이스 ID
     * @see ClientIdUtils
     */
    var deviceID: String = ""
        private set

    /**
     * 로깅 아이디 구분값 (디바이스 ID 앞 12자를 base62 encode 한 값)
     * @see deviceID
     * @see StringUtils.base62Encode
     */
    var logIDSuffix: String = ""
        private set

    /**
     * 세션 아이디
     * [context 생성 시각(초)의 32진수] + [context 생성 후 경과 시간(초)의 32진수 5자리]
     */
    var sessionId: String = ""
        private set

    /**
     * 광고 식별자 ID
     * @see AdvertisingIdUtil
     */
    var adid: String = ""
        private set

    /**
     * AppSet API 로 조회한 App Set ID
     */
    var appSetID: String = ""
        private set

    /**
     * 사용자 속성에 지정된 key-value 값
     */
    private val defaultUserInfo: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val customUserInfo: ConcurrentHashMap<String, Any> = ConcurrentHashMap()

    /**
     * 외부배포버전인지 (build flavor 가 ntrackerExt 인 경우)
     * 외부 배포가 아닌 경우의 collector 주소는 사내 주소이므로 외부배포버전인 경우엔 외부에서 접근 가능한 주소로 변경한다
     */
    val isExternalBuild: Boolean = "ntracker".contentEquals("ntrackerExt")
    val isSampledDevice: Boolean
        get() {
            return true
        }

    var nLogCookieListener: NLogCookieListener? = null

    @Synchronized
    fun setCookieListener(listener: NLogCookieListener) {
        nLogCookieListener = listener
    }

    /**
     * 쿠키정보를 외부에서 조회하기 위해 사용하는 리스너
     */
    private var cookieProvider: NTrackerCookieProvider = object : NTrackerCookieProvider {
        // The default provider returns null, so non-anonymous requests carry no Cookie header
        // until setCookieProvider replaces it.
        override fun getCookie(): String? {
            return null
        }
    }

    @Synchronized
    fun setCookieProvider(cookieProvider: NTrackerCookieProvider) {
        this.cookieProvider = cookieProvider
    }

    fun isSamplingLog(eventType: String): Boolean {
        return true
    }

    @Synchronized
    fun getUserInfo(isMergeCustomInfo: Boolean): Map<String, Any> {
        // With merging, a new map is built in which the defaults win on any shared key, because
        // the right-hand operand of plus overrides. Without merging, the live default map itself
        // is returned, so later ADID or App Set ID updates show through it.
        return if (isMergeCustomInfo) customUserInfo + defaultUserInfo else defaultUserInfo
    }

    /**
     * ANONYMOUS requests get only Connection and User-Agent. Other queues also get da-dd and
     * da-dv, which are sent even while adid or appSetID is still an empty string, plus Cookie only
     * when the provider returns non-null. Reading userAgent throws if init never set it.
     */
    fun httpHeader(queueType: DeliveryQueue.QueueType): Map<String, String> {
        return if (queueType == DeliveryQueue.QueueType.ANONYMOUS) {
            mapOf(
                HTTP_HEADER_CONNECTION to "close",
                HTTP_HEADER_USERAGENT to userAgent
            )
        } else {
            val cookie = cookieProvider.getCookie()

            listOfNotNull(
                HTTP_HEADER_CONNECTION to "close",
                HTTP_HEADER_USERAGENT to userAgent,
                // Add 'da-dd' for adid / 'da-dv' for appSetId
                HTTP_HEADER_DA_DD to adid,
                HTTP_HEADER_DA_DV to appSetID,
                // Add 'Cookie' header only when cookie data exists
                cookie?.let { HTTP_HEADER_COOKIE to it }
            ).toMap()
        }
    }

    private lateinit var userAgent: String

    private val HTTP_HEADER_CONNECTION = "Connection"
    private val HTTP_HEADER_COOKIE = "Cookie"
    private val HTTP_HEADER_USERAGENT = "User-Agent"
    private val HTTP_HEADER_DA_DD = "da-dd"
    private val HTTP_HEADER_DA_DV = "da-dv"

    private val createTimeMillis: Long = System.currentTimeMillis()
    /**
     * Monotonic clock, moved forward by resetSession; contextCreateTime keeps the construction
     * value, and createTimeMillis keeps the wall-clock time used in the session id.
     */
    private var sessionStartTime: Long = SystemClock.elapsedRealtime()
    val contextCreateTime: Long = SystemClock.elapsedRealtime()

    fun getSessionStartElapsedRealTime(): Long {
        return sessionStartTime
    }

    /**
     * Atomic, so heartbeat sends from any thread are counted without locking; resetSession sets it
     * back to zero.
     */
    private val heartbeatSendCount = AtomicInteger(0)

    val heartbeatCnt: Int
        get() = heartbeatSendCount.get()

    fun incrementHeartbeatCount() {
        heartbeatSendCount.incrementAndGet()
    }

    fun checkIAB() {
        if (loggingOptions.contains(NTrackerLoggingOption.COLLECT_IAB)) {
        }
    }

    @Throws(NoSuchAlgorithmException::class)
    fun init(
        appContext: Context?,
        appID: String,
        corp: String,
        service: String,
        loggingOption: Set<NTrackerLoggingOption>,
        phase: NTrackerPhase
    ) {
        // A null context only logs an error. The lateinit fields stay unset, and later calls that
        // read them, such as httpHeader or updateADID, throw.
        if (appContext == null) {
            GLog.e(logTag, "App Context is NULL. NTracker Init Fail.")
        } else {
            // deviceInfo must be built before userAgent, and deviceID before logIDSuffix, because
            // each of those later lines reads the earlier value.
            deviceInfo = DeviceInfo(appContext)
            this.appContext = appContext
            this.appID = appID
            nLogCorp = corp
            nLogService = service
            loggingOptions = loggingOption
            this.phase = phase
            deviceID = ClientIdUtils.getClientId(appContext)
            // Uses at most the first 12 characters; a shorter id is encoded whole.
            logIDSuffix = StringUtils.base62Encode(deviceID.take(12).toByteArray(Charsets.UTF_8))
            userAgent = "nApps (Android ${deviceInfo.platformVersion}; ${Build.MANUFACTURER} ${deviceInfo.model}; $appID; ${deviceInfo.appVersionName})"

            customCollector = try {
                val appInfo: ApplicationInfo = appContext.packageManager
                    .getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA)
                // A missing meta-data bundle fails this non-null assignment, and the catch turns
                // that into null, as it does for a missing package.
                val metaData: Bundle = appInfo.metaData

                val collectorDomain = metaData.getString(METADATA_KEY_CUSTOM_COLLECTOR)
                GLog.d(logTag, "custom collector domain : [$collectorDomain]")

                // Wraps the bare domain in the https scheme and the fixed SDK path; an absent
                // value leaves customCollector null.
                collectorDomain?.let { "https://$it/nlog/sdk/v1/" }
            } catch (e: Exception) {
                null
            }

            // Only the device id and SSAID are seeded here; the adid and idfv entries appear once
            // the update methods succeed.
            defaultUserInfo[UserInfo.DEVICEID.key] = deviceID
            defaultUserInfo[UserInfo.SSAID.key] = deviceInfo.androidId
            // Called last, so the session id and heartbeat count start from the moment init
            // completes.
            resetSession()
        }
    }

    fun resetSession() {
        heartbeatSendCount.set(0)
        sessionStartTime = SystemClock.elapsedRealtime()
        // The first part is the context's creation time in seconds, written in base 32, and it
        // stays fixed for the life of the context.
        val sessionCreateBit: String = (createTimeMillis / 1000).toString(radix = 32)

        // The second part is whole seconds since creation, taken as an absolute value and capped
        // at 2^25-1 so it fits five base-32 digits, then left-padded. For example, 100 seconds is
        // 3*32+4, which gives 00034, and the cap gives vvvvv.
        val currentBit: String = Math.min(Math.abs((System.currentTimeMillis() - createTimeMillis) / 1000), (1L shl 25) - 1)
            .toString(radix = 32)
            .padStart(5, '0')

        sessionId = sessionCreateBit + currentBit
    }

    /**
     * 유저 속성을 설정한다
     *
     * @param name String. 유저 속성의 key
     * @param value Object? 유저 속성으로 지정한 key 에 대응하는 value. null 입력시 기존 속성은 제거된다
     */
    @Synchronized
    fun setUserProperty(name: String, value: Any?) {
        // Rejects the reserved keys ni, ssaid, adid and idfv with a warning and leaves the map
        // unchanged.
        if (UserInfo.values().firstOrNull { it.key == name } != null) {
            GLog.w(logTag, "cannot use name. ('$name' is used as default name)")
            return
        }

        // ConcurrentHashMap cannot hold null values, so a null value means removal instead.
        if (value == null) {
            customUserInfo.remove(name)
        } else {
            customUserInfo[name] = value
        }
    }

    fun startTrackIAB() {
        if (loggingOptions.contains(NTrackerLoggingOption.COLLECT_IAB)) {
        }
    }

    fun stopTrackIAB() {
        if (loggingOptions.contains(NTrackerLoggingOption.COLLECT_IAB)) {
        }
    }

    /**
     * Based on elapsedRealtime, so wall-clock changes do not affect it; resetSession restarts it.
     */
    fun getSessionDurationMillisec(): Long {
        return SystemClock.elapsedRealtime() - sessionStartTime
    }

    fun updateADID() {
        // Refuses to run on the main thread, because the advertising id lookup is made
        // synchronously here. It is also skipped when DISABLE_ADID is set, which leaves adid as it
        // was.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            GLog.e(logTag, "'UpdateADID' Must be called from Worker Thread!!")
        } else if (!loggingOptions.contains(NTrackerLoggingOption.DISABLE_ADID)) {
            // Missing advertising info yields an empty string, which still replaces any earlier
            // adid value in both the field and the map.
            adid = AdvertisingIdUtil.getAdvertisingInfo(appContext)?.id ?: ""
            defaultUserInfo[UserInfo.ADID.key] = adid
            GLog.d(logTag, "ADID is $adid")
        }
    }

    /**
     * The result arrives asynchronously through the Task listeners. complete is invoked on each
     * handled path (success, failure, Play services unavailable, or its classes absent at
     * runtime), so a caller waiting on it is released either way.
     */
    fun updateAppSetID(complete: () -> Unit) {
        try {
            val googleApi = GoogleApiAvailability.getInstance()
            val result = googleApi.isGooglePlayServicesAvailable(appContext)
            if (result == ConnectionResult.SUCCESS) {
                val client = AppSet.getClient(appContext)
                client.appSetIdInfo
                    .addOnSuccessListener { info ->
                        appSetID = info.id
                        defaultUserInfo[UserInfo.APPSETID.key] = appSetID
                        GLog.i(logTag, "appSetID is ${info.id} (scope: ${if (info.scope == AppSetIdInfo.SCOPE_APP) "APP" else "DEVELOPER"})")
                        complete()
                    }
                    .addOnFailureListener {
                        GLog.i(logTag, "appSetID update failed.")
                        complete()
                    }
            } else {
                complete()
            }
        } catch (e: ClassNotFoundException) {
            complete()
        } catch (e: NoClassDefFoundError) {
            complete()
        }
    }
}
