/*
 * Counts how often each troubleshooting banner has been shown, kept in user preferences. The show
 * checks and the counting calls are separate: callers check, then count when they show. A banner
 * passes while 0, 1 or 2 showings are recorded.
 */
package com.naver.android.ndrive.ui

import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.prefs.UserPreferences

/**
 * 전송/자동 업로드 트러블 슈팅 배너의 노출 횟수를 관리한다. 각 배너는 최대 [MAX_SHOW_COUNT]번 보인다.
 */
object UploadTooltipManager {

    private const val MAX_SHOW_COUNT = 3

    /**
     * Looked up on each access rather than held.
     */
    private val preferences: UserPreferences
        get() = UserPreferences.getInstance(NaverNDriveApplication.context)

    @JvmStatic
    fun shouldShowTransferTroubleshootingBanner(): Boolean =
        preferences.transferTroubleShootingTooltipCount < MAX_SHOW_COUNT

    @JvmStatic
    fun shouldShowAutoUploadTroubleshootingBanner(): Boolean =
        preferences.autoUploadTroubleShootingToolTipCount < MAX_SHOW_COUNT

    @JvmStatic
    fun countTransferTroubleshootingBanner() {
        // A read and a write, one added each call; the check only compares against the cap.
        preferences.transferTroubleShootingTooltipCount = preferences.transferTroubleShootingTooltipCount + 1
    }

    @JvmStatic
    fun countAutoUploadTroubleshootingBanner() {
        preferences.autoUploadTroubleShootingToolTipCount = preferences.autoUploadTroubleShootingToolTipCount + 1
    }
}
