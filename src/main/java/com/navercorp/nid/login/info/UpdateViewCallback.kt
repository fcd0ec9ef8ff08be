/*
 * Refreshes the activity's view only when invoked with true; false does nothing.
 */
package com.navercorp.nid.login.info

/**
 * 결과가 true이면 화면을 갱신
 */

internal class UpdateViewCallback(
    private val activity: NidLoginInfoActivity
) : (Boolean) -> Unit {
    override fun invoke(callbackResult: Boolean) {
        if (callbackResult) {
            activity.updateView()
        }
    }
}
