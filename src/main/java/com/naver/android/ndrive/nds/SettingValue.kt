/*
 * Gathers the app's current settings into one flat record and turns it into JSON keyed by the
 * serialized names. The sources are several preference stores, the home-screen widget manager and
 * system notification and battery state. The no-argument create pulls the preference singletons
 * from the application context and passes them to the testable create. That create fills each
 * constructor argument through one small mapper, many of which turn stored integer codes into
 * short lowercase labels. toJson then picks one of two Gson setups depending on autoUpload, so
 * which keys appear depends on that flag.
 */
package com.naver.android.ndrive.nds

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatDelegate
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.constants.Timeline
import com.naver.android.ndrive.constants.ViewMode
import com.naver.android.ndrive.data.preferences.VaultPreferencesRepository
import com.naver.android.ndrive.data.preferences.vaultDataStore
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.prefs.ViewPropertyPreferences
import com.naver.android.ndrive.prefs.WidgetPreferences
import com.naver.android.ndrive.ui.common.AppSettingUtils
import com.naver.android.ndrive.ui.widget.PhotoWidgetConstants
import com.naver.android.ndrive.ui.widget.PhotoWidgetProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.future
import kotlin.math.ln
import kotlin.math.pow

data class SettingValue(
    // 사용자 플랜
    @field:Expose
    @field:SerializedName("setting_payment")
    val payment: String,

    @field:Expose
    @field:SerializedName("setting_upsize_photo")
    val photoUploadSize: String,

    @field:Expose
    @field:SerializedName("setting_upsize_video")
    val videoUploadSize: String,

    @field:Expose
    @field:SerializedName("setting_upcount")
    val uploadCount: String,

    // 자동 업로드 사용 여부
    @field:Expose
    @field:SerializedName("setting_autoup")
    val autoUpload: Boolean,

    // 자동 업로드 시 선택 타입 모드 (전체 / 선택(사진 / 영상)) 파라메터 값
    @field:SerializedName("setting_autoup_select")
    val autoUploadSelect: Boolean,

    // 자동 업로드 파일 타입이 "선택"일시 자동업로드를 할 타입
    @field:SerializedName("setting_autoup_target")
    val autoUploadTarget: String,

    // 옵션 - 스크린샷 제외 체크 여부. false(스샷 업로드) , true(스샷 미업로드)
    @field:SerializedName("setting_autoup_screenshot")
    val autoUploadScreenshot: Boolean,

    // 캐비닛 초기뷰 파라메터 값
    @field:Expose
    @field:SerializedName("setting_mainview")
    val mainView: String,

    // 동영상 업로드 품질 파라메터 값
    @field:Expose
    @field:SerializedName("setting_videoquality")
    val videoQuality: String,

    // 앱 화면 모드 (모드 / 어둡게 / 밝게) 파라메터 값
    @field:Expose
    @field:SerializedName("setting_displaystyle")
    val displayStyle: String,

    // 사진 보기 스케일 옵션 파라메터 값
    @field:Expose
    @field:SerializedName("setting_photoview")
    val photoView: String,

    // 잠금폴더 파라메터 값
    @field:Expose
    @field:SerializedName("setting_lockedfolder")
    val lockedFolder: Boolean,

    // 최근 업로드 사용 여부 파라메터 값
    @field:Expose
    @field:SerializedName("setting_recentupdateon")
    val recentUploadOn: Boolean,

    // 최근 열기 사용 여부 파라메터 값
    @field:Expose
    @field:SerializedName("setting_recentopenon")
    val recentAccessOn: Boolean,

    // 캐비닛 > 폴더/파일 보기설정 (썸네일/리스트) 파라메터 값
    @field:Expose
    @field:SerializedName("viewmode_filelist")
    val fileListViewMode: String,

    // 캐비닛 > 사진 보기설정 (날짜별/월별/연별/모두) 파라메터 값
    @field:Expose
    @field:SerializedName("viewmode_allphoto")
    val allPhotoViewMode: String,

    // 위젯 설정 여부 설정/미설정 파라메터 값
    @field:Expose
    @field:SerializedName("widget")
    val widget: Boolean,

    // 전체 사진 위젯 개수
    @field:Expose
    @field:SerializedName("widget_allphoto")
    val widgetAllPhoto: Int?,

    // 메모리 앨범 위젯 개수
    @field:Expose
    @field:SerializedName("widget_album")
    val widgetAlbum: Int?,

    // 좋아요(즐겨찾기) 위젯 개수
    @field:Expose
    @field:SerializedName("widget_favorite")
    val widgetFavorite: Int?,

    // 24시간 스토리 위젯 개수
    @field:Expose
    @field:SerializedName("widget_story")
    val widgetStory: Int?,

    @field:Expose
    @field:SerializedName("setting_uploadfavorites")
    val syncFavorite: Boolean,

    @field:Expose
    @field:SerializedName("devicesetting_alarm")
    val isEnableAlarm: Boolean,

    @field:Expose
    @field:SerializedName("devicesetting_battery")
    val batterySettingState: String,
) {
    companion object {
        /**
         * Each call reads the preference singletons fresh, so the result is a snapshot at call
         * time. The !! below makes a null SettingsPreferences fail here with a
         * NullPointerException.
         */
        @JvmStatic
        fun create(): SettingValue {
            val context = NaverNDriveApplication.getContext()
            val settingsPreferences = SettingsPreferences.getInstance(context)
            val vaultPreferences = VaultPreferencesRepository(context.vaultDataStore)
            val userPreferences = UserPreferences.getInstance(context)
            val userProduct = UserPreferences.getProduct(context)
            val viewPropertyPreferences = ViewPropertyPreferences.getInstance(context)
            return create(
                settingsPreferences!!,
                vaultPreferences,
                userPreferences,
                userProduct,
                viewPropertyPreferences,
            )
        }

        /**
         * Only the preference-backed fields come from the parameters. Widget counts, hasWidgets,
         * notification state and battery state still query the system through the application
         * context, so a test of this overload depends on that environment too.
         */
        @VisibleForTesting
        fun create(
            settingsPreferences: SettingsPreferences,
            vaultPreferences: VaultPreferencesRepository,
            userPreferences: UserPreferences,
            productPreferences: UserPreferences.Product,
            viewPropertyPreferences: ViewPropertyPreferences,
        ): SettingValue {
            return SettingValue(
                productQuotaName(productPreferences),
                photoUploadSizeName(settingsPreferences),
                videoUploadSizeName(settingsPreferences),
                uploadCountName(settingsPreferences),
                autoUploadEnabled(settingsPreferences),
                isAutoUploadTypeSelected(settingsPreferences),
                autoUploadTargetName(settingsPreferences),
                excludeScreenshots(settingsPreferences),
                firstScreenName(settingsPreferences),
                videoQualityName(settingsPreferences),
                appThemeName(settingsPreferences),
                photoViewerScaleName(settingsPreferences),
                isLockedFolderEnabled(vaultPreferences),
                useRecentUpload(userPreferences),
                useRecentAccess(userPreferences),
                listViewModeName(viewPropertyPreferences),
                timelineFilterName(viewPropertyPreferences, userPreferences),
                hasWidgets(),
                widgetCount(PhotoWidgetConstants.WidgetType.ALL),
                widgetCount(PhotoWidgetConstants.WidgetType.ALBUM),
                widgetCount(PhotoWidgetConstants.WidgetType.FAVORITE),
                widgetCount(PhotoWidgetConstants.WidgetType.STORY),
                syncFavorite(settingsPreferences),
                notificationsEnabled(),
                batteryStateName(), // 백그라운드 제한 상태
            )
        }

        /**
         * The timeline setting only matters when the photo filter is "FILTER_ALL". For example,
         * FILTER_ALL with PHOTO_MONTH gives "all_month", and FILTER_ALL with any other timeline
         * gives "all". Any other filter name gives "unknown" whatever the timeline is.
         */
        private fun timelineFilterName(viewPropertyPreferences: ViewPropertyPreferences, userPreferences: UserPreferences): String {
            return if (viewPropertyPreferences.photoFilterName == "FILTER_ALL") {
                when (userPreferences.myPhotoTimeline) {
                    Timeline.PHOTO_DAILY -> "all_day"
                    Timeline.PHOTO_MONTH -> "all_month"
                    Timeline.PHOTO_YEAR -> "all_year"
                    else -> "all"
                }
            } else {
                "unknown"
            }
        }

        private fun autoUploadEnabled(settingsPreferences: SettingsPreferences): Boolean {
            return settingsPreferences.autoUpload
        }

        private fun excludeScreenshots(settingsPreferences: SettingsPreferences): Boolean {
            return settingsPreferences.isExcludeAutoUploadScreenShots
        }

        /**
         * Any type code other than 902 reports false, so every non-selective mode looks the same
         * in the output.
         */
        private fun isAutoUploadTypeSelected(settingsPreferences: SettingsPreferences): Boolean {
            // 902: 선택 타입 자동 업로드
            return settingsPreferences.autoUploadType == 902
        }

        /**
         * Only the three codes listed map to labels; an unset or unexpected target code becomes
         * "unknown" rather than failing.
         */
        private fun autoUploadTargetName(settingsPreferences: SettingsPreferences): String {
            return when (settingsPreferences.autoUploadTarget) {
                101 -> "photo"
                102 -> "video"
                103 -> "all"
                else -> "unknown"
            }
        }

        private fun batteryStateName(): String {
            // Being exempt from battery optimizations is reported as "unlimited"; every other
            // state, including a failed check that returns false, is "limited".
            return if (AppSettingUtils.isIgnoringBatteryOptimizations()) {
                "unlimited"
            } else {
                "limited"
            }
        }

        /**
         * Each call fetches the full id list again and keeps only ids whose stored widget type
         * equals the requested one. Together with hasWidgets, one create queries the widget
         * manager five times.
         */
        private fun widgetCount(widgetType: PhotoWidgetConstants.WidgetType): Int {
            return appWidgetIds().filter { appWidgetId ->
                WidgetPreferences.getWidgetType(appWidgetId) == widgetType
            }.size
        }

        /**
         * This is the integer part of the base-1024 logarithm. For example, 30 × 1024³ bytes gives
         * about 3.49, which truncates to 3. Zero gives negative infinity before the conversion, so
         * only positive quotas produce a meaningful index.
         */
        private fun sizeUnitIndex(value: Long): Int {
            val k = 1024.0
            return (ln(value.toDouble()) / ln(k)).toInt()
        }

        /**
         * Index 3 means the value lies in the 1024³ range.
         */
        private fun isGbUnit(unitIndex: Int): Boolean {
            return unitIndex == 3
        }

        /**
         * Index 4 means the value lies in the 1024⁴ range.
         */
        private fun isTbUnit(unitIndex: Int): Boolean {
            return unitIndex == 4
        }

        // 잠금폴더 설정은 DataStore에서 읽으므로 결과가 나올 때까지 대기한다.
        private fun isLockedFolderEnabled(vaultPreferences: VaultPreferencesRepository): Boolean {
            // get() blocks the calling thread until the IO coroutine finishes, so create must not
            // be called where blocking matters. An exception thrown by isEnabled comes out of get
            // wrapped in an ExecutionException, and a null result is reported as false.
            return CoroutineScope(Dispatchers.IO).future {
                vaultPreferences.isEnabled()
            }.get() ?: false
        }

        private fun appThemeName(settingsPreferences: SettingsPreferences): String {
            // Night modes other than the three listed, such as auto-battery, fall through to
            // "unknown".
            return when (settingsPreferences.appTheme) {
                AppCompatDelegate.MODE_NIGHT_NO -> "light"
                AppCompatDelegate.MODE_NIGHT_YES -> "dark"
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> "device"
                else -> "unknown"
            }
        }

        private fun listViewModeName(viewPropertyPreferences: ViewPropertyPreferences): String {
            // The enum values are compared through their string forms. A stored mode that is
            // neither list nor grid reports "unknown".
            return when (viewPropertyPreferences.LastViewMode().getFileListViewMode().toString()) {
                ViewMode.LIST_VIEW.toString() -> "list"
                ViewMode.GRID_VIEW.toString() -> "thumb"
                else -> "unknown"
            }
        }

        private fun hasWidgets(): Boolean {
            return appWidgetIds().isNotEmpty()
        }

        private fun appWidgetIds(): IntArray {
            val context = NaverNDriveApplication.getContext()
            val widgetManager = AppWidgetManager.getInstance(context)
            val widgetComponent: ComponentName =
                ComponentName(context, PhotoWidgetProvider::class.java)
            // A null id array from the manager is treated as no widgets, so hasWidgets and the
            // counts see zero instead of crashing.
            return widgetManager.getAppWidgetIds(widgetComponent) ?: intArrayOf()
        }

        private fun notificationsEnabled(): Boolean {
            return AppSettingUtils.areNotificationsEnabled()
        }

        private fun productQuotaName(userProduct: UserPreferences.Product): String {
            // Free users are reported as "free" and their quota is never inspected.
            return if (userProduct.isFreeUser) {
                "free"
            } else {
                getProductSize(userProduct.quota)
            }
        }

        /**
         * The quota is divided by 1024 raised to its unit index and truncated. For example, 2 ×
         * 1024⁴ gives index 4 and 2.0, so "2tb". A quota of 1.5 × 1024⁴ also gives "1tb", because
         * the fraction is dropped. 500 × 1024² gives index 2, which is neither GB nor TB, so the
         * result is "unknown".
         */
        @VisibleForTesting
        fun getProductSize(productQuota: Long): String {
            val unitIndex = sizeUnitIndex(productQuota)
            val orderOfMagnitude = productQuota / 1024.0.pow(unitIndex.toDouble())

            return when {
                isGbUnit(unitIndex) -> {
                    "${orderOfMagnitude.toInt()}gb"
                }
                isTbUnit(unitIndex) -> {
                    "${orderOfMagnitude.toInt()}tb"
                }
                else -> {
                    "unknown"
                }
            }
        }

        private fun photoUploadSizeName(settingsPreferences: SettingsPreferences): String {
            // Only code 203 counts as original; every other value, including unset ones, is
            // reported as "optimal".
            return if (settingsPreferences.photoUploadSize == 203) {
                "original"
            } else {
                "optimal"
            }
        }

        private fun uploadCountName(settingsPreferences: SettingsPreferences): String {
            // Only code 602 is "optimal"; anything else reports "one".
            return if (settingsPreferences.uploadCount == 602) {
                "optimal"
            } else {
                "one"
            }
        }

        private fun videoUploadSizeName(settingsPreferences: SettingsPreferences): String {
            // This uses the same rule as the photo size: code 203 is "original" and everything
            // else is "optimal".
            return if (settingsPreferences.videoUploadSize == 203) {
                "original"
            } else {
                "optimal"
            }
        }

        /**
         * The preference parameter is ignored, so the JSON never reflects the user's actual video
         * quality choice.
         */
        private fun videoQualityName(settingsPreferences: SettingsPreferences): String {
            // 항상 고화질로 보고한다.
            return "high"
        }

        private fun firstScreenName(settingsPreferences: SettingsPreferences): String {
            // Screen codes not in this list fall back to "unknown", so a new first-screen option
            // needs a branch here to be reported.
            return when (settingsPreferences.firstScreen) {
                703 -> "photo"
                704 -> "folder"
                701 -> "latest"
                702 -> "moment"
                707 -> "file"
                709 -> "music"
                706 -> "doc"
                else -> "unknown"
            }
        }

        private fun photoViewerScaleName(settingsPreferences: SettingsPreferences): String {
            // Only codes 501 and 502 are recognized; any other scale type reports "unknown".
            return when (settingsPreferences.photoViewerScaleType) {
                501 -> "screen"
                502 -> "width"
                else -> "unknown"
            }
        }

        private fun useRecentUpload(userPreferences: UserPreferences): Boolean {
            return userPreferences.useRecentUpload
        }

        private fun useRecentAccess(userPreferences: UserPreferences): Boolean {
            return userPreferences.useRecentAccess
        }

        private fun syncFavorite(settingsPreferences: SettingsPreferences): Boolean {
            return settingsPreferences.syncFavorite
        }
    }

    // 자동 업로드 사용 시에만 @Expose 가 없는 필드도 포함한다.
    fun toJson(): String {
        // Both builders honour @SerializedName, so the keys are the annotated names in both cases.
        // With default Gson settings, a null widget count is left out of the JSON rather than
        // written as null.
        val gson =
            if (autoUpload) {
                GsonBuilder().create()
            } else {
                GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
            }

        return gson.toJson(this)
    }
}
