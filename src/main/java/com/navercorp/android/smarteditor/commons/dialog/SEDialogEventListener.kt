package com.navercorp.android.smarteditor.commons.dialog

/**
 * Hears SEDialogFragment's buttons and its dismissal; each method does nothing unless overridden.
 */
interface SEDialogEventListener {
    fun onPositiveButtonClicked() {}

    fun onNegativeButtonClicked() {}

    fun onDismiss() {}
}
