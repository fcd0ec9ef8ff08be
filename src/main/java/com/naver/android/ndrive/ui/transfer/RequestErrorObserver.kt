package com.naver.android.ndrive.ui.transfer

import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import com.nhn.android.ndrive.R

/**
 * 공유링크 요청 오류 처리
 *
 * 4201은 공유링크 만료 토스트를 보여주고,
 * 그 외의 오류는 오류 다이얼로그로 보여줌.
 */
internal fun TransferMainActivity.observeRequestErrors() {
    // Observing with the activity as owner stops delivery once the activity is stopped or
    // destroyed, so no toast or dialog is shown on a dead screen.
    linkSharedViewModel.onRequestError.observe(this) { errorDialogMessage: ErrorDialogMessage ->
        if (errorDialogMessage.errorCode == 4201) {
            showShortToast(getString(R.string.shared_link_expire_toast))
        } else {
            showErrorDialog(
                errorDialogMessage.serverType,
                errorDialogMessage.errorCode,
                errorDialogMessage.errorMessage,
            )
        }
    }
}
