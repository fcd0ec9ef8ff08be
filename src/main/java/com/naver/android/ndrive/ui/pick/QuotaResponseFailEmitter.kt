/*
 * Turns each quota response failure into an API-server error toast keyed by the pair's code. The
 * string part is unused, and no code gets special handling.
 */
package com.naver.android.ndrive.ui.pick

import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import kotlinx.coroutines.flow.FlowCollector

internal class QuotaResponseFailEmitter(private val activity: FolderPickerActivity) : FlowCollector<Pair<Int, String?>> {
    override suspend fun emit(value: Pair<Int, String?>) {
        activity.showErrorToast(ErrorDialogHelper.ServerType.API_SERVER, value.first)
    }
}
