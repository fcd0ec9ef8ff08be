package com.naver.android.ndrive.transfer.manager

/**
 * 업로드 일시정지 콜백 호출
 */
internal fun invokePauseCallback(callback: (() -> Unit)?) {
    // A null callback is ignored.
    callback?.invoke()
}
