package com.naver.android.ndrive.ui.search.result

import com.naver.android.ndrive.common.support.PhotoErrorCodes
import com.naver.android.ndrive.ui.dialog.MessageProgress

/**
 * 숨김 작업 에러 메시지 처리.
 *
 * @param activity PhotoSearchResultActivity 인스턴스
 * @param errorMessage 에러 메시지
 */
internal fun handleHideErrorMessage(activity: PhotoSearchResultActivity, errorMessage: String) {
    // Mirrors handleHideError, but shows a dialog built from the server message instead of mapping
    // an error code.
    activity.hideProgress()
    MessageProgress.hide()
    PhotoErrorCodes.showErrorDialog(activity, errorMessage)
}
