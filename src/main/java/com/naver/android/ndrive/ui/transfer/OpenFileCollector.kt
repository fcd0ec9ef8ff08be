/*
 * Collects open-file requests from the view model, opening each item directly or first asking for
 * the vault password.
 */
package com.naver.android.ndrive.ui.transfer

import com.naver.android.ndrive.helper.FileOpenHelper
import com.naver.android.ndrive.ui.dialog.vault.VaultPasswordHostFragment

internal suspend fun TransferMainActivity.collectOpenFile() {
    viewModel.openFile.collect { (stat, isReadCheck) ->
        if (isReadCheck) {
            // Kept on the view model, since the password dialog receives only its type and not the
            // item.
            viewModel.fileItemToOpen = stat
            showVaultPasswordDialog(VaultPasswordHostFragment.Type.OPEN_FILE)
        } else {
            FileOpenHelper.open(this, stat)
        }
    }
}
