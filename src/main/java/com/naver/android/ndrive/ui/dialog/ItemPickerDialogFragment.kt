/*
 * Shows a list of items built entirely from fragment arguments that newInstance writes, so a
 * recreated fragment rebuilds the same dialog. Clicks go to the target fragment if one is set,
 * otherwise the activity, when either implements the matching listener interface. Without a
 * preselected index the list is plain; with one it is single-choice. When the OK button is shown,
 * item taps only report the choice, and OK reports the checked position.
 */
package com.naver.android.ndrive.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.ndrive.common.support.utils.extensions.nonNullArguments

class ItemPickerDialogFragment : DialogFragment() {
    /**
     * Stored as function references so the same handlers can be given to the builder as click
     * listeners.
     */
    private val itemClickListener = ::onItemClicked
    private val positiveClickListener = ::onConfirmClicked

    interface OnConfirmClickListener {
        fun onConfirm(which: Int, requestCode: Int)
    }

    interface OnItemClickListener {
        fun onItemClicked(which: Int, requestCode: Int)
    }

    /**
     * Without a target fragment the code comes from arguments; newInstance with requestCode 5 and
     * no target gives 5.
     */
    private val Fragment.requestCode: Int
        get() {
            return if (this.targetFragment == null) {
                nonNullArguments().getInt("requestCode")
            } else {
                targetRequestCode
            }
        }

    private fun getItemClickListener(): OnItemClickListener {
        // The target fragment is preferred over the activity.
        return (targetFragment ?: activity) as OnItemClickListener
    }

    private fun onItemClicked(dialogInterface: DialogInterface, which: Int) {
        // Returns silently when neither the target nor the activity implements the interface.
        if (!hasItemClickListener()) return
        getItemClickListener().onItemClicked(which, requestCode)
        // Closes after a tap only when there is no OK button, so with OK shown a tap just marks
        // the choice.
        dismissUnlessPositiveVisible()
    }

    private fun hasItemClickListener(): Boolean {
        return targetFragment is OnItemClickListener || activity is OnItemClickListener
    }

    private fun getConfirmListener(): OnConfirmClickListener {
        return (targetFragment ?: activity) as OnConfirmClickListener
    }

    private fun onConfirmClicked(dialogInterface: DialogInterface, which: Int) {
        if (!hasConfirmListener()) return
        val listView = (dialogInterface as AlertDialog).listView
        // Reports the list's checked position; it falls back to the button's which value only when
        // there is no list view.
        val checked = listView?.checkedItemPosition ?: which
        getConfirmListener().onConfirm(checked, requestCode)
    }

    private fun hasConfirmListener(): Boolean {
        return targetFragment is OnConfirmClickListener || activity is OnConfirmClickListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without a context the default dialog is returned.
        val context = context ?: return super.onCreateDialog(savedInstanceState)

        val builder = MaterialAlertDialogBuilder(context)
        val title = nonNullArguments().getInt("title")
        // A title of zero or less is skipped, so 0 means no title.
        if (title > 0) {
            builder.setTitle(title)
        }
        val items = nonNullArguments().getCharSequenceArray("items")
        // A missing value reads as -1, which selects the plain list below.
        val checkedItems = nonNullArguments().getInt("checkedItems", -1)
        val positiveVisible = nonNullArguments().getBoolean("positiveVisible", false)
        val negativeVisible = nonNullArguments().getBoolean("negativeVisible", false)

        if (checkedItems == -1) {
            builder.setItems(items, itemClickListener)
        } else {
            builder.setSingleChoiceItems(items, checkedItems, itemClickListener)
        }

        if (positiveVisible) {
            // The buttons use the platform OK and Cancel texts, and the cancel button
            // has no listener, so it only closes the dialog.
            builder.setPositiveButton(android.R.string.ok, positiveClickListener)
        }
        if (negativeVisible) {
            builder.setNegativeButton(android.R.string.cancel, null)
        }

        return builder.create()
    }

    private fun isPositiveVisible(): Boolean {
        return nonNullArguments().getBoolean("positiveVisible", false)
    }

    companion object {
        /**
         * Shorthand for a plain list with no preselection and no buttons.
         */
        fun newInstance(@StringRes title: Int, items: Array<CharSequence>, requestCode: Int): ItemPickerDialogFragment {
            return newInstance(title, items, -1, false, false, requestCode)
        }

        fun newInstance(
            @StringRes title: Int,
            items: Array<CharSequence>,
            checkedIndex: Int, positiveVisible: Boolean,
            negativeVisible: Boolean,
            requestCode: Int
        ): ItemPickerDialogFragment {
            val fragment = ItemPickerDialogFragment()

            val args = Bundle()
            args.putInt("title", title)
            args.putCharSequenceArray("items", items)
            args.putInt("checkedItems", checkedIndex)
            args.putBoolean("positiveVisible", positiveVisible)
            args.putBoolean("negativeVisible", negativeVisible)
            args.putInt("requestCode", requestCode)

            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Reads the same positiveVisible argument that decided whether the OK button was added.
     */
    private fun dismissUnlessPositiveVisible() {
        if (isPositiveVisible()) return
        dismiss()
    }
}
