/*
 * Collects upload photo viewer requests: it refreshes the upload fetcher for the path, then either
 * asks for the vault password or opens the viewer.
 */
package com.naver.android.ndrive.ui.transfer

import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.transfer.UploadItemFetcher
import com.naver.android.ndrive.ui.dialog.vault.VaultPasswordHostFragment
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity

internal suspend fun TransferMainActivity.collectStartUploadPhotoViewerActivity() {
    viewModel.startUploadPhotoViewerActivity.collect { (stat, path) ->
        viewModel.updateUploadItemFetcher(stat, path, stat.isVault())
        // Nothing happens when no fetcher is found for the path.
        viewModel.getFetcher(path, ItemFetchManager.ItemType.TRANSFER_UPLOAD)?.let { fetcher ->
            if (fetcher is UploadItemFetcher && fetcher.isVault) {
                // The path goes with the dialog, and fetchers that are not UploadItemFetcher take
                // the else branch.
                showVaultPasswordDialog(VaultPasswordHostFragment.Type.OPEN_PHOTO_VIEWER, path)
            } else {
                // The viewer reads the path and share name from the fetcher.
                PhotoViewerActivity.startActivity(this@collectStartUploadPhotoViewerActivity, fetcher)
            }
        }
    }
}
