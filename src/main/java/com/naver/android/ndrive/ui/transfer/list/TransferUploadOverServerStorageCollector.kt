/*
 * Shows the over-size dialog after an upload session ends, but only while the upload view model's
 * isShowOverServerStorageDialog flag is set.
 */
package com.naver.android.ndrive.ui.transfer.list

import com.naver.android.ndrive.ui.transfer.list.viewmodel.TransferUploadListViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class TransferUploadOverServerStorageCollector(
    private val fragment: TransferUploadListFragment
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        (fragment.getViewModel() as? TransferUploadListViewModel)
            ?.takeIf { it.isShowOverServerStorageDialog }
            ?.apply {
                // The flag is cleared first, so later emissions skip the dialog until it is set
                // again.
                isShowOverServerStorageDialog = false
                fragment.showOverSizeDialog()
            }
    }
}
