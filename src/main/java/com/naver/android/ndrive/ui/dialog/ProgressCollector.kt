/*
 * Maps each emitted progress flag onto the fragment: true shows the progress indicator and false
 * hides it.
 */
package com.naver.android.ndrive.ui.dialog

import kotlinx.coroutines.flow.FlowCollector

internal class ProgressCollector(
    private val fragment: ShareBottomSheetDialogFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.showProgress()
        } else {
            fragment.hideProgress()
        }
    }
}
