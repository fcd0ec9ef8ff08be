/*
 * A one-shot effect for a failed EXIF update request, carrying two nullable strings.
 */
package com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.viewModel

sealed interface UpdateExifEffect {
    data class RequestError(
        val error: Pair<String?, String?>
    ) : UpdateExifEffect
}
