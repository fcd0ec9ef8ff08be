package com.naver.android.ndrive.ui.search.result

import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.data.preferences.NewFeaturePreferencesRepository
import com.naver.android.ndrive.data.preferences.newFeaturePreferencesDataStore
import com.naver.android.ndrive.ui.editmenu.EditMenuType
import kotlinx.coroutines.flow.first

/**
 * 편집 메뉴의 Share 아이템 활성화/비활성화 및 레드닷 업데이트.
 *
 * @param activity PhotoSearchResultActivity 인스턴스
 * @param enable 공유 가능 여부
 * @param shareCount 대상 개수 (2000개 이하일 때만 활성화)
 */
internal suspend fun updateShareMenu(activity: PhotoSearchResultActivity, enable: Boolean, shareCount: Int) {
    val preferencesRepository = NewFeaturePreferencesRepository(NaverNDriveApplication.context.newFeaturePreferencesDataStore)
    // Takes only the current preference value instead of observing later changes.
    val shouldShowPhotoBookRedDot = preferencesRepository.shouldShowPhotoBookRedDot().first()
    // Sharing is allowed only when enabled and the count is at most 2000, so 2000 passes and 2001
    // disables it.
    val enableShare = enable && shareCount <= 2000
    // The red dot is shown only on an enabled Share item, so a disabled menu never advertises the
    // feature.
    activity.editMenuController.showNewRedDot(EditMenuType.SHARE, shouldShowPhotoBookRedDot && enableShare)
    activity.editMenuController.setEnableMenu(EditMenuType.SHARE, enableShare)
}
