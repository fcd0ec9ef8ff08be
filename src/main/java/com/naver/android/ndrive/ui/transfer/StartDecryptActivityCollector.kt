/*
 * Collects decrypt requests: the upload fetcher is refreshed for the item's path, then
 * EncryptActivity starts in decrypt mode.
 */
package com.naver.android.ndrive.ui.transfer

import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.transfer.UploadItemFetcher
import com.naver.android.ndrive.ui.folder.EncryptActivity

internal suspend fun TransferMainActivity.collectStartDecryptActivity() {
    viewModel.startDecryptActivity.collect { (stat, path) ->
        viewModel.updateUploadItemFetcher(stat, path, stat.isVault())
        // Nothing starts when no fetcher exists for the path or it is not an UploadItemFetcher.
        viewModel.getFetcher(path, ItemFetchManager.ItemType.TRANSFER_UPLOAD)?.let { fetcher ->
            if (fetcher is UploadItemFetcher) {
                EncryptActivity.startActivity(this, EncryptActivity.DialogMode.DECRYPT, fetcher.getHref(0), fetcher.getResourceKey(0))
            }
        }
    }
}
