/*
 * Builds an AlertDialog from a DialogType and optional message format arguments, both kept in the
 * fragment arguments so the dialog can be rebuilt from them. Icon, title, message and buttons are
 * added only for positive resource ids. Button clicks and cancellation are reported through
 * dialogCallbacks. That field is not stored in the arguments, so the owner must assign it, and
 * while it is null all events are ignored.
 */
package com.naver.android.ndrive.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import com.naver.android.base.widget.RetainableDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.ndrive.common.support.utils.extensions.nonNullArguments
import com.naver.android.ndrive.utils.HtmlUtil
import com.nhn.android.ndrive.R
import java.util.regex.Pattern
import org.apache.commons.lang3.ArrayUtils
import org.apache.commons.lang3.StringUtils

class CommonDlg : RetainableDialogFragment() {
    companion object {
        const val KEY_DIALOG_TYPE = "dialog_type"
        const val KEY_MESSAGE_ARGS = "message_args"

        const val RED = 0xFFFF3B30.toInt()

        /**
         * With no varargs, an empty array is stored, which createDialog treats as "no formatting".
         */
        fun newInstance(type: DialogType?, vararg messageArgs: String): CommonDlg {
            val dlg = CommonDlg()
            val args = Bundle()
            args.putSerializable(KEY_DIALOG_TYPE, type)
            args.putStringArray(KEY_MESSAGE_ARGS, messageArgs)
            dlg.arguments = args
            return dlg
        }
    }

    var dialogCallbacks: DialogCallbacks? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The stored type must be non-null, or this cast throws.
        val type = nonNullArguments().getSerializable(KEY_DIALOG_TYPE) as DialogType
        val messageArgs = nonNullArguments().getStringArray(KEY_MESSAGE_ARGS)
        return createDialog(type, messageArgs)
    }

    private fun createDialog(type: DialogType, formatArgs: Array<String>?): AlertDialog {
        val builder = MaterialAlertDialogBuilder(requireContext())
        // A resource id of zero or less means that part is absent from the dialog.
        if (type.icon > 0) {
            builder.setIcon(type.icon)
        }
        if (type.title > 0) {
            builder.setTitle(type.title)
        }
        if (type.message > 0) {
            var message: String
            // Formatting happens only when arguments exist: for example, a message "%s files" with
            // ["3"] becomes "3 files".
            if (ArrayUtils.isEmpty(formatArgs)) {
                message = getString(type.message)
            } else {
                message = String.format(getString(type.message), *formatArgs!!)
            }
            if (StringUtils.isNotEmpty(message)) {
                // Any tag-like text such as "<b>" makes the message render as HTML; otherwise it
                // is set as plain text, so its characters pass through unchanged.
                val pattern = "<[^>]+>"
                val p = Pattern.compile(pattern)
                val m = p.matcher(message)
                if (m.find()) {
                    builder.setMessage(HtmlUtil.fromHtml(message))
                } else {
                    builder.setMessage(message)
                }
            }
        }
        if (type.positiveBtn > 0) {
            // Each button reports the type and its own string id, so one callback can tell the
            // buttons apart.
            builder.setPositiveButton(type.positiveBtn) { _: DialogInterface?, _: Int ->
                if (dialogCallbacks != null) {
                    dialogCallbacks!!.onDialogClick(type, type.positiveBtn)
                }
            }
        }
        if (type.negativeBtn > 0) {
            builder.setNegativeButton(type.negativeBtn) { dialog: DialogInterface?, which: Int ->
                if (dialogCallbacks != null) {
                    dialogCallbacks!!.onDialogClick(type, type.negativeBtn)
                }
            }
        }
        if (type.isCancelable) {
            builder.setCancelable(true)
        } else {
            // When not cancelable, the back key is consumed by returning true for KEYCODE_BACK,
            // and touches outside are also disabled below.
            builder.setCancelable(false)
            builder.setOnKeyListener { di: DialogInterface?, i: Int, keyEvent: KeyEvent ->
                (keyEvent.keyCode == KeyEvent.KEYCODE_BACK)
            }
        }
        val alertDialog = builder.create()
        alertDialog.setCanceledOnTouchOutside(type.isCancelable)
        // Recoloring is done on show because the dialog's buttons exist only once it is shown.
        // Only clear and delete positive buttons get the RED text.
        alertDialog.setOnShowListener { dialog1: DialogInterface ->
            if (type.positiveBtn == R.string.dialog_button_clear ||
                type.positiveBtn == R.string.dialog_button_delete
            ) {
                (dialog1 as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(RED)
            }
        }
        return alertDialog
    }

    /**
     * This runs on back or outside-touch cancellation, not on button clicks, and it reads the type
     * as nullable.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        val type = nonNullArguments().getSerializable(KEY_DIALOG_TYPE) as DialogType?
        if (dialogCallbacks != null) {
            dialogCallbacks!!.onDialogCancel(type)
        }
    }
}
