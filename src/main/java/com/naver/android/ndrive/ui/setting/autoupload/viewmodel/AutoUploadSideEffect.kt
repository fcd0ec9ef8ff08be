/*
 * A closed set of auto-upload side effects; its one case pairs an error-dialog server type with an
 * Int.
 */
package com.naver.android.ndrive.ui.setting.autoupload.viewmodel

import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper

sealed interface AutoUploadSideEffect {
    data class RequestError(
        val error: Pair<ErrorDialogHelper.ServerType, Int>
    ) : AutoUploadSideEffect
}
