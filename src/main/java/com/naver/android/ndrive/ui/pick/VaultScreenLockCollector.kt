/*
 * Routes each lock-check value to VaultScreenLockStarter while the caller's coroutine collects.
 */
package com.naver.android.ndrive.ui.pick

/**
 * 금고 잠긴 상태 감시 (lockCheckFlow)
 */
internal class VaultScreenLockCollector(private val activity: FolderPickerActivity) {
    suspend fun collect() {
        activity.vaultScreenLockViewModel.lockCheckFlow.collect(VaultScreenLockStarter(activity))
    }
}
