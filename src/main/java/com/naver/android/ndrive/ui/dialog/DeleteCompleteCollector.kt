/*
 * Reacts to each delete-complete event by clearing the fragment's stored share key, showing a
 * short deleted-URL toast and closing the sheet.
 */
package com.naver.android.ndrive.ui.dialog

import android.widget.Toast
import com.naver.android.ndrive.utils.ToastUtils
import com.nhn.android.ndrive.R
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteCompleteCollector(
    private val fragment: ShareBottomSheetDialogFragment
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.shareAlbumEvent.value = ""
        ToastUtils.toast(fragment.getString(R.string.send_url_is_deleted), Toast.LENGTH_SHORT)
        // Dismissal comes last, after the fragment's string resource has been read.
        fragment.dismiss()
    }
}
