/*
 * Abstract base activity that wraps each subclass layout in a shared toolbar frame and keeps badge
 * and user data up to date. Badge counts for alarms, new shares, device media, trash and moments
 * are fetched on their own, written to BadgePreferences, then announced with a REFRESH_CATEGORY
 * bus event or gnbBadgeUpdate(). The user refresh in onResume is a chain: register user info, then
 * quota, then an optional family kickout dialog, then pay info, and finally the progress is
 * hidden. onBaseWorkDone runs the first-launch work once, gated by the is_refresh_badge_count
 * intent extra. hasNewBadge() turns the stored preferences into one badge type, checked in a fixed
 * order of priority.
 */
package com.naver.android.ndrive.ui.core

import android.annotation.SuppressLint
import android.content.Intent
import android.content.Loader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.api.ApiTrashApis
import com.naver.android.ndrive.api.CloudCallback
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.api.EmsApis
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository
import com.naver.android.ndrive.constants.apis.ApiHelper
import com.naver.android.ndrive.data.loader.NewPhotoMediaCountLoader
import com.naver.android.ndrive.data.model.home.GetNewShareCount
import com.naver.android.ndrive.data.model.home.GetPayUserInfo
import com.naver.android.ndrive.data.model.photo.AlbumInfoResponse
import com.naver.android.ndrive.data.model.photo.PhotoCookieResponse
import com.naver.android.ndrive.data.model.photo.addition.Addition
import com.naver.android.ndrive.model.notification.UnreadNotificationCountResponse
import com.naver.android.ndrive.model.waste.ListWasteResponse
import com.naver.android.ndrive.prefs.AppPreferences
import com.naver.android.ndrive.prefs.BadgePreferences
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.transfer.RxEventBus
import com.naver.android.ndrive.transfer.TransferRepository
import com.naver.android.ndrive.transfer.utils.AutoUploadUtils
import com.naver.android.ndrive.ui.actionbar.NewBadgeType
import com.naver.android.ndrive.ui.appwidget.GalleryWidgetUtils
import com.naver.android.ndrive.ui.common.AutoUploadGuideActivity
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.drawer.list.itemtype.DrawerScreenType
import com.naver.android.ndrive.ui.drawer.presentor.model.MenuEvent
import com.naver.android.ndrive.ui.family.FamilyKickoutAndFirstVisitDialog
import com.naver.android.ndrive.ui.transfer.AutoUploadConfirmActivity
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.rennedex.mybox.base.common.util.toDisplaySize
import com.nhn.android.ndrive.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Response
import timber.log.Timber
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * 액티비티들에서 공통으로 사용하는 로직을 담은 코어 부분
 * 상세내용:
 * - 툴바 및 overlay view 레이아웃
 * - 뱃지 정보 갱신
 * - 사용자 정보 갱신
 **/

abstract class NDriveNavigationActivity : NDriveBaseActivity() {

    companion object {
        private val TAG = NDriveNavigationActivity::class.java.name

        /**
         * Request codes are derived from one base, so REFRESH is 1174 and BASE_WORK is 1179.
         * onActivityResult tells the results apart by these values.
         */
        private const val REQUEST_CODE_AUTO_UPLOAD_GUIDE = 1173
        private const val REQUEST_CODE_REFRESH = REQUEST_CODE_AUTO_UPLOAD_GUIDE + 1

        /**
         * 100 * 1024 * 1024 = 104,857,600 bytes (100 MiB). Free device storage at or below this
         * shows the low-space notice.
         */
        private const val LOW_SPACE_THRESHOLD = 100 * 1024 * 1024L

        /**
         * onBaseWorkDone() 을 호출 시키기 위한 변수.
         * base_work_done_requestcode
         */
        private const val REQUEST_CODE_BASE_WORK = REQUEST_CODE_REFRESH + 5
    }

    /**
     * Set from the is_refresh_badge_count extra in onCreate. It is cleared only after the auto
     * upload guide does not start, so onBaseWorkDone runs the first-launch badge, space, pay info
     * and auto upload checks at most once per activity instance.
     */
    private var shouldRefreshBadgeCount = false
    private var showToolbar = true // 액션바 및 그 아래의 overlay view 표시 여부

    /**
     * Starts the quota stage of the user refresh chain. Its results arrive through the quota
     * LiveData that observeUserAndQuota registers.
     */
    private fun requestQuota2() {
        // 사용자 쿼타 조회
        userInfoViewModel.requestGetQuota()
    }

    /**
     * Last step of the user refresh chain, reached from both the success and failure paths of
     * requestPayUserInfo. It hides the progress shown under TAG and asks the already visible
     * category list to redraw.
     */
    private fun finishUserRefresh() {
        hideProgress(TAG)
        postRefreshCategory()
    }

    /**
     * Observers must be registered before the request is sent, so no user response is missed. The
     * progress shown here is hidden in finishUserRefresh once the pay info stage ends.
     */
    private fun reloadRegisterUserInfo() {
        // 1. 사용자 정보 세팅(레지스터 유저 인포)
        observeUserAndQuota()
        showProgress(TAG, false)
        userInfoViewModel.requestGetRegisterUserInfo()
    }

    private fun checkAvailableSpace() {
        val availableSpace = SpaceUtils.availableMemorySize
        // The comparison is inclusive, so exactly 100 MiB free still triggers the dialog. The size
        // is also logged under the UserCS tag in readable form.
        if (availableSpace <= LOW_SPACE_THRESHOLD) {
            showDialog(DialogType.NoticeAvailableSpace)
            Timber.tag("UserCS").i("Available storage size=%s", toDisplaySize(availableSpace))
        }
    }

    /**
     * 남은 기간이 7일(168시간) 에 해당될 때 !
     *
     */
    private fun getExpireBadgeType(
        expireDate: Date,
        product: UserPreferences.Product,
    ): NewBadgeType? {
        // remainDays counts whole days from one day after expireDate up to now. It is negative
        // before that point and positive after it. For example, expiry 3 days ahead gives now
        // minus (expiry + 1 day) = -4 days, so remainDays is -4 and the before-expire branch
        // applies. toDays truncates toward zero, so any gap under one full day in either direction
        // yields 0.
        val now = System.currentTimeMillis()
        val expireDateTime = expireDate.time + TimeUnit.DAYS.toMillis(1)
        val remainDays = TimeUnit.MILLISECONDS.toDays(now - expireDateTime)
        // 만료 당일
        if (remainDays == 0L && product.isFreeUser && !product.isAfterExpireTooltipShown) {
            return NewBadgeType.PAYMENT_AFTER_EXPIRE
        }
        // 만료 전
        if (remainDays in -7..0) {
            // Users paying regularly or holding a membership never get the before-expire badge,
            // nor does anyone who has already seen that tooltip.
            if (!product.isBeforeExpireTooltipShown &&
                !product.isPayingRegularly &&
                !product.isMembershipUser
            ) {
                return NewBadgeType.PAYMENT_BEFORE_EXPIRE
            }
            // 만료 후
        } else if (remainDays in 1..7) {
            if (!product.isAfterExpireTooltipShown) {
                return NewBadgeType.PAYMENT_AFTER_EXPIRE
            }
        }
        return null
    }

    private fun loadNewMediaCount() {
        // The loader is used one time with no LoaderManager: forceLoad starts it, and the listener
        // unregisters itself on completion. The count is stored as the new device media badge, and
        // then the home screen widgets are told to update. A null count throws at the !! here.
        val loader: Loader<Int?> = NewPhotoMediaCountLoader(applicationContext)
        loader.registerListener(
            0,
            object : Loader.OnLoadCompleteListener<Int?> {
                override fun onLoadComplete(
                    loader: Loader<Int?>,
                    count: Int?,
                ) {
                    loader.unregisterListener(this)
                    BadgePreferences.getInstance(applicationContext).setNewDeviceMediaCount(count!!)
                    GalleryWidgetUtils.sendBroadcastAppWidgetUpdate(applicationContext)
                }
            },
        )
        loader.forceLoad()
    }

    /**
     * 이미 카테고리가 표시된 상태에서 갱신이 필요할때 호출한다.
     */
    private fun postRefreshCategory() {
        RxEventBus.post(MenuEvent.REFRESH_CATEGORY)
    }

    /**
     * A network failure is ignored, and a response without a body is ignored too. Only a parsed
     * body updates the alarm count and triggers a category refresh.
     */
    private fun requestUnreadNotificationCount() {
        val call = EmsApis.client.getUnreadNotificationCount()
        call.enqueue(
            object : retrofit2.Callback<UnreadNotificationCountResponse?> {
                override fun onFailure(
                    call: Call<UnreadNotificationCountResponse?>,
                    t: Throwable,
                ) {
                }

                override fun onResponse(
                    call: Call<UnreadNotificationCountResponse?>,
                    response: Response<UnreadNotificationCountResponse?>,
                ) {
                    val body = response.body()
                    if (body != null) {
                        val count = body.count
                        BadgePreferences.getInstance(applicationContext).setNewAlarmCount(count)
                        postRefreshCategory()
                    }
                }
            },
        )
    }

    /**
     * Runs only when the launching intent carries extraNoLandingPage set to true. Auto upload must
     * also be enabled with autoUploadType equal to 902. It counts queued auto upload files that
     * still exist, and opens AutoUploadConfirmActivity when at least one exists.
     */
    @SuppressLint("CheckResult")
    private fun checkAutoUploadOnLanding() {
        val noLandingPage = intent.getBooleanExtra("extraNoLandingPage", false)
        if (!noLandingPage) {
            return
        }
        val preferences = SettingsPreferences.getInstance(this)
        if (!preferences.autoUpload) return
        if (preferences.autoUploadType != 902) return
        val repository = TransferRepository(this)
        showProgress()
        // The blocking queue query runs on the IO scheduler. The file-existence count inside
        // flatMap also runs off the main thread, on the thread where flatMap runs. An empty queue
        // skips the file check and reports 0. The result is delivered on the main thread. Adding
        // it to disposable ties the subscription to that container.
        Single
            .fromCallable { selectAutoUploadPrepareList(repository) }
            .subscribeOn(Schedulers.io())
            .flatMap { uploadList ->
                // 업로드 대기 목록이 있으면 실제로 존재하는 파일 개수를 센다
                if (uploadList.isEmpty()) {
                    Single.just(0)
                } else {
                    Single.fromCallable { AutoUploadUtils.checkFileExistCount(uploadList) }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onExistingCountResult(it) },
                { onAutoUploadError(it) },
            ).addTo(disposable)
    }

    private fun selectAutoUploadPrepareList(repository: TransferRepository) = repository.selectAutoUploadPrepareListBlocking()

    /**
     * The progress from checkAutoUploadOnLanding is hidden on both the success path and the error
     * path. A count of 0 ends quietly with no screen opened.
     */
    private fun onExistingCountResult(existCount: Int) {
        hideProgress()
        if (existCount > 0) {
            val intent = Intent(this, AutoUploadConfirmActivity::class.java)
            startActivity(intent)
        }
    }

    private fun onAutoUploadError(error: Throwable) {
        hideProgress()
    }

    /**
     * A property with a Unit getter: each read sends a new trash listing request and yields no
     * value. requestBadgeData reads it only to trigger the call. Only totalCount from the response
     * is used.
     */
    private val trashcanFileCount: Unit
        get() {
            ApiTrashApis.client
                .listWaste(
                    DriveConstants.Sort.NAME.value,
                    DriveConstants.Order.ASCENDING.value,
                    0,
                    1,
                ).enqueue(
                    object :
                        DriveApiCallback<ListWasteResponse>() {
                        override fun onResponse(response: ListWasteResponse) {
                            val totalCount = response.result.totalCount.toInt()
                            BadgePreferences.getInstance(this@NDriveNavigationActivity)
                                .setTrashcanFileCount(if (totalCount < 0) 0 else totalCount)
                            postRefreshCategory()
                        }

                        override fun onFailure(
                            errCode: Int,
                            errMessage: String?,
                        ) {
                        }
                    },
                )
        }

    /**
     * Fires four independent lookups. Three are network calls and one is a local loader. They are
     * not ordered, and each one updates its own preference value and refreshes the UI on its own.
     */
    private fun requestBadgeData() {
        // 안읽은 알람 개수 조회
        requestUnreadNotificationCount()
        // 새 공유 개수 조회
        requestNewShareCount()
        // 새로 추가된 기기 사진/동영상 카운트 조회 - DB
        loadNewMediaCount()
        // 휴지통 파일 개수 조회
        trashcanFileCount
    }

    /**
     * 새 공유 개수 조회.
     */
    private fun requestNewShareCount() {
        val call = EmsApis.client.getNewShareCount()
        call.enqueue(
            object : retrofit2.Callback<GetNewShareCount?> {
                override fun onFailure(
                    call: Call<GetNewShareCount?>,
                    throwable: Throwable,
                ) {
                }

                override fun onResponse(
                    call: Call<GetNewShareCount?>,
                    response: Response<GetNewShareCount?>,
                ) {
                    // A successful HTTP response with a missing body or missing count stores 0. An
                    // unsuccessful HTTP response shows the server error dialog and leaves the
                    // stored count unchanged. updateBadgeCount() is called after the new share
                    // count is set.
                    if (response.isSuccessful) {
                        val result = response.body()
                        val count = result?.resultvalue?.count ?: 0
                        BadgePreferences.getInstance(applicationContext).newShareCount = count
                        BadgePreferences.getInstance(applicationContext).updateBadgeCount()
                        postRefreshCategory()
                    } else {
                        showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, response)
                    }
                }
            },
        )
    }

    /**
     * Final network stage of the user refresh chain, and also called directly from onBaseWorkDone.
     * Every path ends in finishUserRefresh. A callback success with a nonzero resultCode shows an
     * error dialog but still updates the GNB badge.
     */
    private fun requestPayUserInfo() {
        EmsApis.client.callPayUserInfo().enqueue(
            object : CloudCallback<GetPayUserInfo>() {
                override fun onSuccess(payUserInfo: GetPayUserInfo) {
                    if (payUserInfo.resultCode == 0) {
                        // Pay info is stored in the product preferences, and expireDays is stored
                        // as the remaining payment days. A null result with resultCode 0 skips
                        // both steps.
                        if (payUserInfo.result != null) {
                            UserPreferences.getProduct(applicationContext)
                                .setGetPayUserInfo(payUserInfo.result)

                            val expireDays = payUserInfo.result.expireDays
                            val preferences = SettingsPreferences.getInstance(applicationContext)
                            preferences.setPaymentRemainedDays(expireDays)
                        }
                    } else {
                        showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, payUserInfo)
                    }
                    gnbBadgeUpdate()
                    finishUserRefresh()
                }

                override fun onFail(
                    errCode: Int,
                    errMessage: String?,
                ) {
                    finishUserRefresh()
                }
            },
        )
    }

    /**
     * Runs in two steps: first it fetches the moment last-access cookie, then it asks for the new
     * moment count since that time. Any failure at either step is ignored, and the stored moment
     * count is left as it was.
     */
    private fun requestMomentUpdateCount() {
        Timber.d("Request Moment Update Count")
        val repository = PhotoCommonLegacyRepository()
        repository
            .getMomentLastAccessDate()
            .enqueue(
                object : CloudCallback<PhotoCookieResponse>() {
                    override fun onSuccess(result: PhotoCookieResponse) {
                        var cookieValue: String? = null
                        // A missing or empty cookieList leaves cookieValue null.
                        result.resultValue?.cookieList?.takeIf { it.isNotEmpty() }?.let {
                            val cookie = it[0]
                            Timber.d("KEY : " + cookie.key + ", VALUE : " + cookie.value)
                            // The first cookie's value is sent as the gt: filter, and it is also
                            // saved as lastMomentAccessDate. Without a cookie, the count request
                            // goes out with a null filter.
                            cookieValue = "gt:" + cookie.value
                            UserPreferences.getInstance(applicationContext).lastMomentAccessDate = cookie.value
                        }
                        val additionalQueryList = ArrayList<String>().also {
                            it.add("event")
                            it.add("animation")
                        }
                        val builder = Addition.RequestBuilder.create().addCount()
                        repository
                            .requestNewMomentCount(
                                additionalQueryList,
                                cookieValue,
                                0,
                                builder.build(),
                            ).enqueue(
                                object : CloudCallback<AlbumInfoResponse?>() {
                                    override fun onSuccess(response: AlbumInfoResponse?) {
                                        // A response that ApiHelper rejects, or one without
                                        // resultValue, is sent to the empty onFail. A missing
                                        // addition returns silently. Only a full response updates
                                        // the moment badge and the GNB.
                                        if (!ApiHelper.isSuccess(
                                                ErrorDialogHelper.ServerType.NPHOTO,
                                                response,
                                                AlbumInfoResponse::class.java,
                                            )
                                        ) {
                                            onFail(
                                                ApiHelper.getResultCode(response),
                                                ApiHelper.getResultMessage(
                                                    response,
                                                ),
                                            )
                                            return
                                        }
                                        val resultValue = response!!.resultValue
                                        if (resultValue == null) {
                                            onFail(response.resultCode, response.resultMessage)
                                            return
                                        }
                                        val addition = resultValue.addition ?: return
                                        val newCount = addition.count
                                        Timber.d("New Moment Count : %d", newCount)
                                        BadgePreferences
                                            .getInstance(applicationContext)
                                            .setNewMomentCount(newCount)
                                        gnbBadgeUpdate()
                                    }

                                    override fun onFail(
                                        errCode: Int,
                                        errMessage: String?,
                                    ) {
                                    }
                                },
                            )
                    }

                    override fun onFail(
                        errCode: Int,
                        errMessage: String?,
                    ) {
                    }
                },
            )
    }

    /**
     ******************************************************************
     * [각 응답에 대한 콜백 리스너 설정]
     * 1) 유저정보
     * 2) 쿼타 정보
     * 3) 사용자 정보의 Invalidate
     ******************************************************************
     */
    private fun observeUserAndQuota() {
        // 먼저, removeObservers 호출
        userInfoViewModel.onUserResponseSuccess.removeObservers(this)
        userInfoViewModel.onUserResponseApiFail.removeObservers(this)
        userInfoViewModel.onUserResponseNetworkFail.removeObservers(this)
        userInfoViewModel.onUserResponseInvalidate.removeObservers(this)

        userInfoViewModel.onQuotaResponseSuccess.removeObservers(this)
        userInfoViewModel.onQuotaApiFail.removeObservers(this)
        userInfoViewModel.onQuotaResponseFail.removeObservers(this)

        // User Response 성공 / 실패 / 네트워크 에러 :
        // request Quota
        userInfoViewModel.onUserResponseSuccess.observe(this) { requestQuota2() }
        userInfoViewModel.onUserResponseApiFail.observe(this) { requestQuota2() }
        userInfoViewModel.onUserResponseNetworkFail.observe(this) { requestQuota2() }
        // User Invalidate 시: 서비스 이용 불가 다이얼로그 표시
        userInfoViewModel.onUserResponseInvalidate.observe(this) { showDialog(DialogType.CantUseService) }

        // Quota 응답 성공 : 킥아웃 안내 후 프로덕트 조회
        // 쿼타 실패시 : 프로덕트 조회
        userInfoViewModel.onQuotaResponseSuccess.observe(this) { onQuotaSuccessKickout() }
        userInfoViewModel.onQuotaApiFail.observe(this) { requestPayUserInfo() }
        userInfoViewModel.onQuotaResponseFail.observe(this) { requestPayUserInfo() }
    }

    private fun onQuotaSuccessKickout() {
        // 패밀리 킥아웃 및 최초 진입
        val preferences = UserPreferences.getInstance(applicationContext)
        // Only the dialog's click callback continues the chain. Until then, pay info is not
        // requested and the refresh progress stays visible.
        if (preferences.isKickoutAndFirstVisit) {
            // When the kickout dialog is shown, pay info is requested only when the dialog is
            // clicked.
            FamilyKickoutAndFirstVisitDialog.showDialog(
                this,
            ) { view: View -> this.onKickoutDialogClick(view) }
        } else {
            // 프로덕트 조회
            requestPayUserInfo()
        }
    }

    private fun onKickoutDialogClick(view: View) {
        requestPayUserInfo()
    }

    /**
     * 파일정리 뱃지 표시 여부.
     *
     * @param badgePreferences badgePreferences
     * @param product product
     */
    private fun shouldShowFileCleanBadge(
        badgePreferences: BadgePreferences,
        product: UserPreferences.Product,
    ): Boolean = !badgePreferences.isShownFileClean && !product.isPaidUser

    /**
     * Almost full means the unused space lies between 1 and the remote config threshold,
     * exclusive. With a threshold of 1000, 0 and 1000 are not almost full, but 999 is. The tooltip
     * shows only when almost full and not yet shown. Leaving the almost full state resets the
     * shown flag, so the tooltip can appear again the next time storage fills up.
     */
    private fun shouldShowAlmostFullTooltip(): Boolean {
        val preferences = SettingsPreferences.getInstance(applicationContext)
        val userPreferences = UserPreferences.getInstance(applicationContext)
        val userStorageUnused = preferences.unusedSpace
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val almostFullThreshold = remoteConfig.getLong("almostFullThreshold")
        val isAlmostFull = userStorageUnused in 1..<almostFullThreshold
        if (isAlmostFull && !userPreferences.isAlmostFullTooltipShown) {
            return true
        }
        if (!isAlmostFull) {
            userPreferences.isAlmostFullTooltipShown = false
        }
        return false
    }

    /**
     * 뱃지 갱신이 필요한 하위 클래스에서 호출한다.
     * 액티비티가 살아있을 때만 뱃지 데이터와 모먼트 갱신 개수를 조회한다.
     */
    protected fun refreshBadgesIfAlive() {
        // Returns early for an activity that is no longer alive, so no requests start for a
        // finished screen.
        if (!ActivityUtils.isAlive(this)) {
            return
        }
        requestBadgeData()
        requestMomentUpdateCount()
    }

    protected fun getShowToolbar(): Boolean = this.showToolbar

    /**
     * Hook for subclasses to redraw the GNB badge. It is called on resume, after pay info, and
     * after a new moment count. The base version does nothing.
     */
    open fun gnbBadgeUpdate() {}

    /**
     * Returns the first matching badge in this order: expiry, storage almost full, unread alarm,
     * new together item, file clean, and then NONE. The almost full check is nested inside the
     * expiry block, so it is reached only when the product has an expireDate and
     * showExpiredTooltip is set.
     */
    fun hasNewBadge(): NewBadgeType {
        val product = UserPreferences.getProduct(applicationContext)

        // 1. 기한만료 임박, 기한만료 경과 뱃지
        val expireDate = product.expireDate
        if (expireDate != null && product.showExpiredTooltip) {
            val returnType = getExpireBadgeType(expireDate, product)
            if (returnType != null) {
                return returnType
            }

            // 2. 용량 부족 상태
            if (shouldShowAlmostFullTooltip()) {
                return NewBadgeType.STORAGE_ALMOST_FULL
            }
        }

        val badgePreferences = BadgePreferences.getInstance(applicationContext)
        if (badgePreferences.newAlarmCount > 0) {
            return NewBadgeType.NEW_ALARM
        } else if (badgePreferences.newTogetherCount > 0) {
            return NewBadgeType.NEW_TOGETHER_EXIST
        } else if (shouldShowFileCleanBadge(badgePreferences, product)) {
            return NewBadgeType.NEW_FILE_CLEAN
        }
        return NewBadgeType.NONE
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        Timber.d("%s.onActivityResult()", javaClass.simpleName)
        // Both the guide result and the base work result run onBaseWorkDone again. A refresh
        // result reloads the category list only when it is RESULT_OK. All other codes go to the
        // superclass.
        when (requestCode) {
            REQUEST_CODE_AUTO_UPLOAD_GUIDE,
            REQUEST_CODE_BASE_WORK,
            -> onBaseWorkDone()
            REQUEST_CODE_REFRESH -> if (resultCode == RESULT_OK) postRefreshCategory()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBaseWorkDone() {
        Timber.d("%s.onBaseWorkDone()", javaClass.simpleName)
        // If the auto upload guide starts, the method returns with the flag still set. The guide's
        // result then calls onBaseWorkDone again through onActivityResult, and the first-launch
        // work runs once the guide no longer starts. The moment count request below runs on every
        // call.
        if (this.shouldRefreshBadgeCount) {
            if (AutoUploadGuideActivity.startActivityForResult(
                    this,
                    REQUEST_CODE_AUTO_UPLOAD_GUIDE,
                )
            ) {
                return
            }
            this.shouldRefreshBadgeCount = false
            requestBadgeData()
            checkAvailableSpace()
            requestPayUserInfo()
            checkAutoUploadOnLanding()
        }
        requestMomentUpdateCount()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once at creation. A later intent delivered to the same instance does not change it.
        this.shouldRefreshBadgeCount = intent.getBooleanExtra("is_refresh_badge_count", false)
    }

    override fun onResume() {
        super.onResume()
        gnbBadgeUpdate()
        // 갱신이 필요하다고 표시되어 있으면 사용자 정보 갱신 로직을 수행한다.
        if (SettingsPreferences.getInstance(this).isUpdateRequired) {
            SettingsPreferences.getInstance(this).isUpdateRequired = false
            reloadRegisterUserInfo()
        }
    }

    fun saveLastScreen(screenType: DrawerScreenType) {
        // Only a root activity records its screen type as the last screen, so screens stacked
        // above it do not overwrite the value.
        if (isRoot) {
            AppPreferences.getInstance(this).lastScreen = screenType.id
        }
    }

    /**
     * The given resId is never set as the content view directly. activity_navigation becomes the
     * content view, its toolbar becomes the action bar, and the subclass layout is inflated into
     * base_layout. The toolbar and overlay visibility is applied only here.
     */
    override fun setContentView(resId: Int) {
        super.setContentView(R.layout.activity_navigation)
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar?)
        LayoutInflater.from(this).inflate(resId, findViewById<View>(R.id.base_layout) as ViewGroup?, true)
        val overlayView = this.findViewById<View>(R.id.overlay_view)
        overlayView?.visibility = (if (showToolbar) View.VISIBLE else View.GONE)
        val toolbarLayout = this.findViewById<View>(R.id.toolbar_layout)
        toolbarLayout?.visibility = (if (showToolbar) View.VISIBLE else View.GONE)
    }

    /**
     * Must be called before setContentView to have an effect, because visibility is read only when
     * the layout is built.
     */
    protected fun setShowToolbar(showToolbar: Boolean) {
        this.showToolbar = showToolbar
    }
}
