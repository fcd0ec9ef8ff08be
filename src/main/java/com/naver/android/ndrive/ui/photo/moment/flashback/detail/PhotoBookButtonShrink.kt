package com.naver.android.ndrive.ui.photo.moment.flashback.detail

// 포토북 버튼 축소 상태 저장
internal suspend fun shrinkPhotoBookButton(activity: FlashbackDetailActivity) {
    // Persists the shrunk state so the photo book button stays small later on.
    activity.newFeaturePrefsRepository.shrinkPhotoBookButton()
}
