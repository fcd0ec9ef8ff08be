package com.naver.android.ndrive.utils.tooltip

/**
 * Called when the close button of a [Tooltip] is clicked.
 */
fun interface OnCloseListener {
    fun onClick()
}
