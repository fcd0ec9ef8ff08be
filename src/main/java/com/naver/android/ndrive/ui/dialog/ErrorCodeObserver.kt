/*
 * Suspends collecting the general view model's error codes, passing each to an ErrorCodeCollector.
 */
package com.naver.android.ndrive.ui.dialog

internal suspend fun ShareBottomSheetDialogFragment.errorCodeObserver() {
    viewModel.errorCode.collect(ErrorCodeCollector(fragment = this))
}
