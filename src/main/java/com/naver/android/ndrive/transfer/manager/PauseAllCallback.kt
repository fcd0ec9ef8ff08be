package com.naver.android.ndrive.transfer.manager

/**
 * 모든 다운로드 일시 정지 콜백
 *
 * @param callback 콜백 함수
 */

internal fun runPauseAllCallback(callback: (() -> Unit)?) {
    // A null callback is skipped without error.
    callback?.invoke()
}
