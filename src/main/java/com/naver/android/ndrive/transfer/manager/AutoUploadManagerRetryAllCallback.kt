package com.naver.android.ndrive.transfer.manager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * retryAll 완료 콜백을 메인 스레드에서 호출함.
 */
internal suspend fun runRetryAllCallback(onComplete: (() -> Unit)?) {
    // The callback may touch UI, so it is switched to the main thread; a null callback does
    // nothing.
    withContext(Dispatchers.Main) {
        onComplete?.invoke()
    }
}
