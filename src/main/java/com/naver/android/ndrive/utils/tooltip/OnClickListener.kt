package com.naver.android.ndrive.utils.tooltip

/**
 * Called when the bubble of a [Tooltip] is clicked.
 */
fun interface OnClickListener {
    fun onClick(tooltip: Tooltip)
}
