package com.naver.android.ndrive.ui.moment.gif.list

import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.MessageProgress

/**
 * photo hide 요청 중 에러가 발생한 경우
 *
 * 서버 응답 에러 코드에 따라 적절한 에러메세지를 화면에 보여준다.
 */
internal suspend fun SavedGifListFragment.photoHideError(errorCode: Int) {
    // Both progress indicators are dismissed before the error so neither stays on screen.
    hideProgress()
    MessageProgress.hide()
    showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode)
}
