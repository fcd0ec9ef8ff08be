/*
 * Flow collector that opens the vault screen lock activity whenever true is emitted.
 */
package com.naver.android.ndrive.ui.photo.viewer

import android.content.Intent
import com.naver.android.ndrive.ui.vault.VaultScreenLockActivity
import kotlinx.coroutines.flow.FlowCollector

internal class VaultLockCollector(activity: PhotoViewerActivity) : FlowCollector<Boolean> {
    private val activity: PhotoViewerActivity = activity
    override suspend fun emit(value: Boolean) {
        // False means no lock is needed; a new lock screen is started for every true, even
        // repeated ones.
        if (!value) {
            return
        }

        activity.startActivity(
            Intent(
                activity,
                VaultScreenLockActivity::class.java,
            ),
        )
    }
}
