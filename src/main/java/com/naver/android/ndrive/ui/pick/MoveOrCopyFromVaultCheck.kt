/*
 * Decides whether leaving the vault folder by move or copy needs a confirmation dialog before the
 * pick completes. check picks the dialog type from the picker's use type and the view model's show
 * flags. If no dialog is due, it completes the pick at once. Otherwise the dialog callback saves
 * any "don't show again" choice for that action and then completes the pick.
 */
package com.naver.android.ndrive.ui.pick

import com.naver.android.ndrive.ui.dialog.vault.VaultDialogHelper

internal class MoveOrCopyFromVaultCheck(private val activity: FolderPickerActivity) {
    suspend fun check() {
        val actionType = when {
            activity.getPickerState().useType == FolderPickerActivity.UseType.MOVE && activity.vaultViewModel.shouldShowMoveFromVaultDialog()
                -> VaultDialogHelper.ActionType.MOVE_FROM_VAULT

            activity.getPickerState().useType == FolderPickerActivity.UseType.COPY && activity.vaultViewModel.shouldShowCopyFromVaultDialog()
                -> VaultDialogHelper.ActionType.COPY_FROM_VAULT

            else -> {
                // Neither a move nor a copy dialog is due, so the pick completes without a dialog.
                // The return skips the dialog call below.
                activity.completePick()
                return
            }
        }

        VaultDialogHelper.showFolderPickingActionDialog(
            activity.supportFragmentManager,
            actionType,
        ) { dontShowAgain ->
            onVaultDialogResult(activity, dontShowAgain)
        }
    }

    /**
     * 보관함폴더에서 이동/복사 시 확인 dialog 결과 처리
     */
    private fun onVaultDialogResult(activity: FolderPickerActivity, dontShowAgain: Boolean) {
        if (dontShowAgain) {
            when (activity.getPickerState().useType) {
                // Every use type other than MOVE saves the copy flag. This only matches because
                // check opens the dialog just for MOVE or COPY.
                FolderPickerActivity.UseType.MOVE -> activity.vaultViewModel.setDoNotShowAgainMoveFromVault()
                else                              -> activity.vaultViewModel.setDoNotShowAgainCopyFromVault()
            }
        }

        // Runs whether or not the box was ticked, so closing the dialog always goes on to finish
        // the pick.
        activity.completePick()
    }
}
