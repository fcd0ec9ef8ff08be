/*
 * Completes folder-picker setup from a file-properties response. It builds a fetcher from the
 * model's current settings plus the response's share ownership and parent key, installs it, then
 * signals initFolders. A failure instead posts the error code and message to initFoldersFail.
 */
package com.naver.android.ndrive.ui.pick

import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.model.file.GetFileResponse

class InitFoldersCallback(
    private val model: FolderPickViewModel,
    private val sharedVaultResourceKey: String,
    private val ownerNickName: String,
    private val apiFileNicId: String,
) : DriveApiCallback<GetFileResponse>() {

    override fun onResponse(response: GetFileResponse) {
        // Ownership defaults to "W" when the response carries no share information.
        val ownership = response.result.share?.ownership ?: "W"
        val fetcher: PropStatBaseItemFetcher = model.createFetcherForUseType(model.resourceKey, model.itemType, model.defaultSortType, model.path, model.shareNo, sharedVaultResourceKey, ownerNickName, ownership, apiFileNicId)
        fetcher.setParentKey(response.result.parentKey)
        // The fetcher is installed before initFolders fires, so observers already see it.
        model.applyFetcher(fetcher)
        model.initFolders.value = Unit
    }

    override fun onFailure(error: Int, what: String?) {
        model.initFoldersFail.value = Pair(error, what)
    }
}
