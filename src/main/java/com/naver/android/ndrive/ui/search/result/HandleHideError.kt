package com.naver.android.ndrive.ui.search.result

import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.MessageProgress

/**
 * 숨김 작업 에러 처리.
 *
 * @param activity PhotoSearchResultActivity 인스턴스
 * @param errorCode 에러 코드
 */
internal fun handleHideError(activity: PhotoSearchResultActivity, errorCode: Int) {
    // Both progress indicators are dismissed first, so the error toast never appears under a
    // spinner.
    activity.hideProgress()
    MessageProgress.hide()
    activity.showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode)
}
