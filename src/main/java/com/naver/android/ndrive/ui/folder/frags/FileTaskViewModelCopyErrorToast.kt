/*
 * Shows a copy-failure error toast for one item, first filling in its path from the server when
 * the item has no name.
 */
package com.naver.android.ndrive.ui.folder.frags

import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.model.file.FilePropertiesRequest
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.frags.model.ErrorToastMessage
import com.naver.android.ndrive.utils.ResourceUtils
import com.nhn.android.ndrive.R

private suspend fun FileTaskViewModel.showCopyError(stat: PropStat, errorCode: Int) {
    // A blank name triggers a property lookup by resource key; href becomes the first result's
    // resource path, or an empty string when there is no result or the call throws.
    if (stat.name.isBlank()) {
        // 파일 이름이 없는 경우 글로벌 패스를 얻어오도록 처리
        stat.href = try {
            ApiFileApis.client.getFileProperties(
                FilePropertiesRequest(listOf(stat.resourceKey))
            ).result.getOrNull(0)?.resourcePath ?: ""
        } catch (e: Throwable) {
            ""
        }
    }

    showErrorToast.value = ErrorToastMessage(
        ErrorDialogHelper.ServerType.CMS,
        errorCode,
        ResourceUtils.getString(R.string.dialog_message_copy_fail, stat.name, errorCode)
    )
}
