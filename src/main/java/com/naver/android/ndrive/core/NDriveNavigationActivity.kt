/*
 * Base activity for the drive's navigation screens. It wraps each subclass layout in a shared
 * toolbar-and-banner frame. It also refreshes the counts and payment state kept in CountPrefs,
 * PaymentPrefs and UpdatePrefs, then asks subclasses to redraw badges through gnbBadgeUpdate. When
 * the launching intent asks for it, onBaseWorkDone runs a one-time startup batch: notices, badge
 * counts, a free-space check, payment info and an auto-upload check. It then always requests the
 * moment count. onResume can restart a LiveData chain that goes user info, then quota, then
 * payment info, and most network results end by posting REFRESH_CATEGORY so listeners re-read the
 * stored counts.
 */
package com.naver.android.ndrive.core

import android.annotation.SuppressLint
import android.content.Intent
import android.content.Loader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.naver.android.ndrive.R
import com.naver.android.ndrive.api.ApiResultCallback
import com.naver.android.ndrive.api.MomentApi
import com.naver.android.ndrive.api.ResponseCallback
import com.naver.android.ndrive.api.TrashApiService
import com.naver.android.ndrive.api.UserApiService
import com.naver.android.ndrive.constants.AppRunState
import com.naver.android.ndrive.constants.apis.ApiResultUtils
import com.naver.android.ndrive.data.model.home.PayUserInfoResponse
import com.naver.android.ndrive.data.model.home.ShareCountResponse
import com.naver.android.ndrive.data.model.photo.MomentAccessResponse
import com.naver.android.ndrive.data.model.photo.PhotoCountResponse
import com.naver.android.ndrive.data.model.photo.addition.PhotoAdditionInfo
import com.naver.android.ndrive.prefs.SettingsPreferences as AppPrefs
import com.naver.android.ndrive.prefs.CountPrefs
import com.naver.android.ndrive.prefs.PaymentPrefs
import com.naver.android.ndrive.prefs.UpdatePrefs
import com.naver.android.ndrive.sort.SortField
import com.naver.android.ndrive.sort.SortOrder
import com.naver.android.ndrive.transfer.TransferEventBus
import com.naver.android.ndrive.transfer.TransferRepository
import com.naver.android.ndrive.transfer.utils.FileExistChecker
import com.naver.android.ndrive.ui.actionbar.PaymentBadgeType
import com.naver.android.ndrive.ui.common.AutoUploadGuideActivity
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType as ErrorType
import com.naver.android.ndrive.ui.family.FamilyKickoutAndFirstVisitDialog
import com.naver.android.ndrive.ui.transfer.AutoUploadConfirmActivity
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.FileSizeFormatter
import com.nhn.android.ndrive.ui.appwidget.AppWidgetUtils
import com.nhn.android.navernotice.NaverNoticeManager
import event.NDriveCoreTransferEvent
import format.DisplaySizeFormatter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import loader.MediaCountLoader
import notification.UnreadNotificationResponse
import quota.QuotaResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import screen.ScreenType
import timber.log.Timber
import trash.TrashListResponse
import user.UserResult

/**
 * 실행조건
 * 1. [setContentView] 를 호출해야한다.
 */
abstract class NDriveNavigationActivity : BaseActivity() {

    /**
     * Read from the intent in onCreate and checked in onBaseWorkDone. It stays true while the
     * auto-upload guide is open, so the later onBaseWorkDone call made from onActivityResult still
     * runs the startup batch. It is cleared just before the batch runs, so the batch runs at most
     * once.
     */
    private var refreshBadgeCount: Boolean = false
    /**
     * Read only inside setContentView, so a change made through setBannerVisible after
     * setContentView does not change banners that are already shown.
     */
    private var bannerVisible: Boolean = true

    /**
     * 새로운 파일정리 추천 조건이 되었는지 여부를 반환합니다.
     * (1) 이전에 Tooltip을 보여준 적이 없고,
     * (2) 사용자가 유료회원이 아닐 경우,
     */
    private fun shouldShowFileClean(countPrefs: CountPrefs, product: PaymentPrefs.Product): Boolean {
        // Both conditions must hold. For example, once the file-clean tooltip is recorded as
        // shown, this returns false whether or not the user pays.
        return !countPrefs.isShownFileClean && !product.isPaidUser
    }

    /**
     * 용량부족 툴팁을 보여줄지 여부를 반환합니다.
     * 용량부족임계치는 Firebase Remote Config 에서 가져옵니다.
     * 남은 용량이 0보다 클 때만 용량부족으로 판단합니다.
     *
     * @return 용량부족 툴팁을 보여줄지 여부
     */
    private fun shouldShowAlmostFullTooltip(): Boolean {
        // Uses the application context so the prefs lookups do not depend on this activity
        // instance.
        val appPrefs = AppPrefs.getInstance(getApplicationContext())
        val productPrefs = PaymentPrefs.getInstance(getApplicationContext())

        val unusedSpace = appPrefs.unusedSpace
        // If the remote config has no value for this key, getLong yields 0, so the check below can
        // never be true.
        val almostFullThreshold =
            (FirebaseRemoteConfig.getInstance().getLong("almostFullThreshold"))

        // Zero or negative unused space is never treated as almost full. For example, with a
        // threshold of 500, an unused space of 300 gives true, while 0 or 600 gives false.
        val isStorageAlmostFull = unusedSpace > 0 && unusedSpace < almostFullThreshold

        // 스토리지가 용량부족 상태이고 툴팁을 표시한 적이 없을 경우
        if (isStorageAlmostFull && !productPrefs.isAlmostFullTooltipShown) {
            // This does not record the tooltip as shown. This method only ever clears that flag.
            return true
        }

        // 지금 상태가 용량부족이 아닐경우, 플래그를 초기화합니다.
        if (!isStorageAlmostFull) {
            // Clearing the flag here means the tooltip can appear again the next time storage
            // drops below the threshold.
            productPrefs.setAlmostFullTooltipShown(false)
        }
        return false
    }

    private fun requestQuota() {
        // The result comes back through the quota observers registered in removeUserObservers, and
        // each of them goes on to loadPayUserInfo.
        userInfoViewModel.requestGetQuota()
    }

    private fun hideProgressAndRefreshCategory() {
        // Ends the progress shown under TAG by reloadUserInfo. When the payment request started
        // from onBaseWorkDone, no TAG progress was shown.
        hideProgress(TAG)
        notifyRefreshCategory()
    }

    private fun reloadUserInfo() {
        // Observers are re-registered before the request is sent, so the response is observed and
        // repeated reloads do not stack observers. The progress shown next is hidden only at the
        // end of the user, quota and payment chain.
        removeUserObservers()
        showProgress(TAG, false)
        userInfoViewModel.requestGetRegisterUserInfo()
    }


    private fun checkAvailableSpace() {
        (FileSizeFormatter.getAvailableMemorySize()).let { availableSize ->
            if (availableSize <= AVAILABLE_SPACE_THRESHOLD) {
                showDialog(DialogType.NoticeAvailableSpace)
                // Logs the formatted free size under the UserCS tag.
                Timber.tag("UserCS").i(
                    "Available storage size=%s",
                    DisplaySizeFormatter.toDisplaySize(availableSize)
                )
            }
        }
    }

    /**
     * 만료일을 기준으로 툴팁 타입을 반환합니다.
     */
    private fun getPaymentTooltipType(expireDate: Date, product: PaymentPrefs.Product): PaymentBadgeType? {
        // The day delta counts from one day after expireDate. Negative values mean that point is
        // still ahead.
        val now = Date()

        // 만료일 + 1일 기준으로 경과한 일수
        val expireDateOrigin = expireDate.time + TimeUnit.DAYS.toMillis(1)
        // toDays truncates toward zero. So 15 hours after expireDate plus one day gives 0, and 12
        // hours before it also gives 0. The value 0 therefore covers about 48 hours, while −7
        // covers 7 to 8 days before.
        val expireDateOrigintToDay = TimeUnit.MILLISECONDS.toDays(now.time - expireDateOrigin)

        // This is checked before the 7-day window, so at delta 0 a free user who has not seen the
        // after-expire tooltip gets AFTER_EXPIRE. Anyone else falls through to the window below,
        // which also includes 0.
        if (expireDateOrigintToDay == 0L && product.isFreeUser && !product.isAfterExpireTooltipShown) {  // 만료일
            return PaymentBadgeType.PAYMENT_AFTER_EXPIRE
        } else if (
            expireDateOrigintToDay >= -7
            && expireDateOrigintToDay <= 0 // 7일 전
            && !product.isBeforeExpireTooltipShown // 7일 전의 툴팁을 열어 본적이 없는 경우
            && !product.isPayingRegularly // 정기결제자가 아닌경우
            && !product.isMembershipUser // 멤버십 사용자가 아닌경우
        ) {
            // 만료일 7일 전 ~ 만료당일 -> 만료될것 같음 toolTip 표시
            return PaymentBadgeType.PAYMENT_BEFORE_EXPIRE
        } else if (expireDateOrigintToDay >= 1 && expireDateOrigintToDay <= 7 && !product.isAfterExpireTooltipShown) {
            // 만료일 다음날 1일~7일까지
            return PaymentBadgeType.PAYMENT_AFTER_EXPIRE
        }
        // Null lets hasNewBadge go on to the storage check.
        return null
    }

    private fun loadNewDeviceMediaCount() {
        // The listener id 0 is passed to registerListener. The listener removes itself on the
        // first result, so each call gives one count and then a widget broadcast.
        val loader = MediaCountLoader(applicationContext)
        loader.registerListener(0, object : Loader.OnLoadCompleteListener<Int> {
            override fun onLoadComplete(cursorLoader: Loader<Int>, newCount: Int) {
                cursorLoader.unregisterListener(this)
                CountPrefs.getInstance(applicationContext).newDeviceMediaCount = newCount
                AppWidgetUtils.sendBroadcastAppWidgetUpdate(applicationContext)
            }
        })
        // forceLoad starts the load directly, because this loader is not managed by a
        // LoaderManager here.
        loader.forceLoad()
    }

    private fun notifyRefreshCategory() {
        // Listeners to this event re-read the counts that the methods here have just written to
        // prefs.
        TransferEventBus.post(NDriveCoreTransferEvent.REFRESH_CATEGORY)
    }

    /**
     * 새로운 알람 숫자를 갱신합니다.
     */
    private fun loadUnreadNotificationCount() {
        // This is a fire-and-forget request. Network failures are ignored, and the previous stored
        // count stays.
        val call =
            UserApiService.getClient().getUnreadNotificationCount()
        call.enqueue(object : Callback<UnreadNotificationResponse?> {
            override fun onResponse(
                call: Call<UnreadNotificationResponse?>,
                response: Response<UnreadNotificationResponse?>
            ) {
                // A null body, as Retrofit returns for non-2xx responses, stores nothing and posts
                // no refresh.
                response.body()?.let { responseBody ->
                    val unreadCount = responseBody.count
                    CountPrefs.getInstance(applicationContext).newAlarmCount = unreadCount

                    notifyRefreshCategory()
                }
            }

            override fun onFailure(call: Call<UnreadNotificationResponse?>, t: Throwable) {
            }
        })
    }

    /**
     * 자동업로드 > 폴더지정업로드 확인
     */
    @SuppressLint("CheckResult")
    private fun startAutoUploadIfNeeded() {
        // Only launches flagged with extraNoLandingPage are checked, and only when auto upload is
        // on with autoUploadType 902.
        if (intent.getBooleanExtra("extraNoLandingPage", false)) {
            val appPrefs = AppPrefs.getInstance(this@NDriveNavigationActivity)
            if (appPrefs.autoUpload &&
                appPrefs.autoUploadType == 902
            ) {
                // 폴더자동업로드 설정시
                // 폴더내 파일이 존재하는지 확인한다.
                val repository = TransferRepository(this)

                showProgress()

                // The prepare list is read on the io scheduler, and flatMap also runs there. An
                // empty list short-circuits to 0 without checking any files. Otherwise
                // FileExistChecker counts the entries whose files exist, and the result is
                // delivered on the main thread.
                val single = Single.fromCallable { repository.selectAutoUploadPrepareListBlocking() }.
                    subscribeOn(Schedulers.io()).
                    flatMap {
                        if (it.isEmpty()) Single.just(0) else Single.fromCallable {
                            FileExistChecker.checkFileExistCount(it)
                        }
                    }.
                    observeOn(AndroidSchedulers.mainThread())

                // The subscription is added to the shared disposable container, and progress is
                // hidden on both success and error.
                single.subscribe(
                    {
                        hideProgress()
                        // The confirm screen opens only when at least one prepared file still
                        // exists on the device.
                        if(it > 0) {
                            startActivity(Intent(this@NDriveNavigationActivity, AutoUploadConfirmActivity::class.java))
                        }
                     },
                    {
                        // An error only ends the progress, and no confirm screen is shown.
                        hideProgress()
                     }
                ).addTo(disposable)
            }
        }
    }

    /**
     * 새로운 알람, 새로운 공유함 갯수 갱신
     */
    private fun loadBadgeCounts() {
        // 새로운 알람 숫자를 갱신합니다.
        loadUnreadNotificationCount()

        // 새로운 공유함 숫자를 갱신합니다.
        loadNewShareCount()

        // 새로운 기기내 미디어 갯수를 갱신합니다.
        loadNewDeviceMediaCount()

        // 휴지통 파일 갯수를 갱신합니다.
        loadTrashcanFileCount()
    }

    /**
     * 새로운 공유 받은 항목 갯수를 갱신합니다.
     */
    private fun loadNewShareCount() {
        // The result is stored as newShareCount, and updateBadgeCount then recomputes the combined
        // badge.
        val call =
            UserApiService.getClient().getNewShareCount()
        call.enqueue(object : Callback<ShareCountResponse?> {
            override fun onResponse(
                call: Call<ShareCountResponse?>,
                response: Response<ShareCountResponse?>
            ) {
                // A successful response with no body or no resultvalue stores 0, which overwrites
                // any earlier count.
                if (response.isSuccessful) {
                    val result = response.body()
                    val newShareCount = result?.resultvalue?.count ?: 0

                    // 새로운 공유함 갯수 기록
                    CountPrefs.getInstance(applicationContext).newShareCount = newShareCount
                    CountPrefs.getInstance(applicationContext).updateBadgeCount()
                    notifyRefreshCategory()

                } else {
                    // HTTP errors show an error dialog, while transport failures in onFailure are
                    // ignored.
                    showErrorDialog(ErrorType.NDRIVE, response)
                }
            }

            override fun onFailure(call: Call<ShareCountResponse?>, t: Throwable) {
            }
        })
    }

    /**
     * 유저 결제 정보를 갱신한다.
     */
    private fun loadPayUserInfo() {
        // Besides the startup batch, this is the last step of the user, quota and payment chain.
        val call = UserApiService.getClient().callPayUserInfo()
        call.enqueue(object : ApiResultCallback<PayUserInfoResponse>() {
            override fun onSuccess(result: PayUserInfoResponse) {
                // Only result code 0 with a non-null result stores the product info and remaining
                // days. A non-zero code shows an error dialog instead.
                if (result.resultCode == 0) {
                    // 성공시
                    if (result.result != null) {
                        // 결제 정보 저장
                        PaymentPrefs.getProduct(applicationContext).setGetPayUserInfo(result.result)
                        AppPrefs.getInstance(applicationContext).setPaymentRemainedDays(result.result.expireDays)
                    }
                } else {
                    // 실패시 에러 표시
                    showErrorDialog(ErrorType.NDRIVE, result)
                }
                // 새로운 배지 유무를 갱신
                gnbBadgeUpdate()

                // On success, the badge update runs whatever the result code was. onFail skips the
                // badge update and only hides progress and refreshes the category.
                hideProgressAndRefreshCategory()
            }

            override fun onFail(code: Int, errorMessage: String?) {
                hideProgressAndRefreshCategory()
            }
        })
    }

    /**
     * 새로운 모멘트 갯수 불러오기
     */
    private fun requestMomentUpdateCount() {
        Timber.d("Request Moment Update Count")

        // 1. last date 파악
        val momentApi = MomentApi()
        // Two requests are chained: the last access cookie first, then the new-moment count since
        // that time. Failures in either step are ignored.
        momentApi.getMomentLastAccessDate().enqueue(object : ApiResultCallback<MomentAccessResponse>() {
            override fun onSuccess(result: MomentAccessResponse) {
                var clientTimeCursor: String? = null
                if (result.resultValue != null) {
                    // timestamp cursor 를 만들도록 한다.
                    // 아래 형식을 사용해야 나온다.
                    // gt:1633938730000
                    val cookieItems = result.resultValue.cookieList
                    // Only the first cookie is used. If there are none, the cursor stays null, and
                    // the count request is sent without a time bound.
                    if (!cookieItems.isNullOrEmpty()) {
                        val cookieItem = result.resultValue.cookieList[0]
                        Timber.d("KEY : " + cookieItem.key + ", VALUE : " + cookieItem.value)
                        // The cursor is "gt:" followed by the cookie value, and that same value is
                        // saved as the last moment access date.
                        clientTimeCursor = "gt:" + cookieItem.value

                        // last access date 를 저장한다.
                        PaymentPrefs.getInstance(applicationContext).setLastMomentAccessDate(cookieItem.value)
                    }
                }

                // 2. 카테고리 지정
                val categoryTypes = ArrayList<String>()
                // Only the event and animation categories are counted.
                categoryTypes.add("event")
                categoryTypes.add("animation")

                // 3. photoAdditionInfo 설정
                val photoAdditionInfo = PhotoAdditionInfo.Builder
                    .create()
                    .addCount()
                    .build()

                // 4. 요청 작성
                momentApi.requestNewMomentCount(categoryTypes, clientTimeCursor, 0, photoAdditionInfo)
                    .enqueue(object : ApiResultCallback<PhotoCountResponse?>() {
                        override fun onSuccess(response: PhotoCountResponse?) {
                            // An unsuccessful result is passed to this callback's own onFail,
                            // which does nothing, so the stored newMomentCount stays unchanged.
                            if (!ApiResultUtils.isSuccess(ErrorType.NPHOTO, response, PhotoCountResponse::class.java)) {
                                val code = ApiResultUtils.getResultCode(response)
                                val message = ApiResultUtils.getResultMessage(response)
                                onFail(code, message)
                            } else {
                                // A null resultValue also goes to onFail. A null addition returns
                                // quietly, and in neither case is the badge updated.
                                if (response!!.resultValue == null) {
                                    onFail(response.resultCode, response.resultMessage)
                                    return
                                }
                                if (response.resultValue.addition == null) {
                                    return
                                }
                                val count =
                                    response.resultValue.addition.count
                                Timber.d("New Moment Count : %d", count)
                                val countPrefs = CountPrefs.getInstance(applicationContext)
                                countPrefs.newMomentCount = count

                                // The badge is redrawn only after a fresh moment count has been
                                // stored.
                                gnbBadgeUpdate()
                            }
                        }

                        override fun onFail(code: Int, errorMessage: String?) {
                        }
                    })
            }

            override fun onFail(code: Int, errorMessage: String?) {
            }
        })
    }

    /**
     * 네이버 공지사항 정보를 가져온다.
     */
    private fun requestNaverNotice() {
        // Skips the notice request entirely unless AppRunState reports the app as running.
        if (!AppRunState.isRunning()) {
            return
        }
        val naverNoticeManager = NaverNoticeManager.getInstance()

        // The unread notice count is written to prefs only. This method posts no category refresh
        // and no badge update.
        naverNoticeManager.checkNewNoticeCount(this) { unreadCount ->
            Timber.d("NaverNotice.onNewNoticeCount() count=%s", unreadCount)
            CountPrefs.getInstance(applicationContext).newNoticeCount = unreadCount
        }

        // The completion handler is set before requestNaverNotice so the completion is not missed.
        // When savedUpdateInfo is null, the update prefs stay as they were.
        naverNoticeManager.setCompletedNaverNoticeHandler {
            Timber.d("NaverNotice.onCompletedNaverNotice()")
            naverNoticeManager.savedUpdateInfo?.also {
                val updatePrefs = UpdatePrefs.getInstance(applicationContext)
                updatePrefs.newAppVersionName = it.updateVersionName
                updatePrefs.newAppVersionCode = it.updateVersion
                Timber.d(
                    "Version Name = %s / Version Code = %s",
                    it.updateVersionName,
                    it.updateVersion
                )
            }
        }

        naverNoticeManager.requestNaverNotice(this)
    }

    /**
     * 휴지통 파일 카운트
     */
    private fun loadTrashcanFileCount() {
        // Asks for page 0 with size 1, because only totalCount is needed, not the items
        // themselves.
        val client = TrashApiService.getClient()
        client
            .listWaste(
                SortField.NAME.value,
                SortOrder.ASCENDING.value,
                0,
                1
            )
            .enqueue(object : ResponseCallback<TrashListResponse>() {
                override fun onResponse(response: TrashListResponse) {
                    var totalCount = response.result.totalCount.toInt()
                    // Negative totals are clamped to 0 before being stored.
                    if (totalCount < 0) totalCount = 0

                    // 휴지통 파일 갯수 기록
                    CountPrefs.getInstance(this@NDriveNavigationActivity).trashcanFileCount = totalCount

                    notifyRefreshCategory()
                }

                override fun onFailure(code: Int, errorMessage: String?) {
                }
            })
    }

    /**
     * Despite its name, this method also re-registers every observer after removing them. User
     * success, API failure and network failure all lead to quota. Invalidation only shows the
     * CantUseService dialog and stops the chain. Every quota outcome leads to loadPayUserInfo.
     */
    private fun removeUserObservers() {
        userInfoViewModel.onUserResponseSuccess.removeObservers(this)
        userInfoViewModel.onUserResponseApiFail.removeObservers(this)
        userInfoViewModel.onUserResponseNetworkFail.removeObservers(this)
        userInfoViewModel.onUserResponseInvalidate.removeObservers(this)
        userInfoViewModel.onQuotaResponseSuccess.removeObservers(this)
        userInfoViewModel.onQuotaApiFail.removeObservers(this)
        userInfoViewModel.onQuotaResponseFail.removeObservers(this)

        val onUserResponseSuccess = userInfoViewModel.onUserResponseSuccess
        // FunctionObserver compares by the wrapped lambda, and removeObservers above has already
        // cleared this owner's observers.
        onUserResponseSuccess.observe(this, FunctionObserver { userResult ->
            // 유저정보 성공/실패시 모두 쿼터 정보를 가져오도록한다.
            requestQuota()
        })

        val onUserResponseApiFail = userInfoViewModel.onUserResponseApiFail
        onUserResponseApiFail.observe(this, FunctionObserver { userResult: UserResult ->
            requestQuota()
        })

        val onUserResponseNetworkFail = userInfoViewModel.onUserResponseNetworkFail
        onUserResponseNetworkFail.observe(this, FunctionObserver { userResult ->
            requestQuota()
        })

        val onUserResponseInvalidate = userInfoViewModel.onUserResponseInvalidate
        // The chain stops here, because no quota request is made for an invalid user.
        onUserResponseInvalidate.observe(this, FunctionObserver { userResult ->
            showDialog(DialogType.CantUseService)
        })

        val onQuotaResponseSuccess = userInfoViewModel.onQuotaResponseSuccess
        onQuotaResponseSuccess.observe(this, FunctionObserver {
            // Each quota success reads the kickout state again from PaymentPrefs.
            val productPrefs: PaymentPrefs = PaymentPrefs.getInstance(getApplicationContext())

            if (productPrefs.isKickoutAndFirstVisit()) {
                // When the dialog shows, loadPayUserInfo runs only after it closes.
                FamilyKickoutAndFirstVisitDialog.showDialog(this) {
                    loadPayUserInfo()
                }
            } else {
                // 새로운 배지 판정을 위해서 서버로부터 결제여부를 알아낸다.
                loadPayUserInfo()
            }
        })

        val onQuotaApiFail = userInfoViewModel.onQuotaApiFail
        // Quota failures still go on to payment info, so the progress from reloadUserInfo is
        // always hidden when that request finishes.
        onQuotaApiFail.observe(this, FunctionObserver { quotaResult: QuotaResult ->
            loadPayUserInfo()
        })

        val onQuotaResponseFail = userInfoViewModel.onQuotaResponseFail
        onQuotaResponseFail.observe(this, FunctionObserver { nDriveResult ->
            loadPayUserInfo()
        })
    }

    /**
     * 배지를 갱신한다. 하위 클래스에서 재정의한다.
     */
    open fun gnbBadgeUpdate() {

    }

    /**
     * Call this before setContentView, because the banners read the value only at that point.
     */
    protected fun setBannerVisible(visible: Boolean) {
        bannerVisible = visible
    }

    /**
     * 초기 데이터를 업데이트한다.
     */
    protected fun loadInitialData() {
        // Does nothing when ActivityUtils reports the activity as not alive, so no request is
        // started.
        if (!ActivityUtils.isAlive(this)) {
            return
        }

        // Unlike the startup batch, this does not request notices, payment info or a free-space
        // check.
        loadBadgeCounts()
        requestMomentUpdateCount()
    }

    protected val isBannerVisible: Boolean
        get() = bannerVisible

    /**
     * 새로운 배지를 붙일 조건이 되었는지 체크하고 해당하는 NEW 배지를 불러오는 메소드
     */
    fun hasNewBadge(): PaymentBadgeType {
        // The first match wins, in this order: payment tooltip, almost-full storage, alarms,
        // together items, file clean, then NONE. The first two are checked only when expireDate is
        // non-null and showExpiredTooltip is set, so without an expire date the storage badge
        // never appears.
        val product = PaymentPrefs.getProduct(applicationContext)
        product.expireDate?.let {
            if (product.showExpiredTooltip) {
                // Because let is inline, this return leaves hasNewBadge itself.
                getPaymentTooltipType(it, product)?.let { return it }
                if (shouldShowAlmostFullTooltip()) {
                    return PaymentBadgeType.STORAGE_ALMOST_FULL
                }
            }
        }

        val count = CountPrefs.getInstance(applicationContext)
        val newAlarmCount = count.newAlarmCount
        if (newAlarmCount > 0) {
            return PaymentBadgeType.NEW_ALARM
        }

        val newTogetherCount = count.newTogetherCount
        if (newTogetherCount > 0) {
            return PaymentBadgeType.NEW_TOGETHER_EXIST
        }

        if (shouldShowFileClean(count, product)) {
            return PaymentBadgeType.NEW_FILE_CLEAN
        }

        return PaymentBadgeType.NONE
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.d("%s.onActivityResult()", javaClass.simpleName)

        // Results from the guide and confirm screens resume onBaseWorkDone whatever the resultCode
        // is. The refresh code posts a category refresh only on RESULT_OK.
        when (requestCode) {
            REQUEST_AUTO_UPLOAD_GUIDE,
            REQUEST_AUTO_UPLOAD_CONFIRM -> onBaseWorkDone()
            REQUEST_REFRESH_CATEGORY -> {
                if (resultCode == RESULT_OK) {
                    notifyRefreshCategory()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * 베이스 액티비티의 기본 작업이 완료되었을때의 이벤트
     */
    override fun onBaseWorkDone() {
        Timber.d("%s.onBaseWorkDone()", javaClass.simpleName)
        // If the flag is false, only the moment count below is requested.
        if (refreshBadgeCount) {
            // The return value reports whether the guide was launched. Its result comes back
            // through onActivityResult with REQUEST_AUTO_UPLOAD_GUIDE, which calls this method
            // again.
            val isAutoUploadGuideShown = AutoUploadGuideActivity.startActivityForResult(
                this,
                REQUEST_AUTO_UPLOAD_GUIDE
            )

            // 자동업로드 가이드 팝업을 보여줄 경우, onBaseWorkDone()을 지연시킵니다.
            if (isAutoUploadGuideShown) {
                // refreshBadgeCount is left true here, so the batch below runs on that later call.
                return
            }

            // 아래 내용을 2번 실행할 필요는 없으니까 초기화해 둡니다.
            refreshBadgeCount = false

            // (1) 공지사항 요청, (2) 새로운 알람갯수 갱신, (3) 새로운 공유 갯수 갱신, (4) 새로운 기기내 미디어갯수 갱신
            requestNaverNotice()
            // loadBadgeCounts also refreshes the trashcan file count.
            loadBadgeCounts()

            // 저장소 부족 여부 확인
            checkAvailableSpace()

            // 결제 정보 요청
            loadPayUserInfo()

            // 자동업로드 > 폴더자동업로드 설정의 추가된 신규 파일 확인
            startAutoUploadIfNeeded()
        }

        // 새로운 모멘트 정보 불러오기 : 시작시에는 항상 아래를 호출해야 한다.
        requestMomentUpdateCount()
    }

    override fun onCreate(bundle: Bundle?) {
        // The flag is read after super.onCreate, from the launching intent only.
        super.onCreate(bundle)
        // Intent에서 extra 수신
        refreshBadgeCount = intent.getBooleanExtra("is_refresh_badge_count", false)
    }

    /**
     * Badges are redrawn from the stored prefs on every resume, before any network refresh
     * finishes.
     */
    override fun onResume() {
        super.onResume()

        // 뱃지 갱신
        gnbBadgeUpdate()

        // 업데이트가 필요한 상태이면 사용자 정보를 다시 요청한다.
        if (AppPrefs.getInstance(this).isUpdateRequired) {
            // 중요Field 갱신을 위해서 Required 플래그를 제거해 놓습니다.
            AppPrefs.getInstance(this).setUpdateRequired(false)

            // 중요Field 갱신을 위해서 사용자 정보를 다시 요청합니다.
            reloadUserInfo()
        }
    }

    /**
     * 다시 실행 가능하게 만들기 위해서 마지막 화면의 위치를 기억해 놓는다.
     */
    fun saveLastScreen(screenType: ScreenType) {
        // The screen id is stored only when saveLastScreenEnabled is true.
        if (saveLastScreenEnabled) {
            UpdatePrefs.getInstance(this).setLastScreen(screenType.id)
        }
    }

    /**
     * 본인이 만든 view layout 을 content 영역에 집어넣는다.
     */
    override fun setContentView(layoutResID: Int) {
        // The shared frame is inflated first. The subclass layout is then attached inside
        // R.id.content, so the toolbar and banners come from the shared layout.
        super.setContentView(R.layout.activity_ndrive_navigation)
        val mToolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(mToolbar)

        val content = findViewById<ViewGroup>(R.id.content)
        LayoutInflater.from(this).inflate(layoutResID, content, true)

        // 배너 표시 여부에 따라 업데이트 배너를 보여준다.
        val updateBanner = findViewById<View>(R.id.base_update_root)
        // Either banner view may be missing, and a missing view is skipped.
        if (updateBanner != null) {
            updateBanner.visibility = if (bannerVisible) View.VISIBLE else View.GONE
        }

        // meta item 배너.
        val metaItem = findViewById<View>(R.id.meta_item)
        metaItem?.visibility = if (bannerVisible) View.VISIBLE else View.GONE
    }

    companion object {

        /**
         * Used as the progress key in showProgress and hideProgress, so these calls pair only with
         * each other.
         */
        private val TAG: String = NDriveNavigationActivity::class.java.name

        // 새로운 배지 확인 후 자동업로드 가이드 팝업을 비동기처리합니다.
        private const val REQUEST_AUTO_UPLOAD_GUIDE = 1173
        /**
         * The confirm code is handled in onActivityResult in the same way as the guide code.
         */
        private const val REQUEST_AUTO_UPLOAD_CONFIRM = 1179

        // 결과가 성공이면 카테고리를 업데이트하기 위한 requestCode 입니다.
        private const val REQUEST_REFRESH_CATEGORY = 1174

        // 가용 저장용량 100MB 이하면 알럿을 띄운다.
        private const val AVAILABLE_SPACE_THRESHOLD = (100 * 1024 * 1024).toLong()
    }
}
