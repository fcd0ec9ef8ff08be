/*
 * Small wrappers that each open one popup, dialog or banner on MainTabActivity, taking the
 * activity as their context. Four delegate to dialog helpers (TaskBlockedDialogOpener,
 * AppSettingUtils, AllowPushAdsDialog, UploadSizeGuideDialog); the other five call the activity's
 * own show methods. None of them checks state or ordering itself, so the decision of when and
 * which popup to show rests with the caller.
 */
package com.naver.android.ndrive.ui

import com.naver.android.ndrive.data.model.unsnotice.NoticeDetailResponse
import com.naver.android.ndrive.prefs.AppFirstRunPreferences
import com.naver.android.ndrive.ui.common.AppSettingUtils
import com.naver.android.ndrive.ui.dialog.AllowPushAdsDialog
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.dialog.UploadSizeGuideDialog

internal fun popupMainNotice(activity: MainTabActivity) {
    TaskBlockedDialogOpener.showMainNotice(activity, "none", null)
}

internal fun popupBannerBottomSheet(activity: MainTabActivity) {
    activity.showBannerBottomSheet()
}

internal fun popupBatterySettingGuide(activity: MainTabActivity) {
    // The callback ignores both arguments, so any invocation records the battery guide as off in
    // AppFirstRunPreferences.
    AppSettingUtils.showBatterySettingDialog(activity) { _, _ ->
        AppFirstRunPreferences.getInstance(activity).setBatterySettingGuideOff()
    }
}

internal fun popupAllowPushAds(activity: MainTabActivity) {
    AllowPushAdsDialog.show(activity)
}

internal fun popupUploadSizeGuide(activity: MainTabActivity) {
    UploadSizeGuideDialog.showFirstSettingGuide(activity)
}

internal fun popupTransferTips(activity: MainTabActivity) {
    activity.showTransferTipsBanner()
}

internal fun popupAutoUploadTroubleshooting(activity: MainTabActivity) {
    activity.showAutoUploadTroubleshootingBanner()
}

internal fun popupNoticeTopBanner(
    activity: MainTabActivity,
    response: NoticeDetailResponse,
) {
    // The notice response is handed through unchanged; the activity renders it.
    activity.showNoticeTopBanner(response)
}

internal fun popupAutoSelectUpload(activity: MainTabActivity) {
    activity.showAutoSelectUploadBanner()
}
