/*
 * Decides which main-screen popups and banners to show, and signals each one through its own
 * MutableSharedFlow for the screen to collect. All checks run in one viewModelScope coroutine in a
 * fixed order: storage first, then force update, the bottom banner, one priority popup and one top
 * banner. Any step that returns true skips the rest. The gates read preference singletons,
 * Firebase Remote Config and the notice API, and tryHttpCatch turns API failures into "nothing
 * shown". The flows have no replay or buffer, so an emit with no collector is dropped; otherwise
 * emit suspends until every collector receives it, which makes the chain wait on the UI.
 */
package com.naver.android.ndrive.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import coil3.network.HttpException
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.naver.android.ndrive.api.NoticeApis
import com.naver.android.ndrive.data.model.unsnotice.NoticeDetailResponse
import com.naver.android.ndrive.prefs.AppFirstRunPreferences
import com.naver.android.ndrive.prefs.CloudBannerPreferences
import com.naver.android.ndrive.prefs.OnetimeTooltipPreferences
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.transfer.status.DownloadTransferStatus
import com.naver.android.ndrive.transfer.status.ManualUploadTransferStatus
import com.naver.android.ndrive.ui.common.AppSettingUtils
import com.naver.android.ndrive.utils.SpaceUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 메인 화면 팝업·배너의 노출 여부를 판단해 단발 플로우로 방출
 */
class MainPopupViewModel(application: Application) : AndroidViewModel(application) {
    /** 데이터 초과 팝업 */
    val storagePopup = MutableSharedFlow<Unit>()
    /** 강제업데이트 팝업 */
    val forceUpdatePopup = MutableSharedFlow<NoticeDetailResponse>()
    /** 하단 배너 */
    val bottomBanner = MutableSharedFlow<Unit>()
    /** 배터리 설정 안내 팝업 */
    val batteryLimitPopup = MutableSharedFlow<Unit>()
    /** 광고성 푸시 알림 동의 팝업 */
    val adsPushPopup = MutableSharedFlow<Unit>()
    /** 업로드 용량 안내 팝업 */
    val uploadSizePopup = MutableSharedFlow<Unit>()
    /** 공지사항 탑배너 */
    val noticeTopBanner = MutableSharedFlow<NoticeDetailResponse>()
    /** 전송 트러블 슈팅 배너 */
    val transferTroubleShootingBanner = MutableSharedFlow<Unit>()
    /** 자동 업로드 앱 최적화 배너 */
    val autoUploadTroubleShootingBanner = MutableSharedFlow<Unit>()

    private val appPrefs = AppFirstRunPreferences.getInstance(application)
    private val settingsPrefs = SettingsPreferences.getInstance(application)
    private val userPrefs = UserPreferences.getInstance(application)
    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * When isMove is true, the bottom banner and the top banner are skipped. For example, with
     * isMove true and no forced update, a pending battery guide still emits batteryLimitPopup.
     */
    fun showPopups(isMove: Boolean = false) {
        viewModelScope.launch {
            // Returns nothing, so showing the storage popup never stops the later popups in the
            // same call.
            showStoragePopupIfNeeded()
            // The force-update check returns true only when it emits, which ends the chain.
            if (showForceUpdatePopupIfNeeded()) return@launch
            if (!isMove) {
                if (showBottomBannerIfNeeded()) return@launch // 하단 배너
            }
            if (showPriorityPopups()) return@launch // 조건에 따라 한개만
            if (!isMove) showPriorityTopBanner() // 조건에 따라 한개만
        }
    }

    private suspend fun showPriorityTopBanner() {
        // 0 또는 1 개 방출
        if (showNoticeTopBanner()) return
        showTransferTopBanner()
    }

    /**
     * Stops at the first check that emits, so at most one of the battery, upload-size and ads-push
     * popups appears per call, in that priority.
     */
    suspend fun showPriorityPopups(): Boolean {
        if (showBatteryLimitPopupIfNeeded()) return true
        if (showUploadSizePopupIfNeeded()) return true
        if (showAdsPushPopupIfNeeded()) return true
        return false
    }

    private suspend fun showStoragePopupIfNeeded() {
        if (appPrefs.shouldShowDataExceeded()
            && SpaceUtils.isDataExceeded(getApplication())
        ) {
            // The flag is cleared before emitting, so the popup is offered only once, even if no
            // collector is active and the emission is dropped.
            appPrefs.setShouldShowDataExceededDialog(false)
            storagePopup.emit(Unit)
        }
    }

    private suspend fun showBottomBannerIfNeeded(): Boolean {
        // A stored banner under this key is the only condition; the banner object itself is not
        // passed to the collector.
        val banner = CloudBannerPreferences.getInstance(getApplication()).find("AUE")
        return if (banner != null) {
            bottomBanner.emit(Unit)
            true
        } else false
    }

    private suspend fun showBatteryLimitPopupIfNeeded(): Boolean {
        if (!settingsPrefs.autoUpload) return false
        if (AppSettingUtils.isIgnoringBatteryOptimizations()) return false
        if (!appPrefs.shouldShowBatterySettingGuide()) return false
        if (!AppSettingUtils.needBatterySettings()) return false

        // Reached only when all four guards pass: auto upload on, battery optimizations not
        // ignored, the guide flag still set, and needBatterySettings true.
        batteryLimitPopup.emit(Unit)
        return true
    }

    private suspend fun showTransferTopBanner() {
        // If battery optimizations are ignored and notifications are enabled, neither
        // troubleshooting banner is considered.
        if (AppSettingUtils.isIgnoringBatteryOptimizations() && AppSettingUtils.areNotificationsEnabled()) {
            return
        }

        when {
            // The auto-upload banner wins; the transfer banner is only checked when this one is
            // not shown.
            UploadTooltipManager.shouldShowAutoUploadTroubleshootingBanner() && settingsPrefs.autoUpload -> {
                autoUploadTroubleShootingBanner.emit(Unit)
                return
            }
            // 업로드/다운로드 남은 건수의 첫 값만 확인
            else -> combine(
                ManualUploadTransferStatus.countInfo.filterNotNull().take(1),
                DownloadTransferStatus.countInfo.filterNotNull().take(1)
            ) { uploadCount, downloadCount ->
                if (UploadTooltipManager.shouldShowTransferTroubleshootingBanner()
                    && (uploadCount.remainCount > 0 || downloadCount.remainCount > 0)
                ) {
                    // Emits when at least one transfer is still pending. For example, upload
                    // remain 0 and download remain 2 shows the banner. Each source takes one
                    // non-null value, so collect returns after a single pairing, but it keeps
                    // suspending until both counts are non-null.
                    transferTroubleShootingBanner.emit(Unit)
                }
            }.collect()
        }
    }

    private suspend fun showUploadSizePopupIfNeeded(): Boolean {
        if (!appPrefs.shouldShowUploadSizeGuide()) return false
        uploadSizePopup.emit(Unit)
        return true
    }

    private suspend fun showForceUpdatePopupIfNeeded(): Boolean {
        // Only the first notice from getNotices(true) is checked. A failure gives null, which
        // becomes false, so the chain goes on to the next steps.
        val result = tryHttpCatch("ForceUpdate Notices API") {
            val notices = NoticeApis.client.getNotices(true)
            if (notices.item.isEmpty()) return@tryHttpCatch false

            val detail = NoticeApis.client.getNoticesDetail(
                notices.item.first().id
            )
            if (detail.appUpdateForce) {
                forceUpdatePopup.emit(detail)
            }
            detail.appUpdateForce
        }

        return result ?: false
    }

    private suspend fun showNoticeTopBanner(): Boolean {
        val onetimeTooltipPref = OnetimeTooltipPreferences(getApplication())
        val result = tryHttpCatch("NoticeTopBanner API") {
            val notices = NoticeApis.client.getNotices(false)
            if (notices.item.isEmpty()) return@tryHttpCatch false

            val item = notices.item.first()
            val updatePopupId = onetimeTooltipPref.updatePopupId
            // A stored id equal to the first notice's id means this notice was already shown. For
            // example, stored 42 and first id 42 returns false without the detail request; -1
            // never counts as a match.
            if (updatePopupId != -1L && updatePopupId == item.id) return@tryHttpCatch false

            val detail = NoticeApis.client.getNoticesDetail(
                item.id
            )
            // Only notice code UPDATE, in any letter case, becomes a top banner. Other codes
            // return false, so the transfer banner is tried next.
            if (!detail.appNoticeCode.equals("UPDATE", ignoreCase = true)) return@tryHttpCatch false

            noticeTopBanner.emit(detail)
            // The id is saved only after a successful emit, so the same notice appears as a top
            // banner at most once.
            onetimeTooltipPref.updatePopupId = item.id
            true
        }

        return result ?: false
    }

    /**
     * 광고 푸시 동의 팝업
     */
    private suspend fun showAdsPushPopupIfNeeded(): Boolean {
        if (userPrefs.isPushAdsAccepted()) return false
        if (!appPrefs.shouldShowAllowPushAdsDialog()) return false

        // Remote Config is the final switch; getBoolean gives false when no value has been set.
        if (remoteConfig.getBoolean("showAllowPushAdsDialog")) {
            adsPushPopup.emit(Unit)
            return true
        }
        return false
    }

    /**
     * HttpException and other exceptions are logged and become null. CancellationException is
     * rethrown, so cancelling viewModelScope still ends the coroutine instead of being treated as
     * a failed call.
     */
    private suspend fun <T> tryHttpCatch(name: String, block: suspend () -> T): T? = try {
        block()
    } catch (e: HttpException) {
        Timber.w("$name HttpException ErrorCode: ${e.response.code} message: ${e.message}")
        null
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.w("$name Exception: $e")
        null
    }
}
