/*
 * Asks for confirmation before picked items move into the vault folder. If the view model says the
 * dialog isn't needed, the pick completes at once. Otherwise the dialog callback may save the
 * "don't show again" choice and then completes the pick.
 */
package com.naver.android.ndrive.ui.pick

import com.naver.android.ndrive.ui.dialog.vault.VaultDialogHelper

internal class MoveToVaultCheck(private val activity: FolderPickerActivity) {
    suspend fun check() {
        if (!activity.vaultViewModel.shouldShowMoveToVaultDialog()) {
            activity.completePick()
            return
        }

        VaultDialogHelper.showFolderPickingActionDialog(
            activity.supportFragmentManager,
            VaultDialogHelper.ActionType.MOVE_TO_VAULT,
        ) { dontShowAgain ->
            onMoveToVaultDialogResult(activity, dontShowAgain)
        }
    }

    /**
     * 보관함폴더로 이동 시 확인 dialog 결과 처리
     */
    private fun onMoveToVaultDialogResult(activity: FolderPickerActivity, dontShowAgain: Boolean) {
        if (dontShowAgain) {
            activity.vaultViewModel.setDoNotShowAgainMoveToVault()
        }

        activity.completePick()
    }
}
