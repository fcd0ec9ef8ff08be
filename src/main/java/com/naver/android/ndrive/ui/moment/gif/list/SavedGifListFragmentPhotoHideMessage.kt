package com.naver.android.ndrive.ui.moment.gif.list

import com.naver.android.ndrive.common.support.PhotoErrorCodes
import com.naver.android.ndrive.ui.dialog.MessageProgress

/**
 * photo hide 요청 중 서버의 메세지를 수신한 경우
 *
 * 전달받은 서버의 message 를 확인하여 적절한 에러메세지를 화면에 보여준다.
 */
internal suspend fun SavedGifListFragment.photoHideMessage(message: String) {
    hideProgress()
    MessageProgress.hide()
    // The fragment is passed explicitly so the dialog is shown against it, after both progress
    // indicators close.
    PhotoErrorCodes.showErrorDialog(this, message)
}
