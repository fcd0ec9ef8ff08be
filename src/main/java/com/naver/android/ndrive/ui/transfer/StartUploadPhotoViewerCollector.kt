package com.naver.android.ndrive.ui.transfer

import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.transfer.UploadItemFetcher
import com.naver.android.ndrive.ui.dialog.vault.VaultPasswordHostFragment
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity

internal suspend fun TransferMainActivity.collectStartUploadPhotoViewerActivity() {
    // Updating the fetcher first makes both the vault check and the viewer use this stat and path.
    transferViewModel.startUploadPhotoViewerActivity.collect { (stat, path) ->
        transferViewModel.updateUploadItemFetcher(stat, path, stat.isVault())
        transferViewModel.getFetcher(path, ItemFetchManager.ItemType.TRANSFER_UPLOAD)?.let { fetcher ->
            if (fetcher is UploadItemFetcher && fetcher.isVault) {
                showVaultPasswordDialog(VaultPasswordHostFragment.Type.OPEN_PHOTO_VIEWER, path)
            } else {
                // This cast throws if a fetcher of another type reaches this branch, since the
                // vault test only short-circuits for UploadItemFetcher.
                PhotoViewerActivity.startActivity(this@collectStartUploadPhotoViewerActivity, fetcher, "/", (fetcher as UploadItemFetcher).shareName)
            }
        }
    }
}
