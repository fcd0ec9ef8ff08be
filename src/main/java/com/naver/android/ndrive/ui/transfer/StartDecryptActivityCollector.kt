package com.naver.android.ndrive.ui.transfer

import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.transfer.UploadItemFetcher
import com.naver.android.ndrive.ui.folder.EncryptActivity

internal suspend fun TransferMainActivity.collectStartDecryptActivity() {
    // The fetcher must be refreshed before lookup, because getFetcher reads the one updated for
    // this path; only its first item is decrypted.
    transferViewModel.startDecryptActivity.collect { (stat, path) ->
        transferViewModel.updateUploadItemFetcher(stat, path, stat.isVault())
        transferViewModel.getFetcher(path, ItemFetchManager.ItemType.TRANSFER_UPLOAD)?.let { fetcher ->
            if (fetcher is UploadItemFetcher) {
                EncryptActivity.startActivity(this, EncryptActivity.DialogMode.DECRYPT, fetcher.getHref(0), fetcher.getResourceKey(0))
            }
        }
    }
}
