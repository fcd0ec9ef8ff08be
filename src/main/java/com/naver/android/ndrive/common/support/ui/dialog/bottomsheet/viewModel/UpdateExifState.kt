/*
 * Immutable UI state for an EXIF date update: a loading flag plus the original date and the EXIF
 * date.
 */
package com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.viewModel

data class UpdateExifState(
    val isLoading: Boolean = false,
    val originDate: String? = "",
    val exifDateTime: String = ""
)
