package co.vellezo.offerwall

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.app.TaskStackBuilder

import co.vellezo.offerwall.data.RewardType
import co.vellezo.offerwall.ui.activity.offerwalldetail.BaseOfferwallDetailFragment
import co.vellezo.offerwall.ui.activity.offerwalllist.BaseOfferwallListFragment
import co.vellezo.offerwall.utils.VellezoLogger

object Vellezo {

    var debugEnable: Boolean = false

    /**
     * Every log level is switched on when this object is first touched, so a host must call
     * setDebugEnabled(false) afterwards to silence the SDK.
     */
    init {
        setDebugEnabled(true)
    }

    /**
     * 사용자가 받을 수 있는 리워드를 요청합니다. 서버에서 계산되기에 서버 타임에 따라 시간이 소모될 수 있습니다.
     *
     * - parameter callback: `(rewardUnitName: String, rewardTypeName: String, amount: Int)`
     * - parameter rewardUnitName: 리워드 단위 명
     * - parameter rewardTypeName: 리워드 타입 명
     * - parameter amount: 받을 수 있는 리워드의 값
     */
    // kotlin : availableReward({ name, type, amount ->  })
    // java : Vellezo.availableReward((name, type, amount) -> {  })
    @JvmStatic
    fun availableReward(callback: (rewardUnitName:String?, rewardTypeName:String?, amount: Int) -> Unit) {
        availableRewardList {
            // 첫 번째 항목의 값만 전달합니다.
            for ((_, value) in it) {
                // The configured unit and type names are passed along with the amount of the first
                // map entry.
                callback.invoke(VellezoInternal.rewardUnitName, VellezoInternal.rewardTypeName, value)
                // Stops after the first entry; an empty map means the callback is never invoked.
                break
            }
        }
    }

    /**
     * 사용자가 받을 수 있는 리워드를 요청합니다. 서버에서 계산되기에 서버 타임에 따라 시간이 소모될 수 있습니다.
     *
     * - parameter callback: RewardCallback interface
     * - parameter rewardUnitName: 리워드 단위 명
     * - parameter rewardTypeName: 리워드 타입 명
     * - parameter amount: 받을 수 있는 리워드의 값
     */
    // kotlin : availableReward(object: Vellezo.RewardCallback {
    //              override fun onCalculated(rewardTypeName: String?, rewardUnitName: String?, amount: Int) {} }
    // java : Vellezo.availableReward(new Vellezo.RewardCallback() {
    //              @Override
    //              public void onCalculated(String rewardTypeName, String rewardUnitName, int amount) {}});
    @JvmStatic
    fun availableReward(callback: RewardCallback) {
        // onCalculated takes the type name first, the lambda above the unit name first.
        availableReward { unitName, typeName, amount -> callback.onCalculated(typeName, unitName, amount) }
    }

    interface RewardCallback {
        /**
         * Has an empty default body, so implementers may leave it out and still compile.
         */
        fun onCalculated(rewardTypeName: String?, rewardUnitName: String?, amount: Int) {}
    }

    /**
     * Vellezo SDK를 초기화 합니다.
     *
     * - parameter context: context가 null이면 아무것도 하지 않습니다.
     * - parameter appId: 콘솔에서 발급 받은 애플리케이션의 ID 입니다.
     * - parameter uid: 사용자를 식별하는 Unique ID 입니다.
     */
    // kotlin : initialize(context: Context?, appId: String? = null, uid: String? = null)
    // java : initialize(context: Context?, appId: String?, uid: String?)
    // java : initialize(context: Context?, appId: String?)
    @JvmStatic
    @Synchronized
    @JvmOverloads
    fun initialize(context: Context?, appId: String? = null, uid: String? = null) {
        // A null context returns without touching VellezoInternal, so the SDK stays uninitialised.
        if (context == null) return
        try {
            VellezoInternal.initialize(context, appId, uid)
        } catch (e: Exception) {
            // Failures are only logged at info level, and nothing is logged if debug logging was
            // turned off; callers get no signal that initialisation failed.
            VellezoLogger.i("error= %s", e.message)
        }
    }

    /**
     * 일반 기본형 오퍼월을 보여줍니다.
     *
     * - parameter supportTitle: 하단의 서포트 메시지 영역의 타이틀 string 값을 받습니다.
     * - parameter reloadBuilder: 오퍼월 리로드를 위한 백그라운드 사용시 전달해주세요.
     */
    // kotlin : showOfferwall(supportTitle: String? = null, reloadBuilder: TaskStackBuilder? = null)
    // java : showOfferwall(supportTitle: String? = null, reloadBuilder: TaskStackBuilder? = null)
    @JvmStatic
    @JvmOverloads
    fun showOfferwall(supportTitle: String? = null, reloadBuilder: TaskStackBuilder? = null) {
        // A null advertiser id opens the list view; does nothing until initialize has created the
        // shared instance.
        this.shared?.showOfferwall(null, true, supportTitle, reloadBuilder)
    }

    /**
     * 지정한 광고 주의 정보가 포함된 상세 오퍼월을 보여줍니다.
     *
     * - parameter advertiserId: 설정할 광고 주 아이디
     * - parameter useBanner: 배너 사용 여부
     * - parameter supportTitle: 하단의 서포트 메시지 영역의 타이틀 string 값을 받습니다.
     * - parameter reloadBuilder: 오퍼월 리로드를 위한 백그라운드 사용시 전달해주세요.
     */
    // kotlin : showOfferwallDetail(advertiserId: Int, useBanner: Boolean = true, supportTitle: String? = null, reloadBuilder: TaskStackBuilder? = null)
    // java : showOfferwallDetail(advertiserId: Int, useBanner: Boolean, supportTitle: String)
    // java : showOfferwallDetail(advertiserId: Int, useBanner: Boolean, supportTitle: String, reloadBuilder: TaskStackBuilder)
    @JvmStatic
    @JvmOverloads
    fun showOfferwallDetail(advertiserId: Int, useBanner: Boolean = true, supportTitle: String? = null, reloadBuilder: TaskStackBuilder? = null) {
        // Same entry point as showOfferwall, but with an advertiser id so the detail view opens.
        this.shared?.showOfferwall(advertiserId, useBanner, supportTitle, reloadBuilder)
    }

    /**
     * 광고 아이디만을 보내면 백그라운드 참여 대행은 할 수 없습니다.
     *
     * - parameter advertiserId: 설정할 광고 주 아이디
     * - parameter completion: ParticipateResult enum 값이 반환됩니다.
     */
    // kotlin : participate(advertiserId: Int, completion: ParticipateCallback)
    // java : participate(advertiserId: Int, completion: ParticipateCallback)
    @JvmStatic
    fun participate(advertiserId: Int, completion: ParticipateCallback) {
        // If the SDK was not initialised, the call is dropped and completion is never invoked.
        this.shared?.participate(advertiserId, completion)
    }

    /**
     * 총 적립가능한 리워드 리스트를 반환합니다.
     * @param callback
     */
    // kotlin : availableRewardList(callback: (Map<RewardType, Int>) -> Unit)
    // java : availableRewardList(callback: (Map<RewardType, Int>) -> Unit)
    @JvmStatic
    fun availableRewardList(callback: (Map<RewardType, Int>) -> Unit) = VellezoInternal.repository.getTotalValidRewards(callback)

    /**
     * 설정된 오퍼월 콜백 리스너를 반환합니다.
     */
    // kotlin : offerwallListener()
    // java : offerwallListener()
    @JvmStatic
    val offerwallListener: VellezoOfferwallListener?
        get() = Vellezo.shared?.offerwallListener

    /**
     * 오퍼월 콜백 리스너를 설정합니다.
     */
    // kotlin : setOfferwallListener(listener: VellezoOfferwallListener)
    // java : setOfferwallListener(listener: VellezoOfferwallListener)
    @JvmStatic
    fun setOfferwallListener(listener: VellezoOfferwallListener) {
        // Set on the shared instance; a listener set before initialize is silently lost.
        Vellezo.shared?.offerwallListener = listener
    }

    @JvmStatic
    fun setLifeCycleListener(listener: LifeCycleListener) {
        // Like the offerwall listener, this is dropped when no shared instance exists yet.
        Vellezo.shared?.lifeCycleListener = listener
    }

    /**
     * 오퍼월 로그인 유저 콜백
     */
    @JvmStatic
    fun setLoginListener(listener: LoginListener?) {
        // Stored on VellezoInternal directly, so unlike the listeners above it can be set before
        // initialize.
        VellezoInternal.loginListener = listener
    }

    // 참여자의 성별을 설정합니다.
    // kotlin : setGender(gender: Gender)
    // java : setGender(gender: Gender)
    @JvmStatic
    fun setGender(gender: Gender) {
        // Gender, birth year and app id are stored on VellezoInternal itself, so they may be set
        // before initialize.
        VellezoInternal.setGender(gender)
    }

    // 참여자의 출생년도를 설정합니다.
    // kotlin : setBirthYear(year: Int)
    // java : setBirthYear(year: Int)
    @JvmStatic
    fun setBirthYear(year: Int) {
        VellezoInternal.setBirthYear(year)
    }

    /**
     * 앱 아이디를 설정합니다.
     */
    // kotlin : setAppId(appId: String)
    // java : setAppId(appId: String)
    @JvmStatic
    fun setAppId(appId: String) {
        VellezoInternal.setAppId(appId)
    }

    /**
     * 참여자 관련 정보를 설정합니다.
     */
    // kotlin : setUid(uid: String?)
    // java : setUid(uid: String?)
    @JvmStatic
    fun setUid(uid: String?) {
        // Needs the shared instance; before initialize, pass the uid to initialize instead.
        Vellezo.shared?.setUid(uid)
    }

    /**
     * 테스터 설정
     * - parameter isTester: 테스터 여부
     */
    @JvmStatic
    fun setIsTester(isTester: Boolean) {
        // Tester, allow-points and uid setters are all no-ops without the shared instance.
        Vellezo.shared?.isTester = isTester
    }


    /**
     * - parameter allowPoints: 포인트 적립 가능한 작업 유무를 필터링
     */
    @JvmStatic
    fun setAllowPoints(allowPoints: Boolean) {
        // Besides filtering, allowPoints forces VellezoConfig.infoBarHidden to read true.
        Vellezo.shared?.allowPoints = allowPoints
    }

    /**
     * 액션바 뒤로가기 아이콘을 개별적으로 지정합니다.
     *
     * - parameter drawable: 지정할 이미지
     */
    @JvmStatic
    fun setActionbarBackButton(drawable: Drawable) {
        VellezoInternal.customActionbarBackButtonDrawable = drawable
    }

    /**
     * 서포트 타이틀 aligment 조정을 위해 사용합니다.
     *
     * - parameter gravity Gravity
     */
    @JvmStatic
    fun setSupportPageTitleGravity(gravity: Int) {
        VellezoInternal.supportTitleTextGravity = gravity
    }

    /**
     * 오퍼월 리스트 기본 지원영역 메시지 변경
     */
    @JvmStatic
    fun setDefaultSupportDescription(s: String) {
        VellezoInternal.defaultSupportDescription = s
    }

    /**
     * sdk 로그 설정
     */
    @JvmStatic
    fun setDebugEnabled(isEnable: Boolean) {
        // One flag drives all four log levels; they cannot be toggled separately through this API.
        debugEnable = isEnable
        VellezoLogger.setUseInfoLog(debugEnable)
        VellezoLogger.setUseTraceLog(debugEnable)
        VellezoLogger.setUseWarnLog(debugEnable)
        VellezoLogger.setUseErrorLog(debugEnable)
    }

    @JvmStatic
    fun runTest() {
        VellezoInternal.runTest()
    }

    /**
     * 서버타입 설정
     */
    @JvmStatic
    fun setServer(server: Server) {
        VellezoInternal.server = server
    }

    @JvmStatic
    @get:JvmName("getcurrentServer")
    val currentServer: Server
        get() {
            return VellezoInternal.server
        }

    @JvmStatic
    fun setUseSystemDialogInWebView(boolean: Boolean){
        VellezoInternal.useSystemDialogInSharedWebview = boolean
    }

    @JvmStatic
    fun setConfig(config: VellezoConfig) {
        VellezoInternal.config = config
    }

    @JvmStatic
    fun getContactUrl(): String {
        return VellezoInternal.serverInfo.contactUrl
    }

    @JvmStatic
    fun setCustomOfferwallListFragment(fragmentClass: Class<out BaseOfferwallListFragment>) {
        VellezoInternal.offerwallListFragment = fragmentClass
    }

    @JvmStatic
    fun setCustomOfferwallDetailFragment(fragmentClass: Class<out BaseOfferwallDetailFragment>) {
        VellezoInternal.offerwallDetailFragment = fragmentClass
    }

    @JvmStatic
    fun setRewardUnit(rewardUnitName: String) {
        VellezoInternal.rewardUnitName = rewardUnitName
    }

    @JvmStatic
    fun setRewardTypeName(rewardTypeName: String) {
        VellezoInternal.rewardTypeName = rewardTypeName
    }
    /**
     * Null until VellezoInternal has been initialised, which is why most calls above use a safe
     * call.
     */
    private val shared: VellezoInternal? get() = VellezoInternal.shared

    val sdkVersion: String get() {
        return "2.3.2"
    }

    @JvmStatic
    fun getUid(): String? {
        // Returns null both before initialize and when no uid was set.
        return Vellezo.shared?.params?.uid
    }

    @JvmStatic
    fun getServerTime(): Long {
        // Adds the stored server time offset to device time; with no stored gap it defaults to 0
        // and returns plain device time. Example: device 1000 ms with gap 250 gives 1250.
        return System.currentTimeMillis() + PreferenceManager.getLong(PreferenceManager.Companion.Field.SERVER_TIME_GAP, 0L)
    }
}
