/*
 * Watches manual and auto upload status together for as long as the given lifecycle owner lives,
 * and calls back on the main thread when both uploads are done or a manual transfer is running.
 */
package com.naver.android.ndrive.transfer

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.naver.android.ndrive.transfer.status.AutoUploadTransferStatus
import com.naver.android.ndrive.transfer.status.ManualUploadTransferStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UploadStateObserver {
    companion object {
        @JvmStatic
        fun registerUploadStateChange(
            viewLifecycle: LifecycleOwner,
            onProgressChanged: () -> Unit,
            onDone: () -> Unit
        ) {
            // Collection runs in the owner's lifecycle scope, so it stops when that scope is
            // cancelled.
            viewLifecycle.lifecycleScope.launch {
                // combine waits until each flow has emitted once, then reruns the block with the
                // latest pair whenever either flow emits.
                combine(
                    ManualUploadTransferStatus.statusInfo,
                    AutoUploadTransferStatus.statusInfo,
                ) { manualStatus, autoStatus ->
                    if (manualStatus?.isDone == true && autoStatus?.isDone == true) {
                        withContext(Dispatchers.Main) {
                            onDone()
                        }
                    }
                    // Only manual processing triggers progress; this check is independent of the
                    // one above, so a single emission can fire both callbacks.
                    if (manualStatus?.isTransferProcessing == true) {
                        withContext(Dispatchers.Main) {
                            onProgressChanged()
                        }
                    }
                }.collect()
            }
        }
    }

}
