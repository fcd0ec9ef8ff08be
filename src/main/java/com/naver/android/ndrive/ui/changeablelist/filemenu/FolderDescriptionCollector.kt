/*
 * Fills the file menu's title detail line with a folder's size, folder count and file count,
 * fetched by resource key. Each non-empty key that is emitted starts one request, to the vault API
 * or the regular file API. The response callback then writes the detail text and stores the file
 * count on the fragment.
 */
package com.naver.android.ndrive.ui.changeablelist.filemenu

import android.view.View
import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.utils.SpaceUtils
import com.nhn.android.ndrive.R
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows folder size and counts once a non-empty resource key is emitted; the emitted key is the one
 * sent.
 */
private class FolderDescriptionCollector<T>(
    private val fragment: FileMenuBottomSheetDialogFragment,
    private val stat: PropStat
) : FlowCollector<String> {

    override suspend fun emit(resourceKey: String) {
        // An empty key means there is no key to query yet, so no request is sent and the detail
        // line is left untouched.
        if (resourceKey.isEmpty()) {
            return
        }
        // The line is hidden before the request so stale text does not show while the new counts
        // load. Only a successful response makes it visible again.
        fragment.binding.titleLayout.detailView.visibility = View.INVISIBLE

        (if (stat.isVault)
            ApiFileApis.client.getVaultFile(resourceKey)
        else
            ApiFileApis.client.getFile(resourceKey, DriveConstants.ResourceOption.ALL.value)).enqueue(object :

            DriveApiCallback<GetFileResponse>() {

            override fun onResponse(response: GetFileResponse) {
                // The callback can arrive after the dialog is gone, so the binding is touched only
                // while the fragment is still added.
                if (fragment.isAdded) {
                    val result = response.result
                    // Counts are grouped for the device locale; for example, 12345 becomes 12,345
                    // in an English locale.
                    val format = NumberFormat.getInstance(Locale.getDefault())

                    // The text has the form size • folder label and count, file label and count,
                    // then the hide label. The hide label is present only for hidden items and is
                    // an empty string otherwise.
                    fragment.binding.titleLayout.detailView.text = String.format(
                        "%s \u2022 %s %s, %s %s %s",
                        SpaceUtils.getReadableFileSize(result.resourceSize.toDouble()),
                        fragment.getString(R.string.description_folder),
                        format.format(result.totalFolderCount),
                        fragment.getString(R.string.description_file),
                        format.format(result.totalFileCount),
                        if (fragment.isHiddenItem(stat)) fragment.getString(R.string.file_info_hide) else ""
                    )
                    fragment.binding.titleLayout.detailView.visibility = View.VISIBLE
                    fragment.totalFileCount = result.totalFileCount

                }
            }

            override fun onFailure(code: Int, message: String?) {
            }
        })
    }
}
