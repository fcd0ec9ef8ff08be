/*
 * Runs the optional start callback; a null callback does nothing.
 */
package com.naver.android.ndrive.transfer.manager

fun invokeStartCallback(callback: (() -> Unit)?) {
    callback?.invoke()
}
