package com.naver.android.ndrive.ui.search.main

import androidx.core.view.isVisible
import com.naver.android.ndrive.ui.dialog.DialogHelper
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorCodeCollector(
    private val fragment: SearchPhotoFragment,
) : FlowCollector<Int> {
    /**
     * Every error that gets through the filter shows the error empty view and a toast.
     */
    override suspend fun emit(errorCode: Int) {
        fragment.binding.emptyView.setError(errorCode)
        // The retry button calls refresh on the fragment; the listener is replaced on each error.
        fragment.binding.emptyView.setOnButtonClickListener { fragment.refresh() }
        fragment.binding.emptyView.isVisible = true

        DialogHelper.showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode)
    }

}
