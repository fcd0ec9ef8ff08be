/*
 * The Builder fixes the button labels and actions, and the built object then takes a content view
 * and button descriptions before show. Each show call builds a fresh AlertDialog from these
 * settings, so the same object can be shown again.
 */
package com.navercorp.nid.popup

import android.app.AlertDialog
import android.content.Context
import android.view.View
import androidx.annotation.StringRes

/**
 * The SDK's confirm popup: a content view with a positive and a negative button; each button
 * closes the popup and runs its action.
 */
class NidCustomPopup private constructor(
    private val context: Context,
    @StringRes private val positiveText: Int?,
    private val onPositive: (() -> Unit)?,
    @StringRes private val negativeText: Int?,
    private val onNegative: (() -> Unit)?,
) {
    private var contentView: View? = null
    private var positiveDescription: String? = null
    private var negativeDescription: String? = null

    class Builder(private val context: Context) {
        @StringRes private var positiveText: Int? = null
        private var onPositive: (() -> Unit)? = null
        @StringRes private var negativeText: Int? = null
        private var onNegative: (() -> Unit)? = null

        fun setPositiveButton(@StringRes text: Int, action: () -> Unit) = apply {
            positiveText = text
            onPositive = action
        }

        fun setNegativeButton(@StringRes text: Int, action: () -> Unit) = apply {
            negativeText = text
            onNegative = action
        }

        /**
         * A button whose setter was never called keeps a null label and is left out of the dialog.
         */
        fun build() = NidCustomPopup(context, positiveText, onPositive, negativeText, onNegative)
    }

    fun setView(view: View) {
        contentView = view
    }

    /** The buttons' accessibility descriptions. */
    fun setButtonDescription(positive: String?, negative: String?) {
        positiveDescription = positive
        negativeDescription = negative
    }

    fun show(cancelable: Boolean) {
        val builder = AlertDialog.Builder(context).setCancelable(cancelable)
        // A view that already has a parent, for example from an earlier show, is detached first,
        // because a View can have only one parent and the dialog would fail to add it.
        contentView?.let {
            (it.parent as? android.view.ViewGroup)?.removeView(it)
            builder.setView(it)
        }
        positiveText?.let { builder.setPositiveButton(it) { _, _ -> onPositive?.invoke() } }
        negativeText?.let { builder.setNegativeButton(it) { _, _ -> onNegative?.invoke() } }
        val dialog = builder.show()
        // Descriptions are set only after builder.show, because the buttons exist only once the
        // dialog is shown; a null button is skipped.
        positiveDescription?.let { dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.contentDescription = it }
        negativeDescription?.let { dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.contentDescription = it }
    }
}
