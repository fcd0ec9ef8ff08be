/*
 * Receives lock-check booleans and launches the vault lock screen for each true value.
 */
package com.naver.android.ndrive.ui.pick

import android.content.Intent

import com.naver.android.ndrive.ui.vault.VaultScreenLockActivity

import kotlinx.coroutines.flow.FlowCollector

internal class VaultScreenLockStarter(private val activity: FolderPickerActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // False is ignored; each true emission starts another lock activity, so repeats open it
        // again.
        if (value) {
            activity.startActivity(
                Intent(
                    activity,
                    VaultScreenLockActivity::class.java,
                ),
            )
        }
    }
}
