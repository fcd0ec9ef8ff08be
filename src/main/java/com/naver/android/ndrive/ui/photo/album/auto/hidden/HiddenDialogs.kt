/*
 * Builds modal confirmation dialogs for hiding and unhiding photos and folders, plus a notice for
 * an unsupported hidden type. Each public show method builds its dialog with
 * MaterialAlertDialogBuilder and shows it right away. Its confirm button calls a private click
 * helper, which runs the caller's callbacks. The unhide dialogs add an inflated checkbox layout,
 * and its state is read only when confirm is pressed. Cancel buttons have no listener, so they
 * close the dialog without calling any callback, and setCancelable(false) stops back presses and
 * outside touches from closing it.
 */
package com.naver.android.ndrive.ui.photo.album.auto.hidden

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.CheckBox

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.nhn.android.ndrive.R

class HiddenDialogs {
    companion object {

        /**
         * Runs onChecked first, and only if the box is ticked at the moment of confirm, then
         * always runs onUnhide, so the caller sees the checkbox choice before the unhide starts.
         */
        private fun unhidePhotoClick(box: CheckBox, onChecked: () -> Unit, onUnhide: () -> Unit, dialog: DialogInterface, which: Int) {
            if (box.isChecked) {
                onChecked()
            }
            onUnhide()
        }

        fun showUnhidePhotoAlertDialog(context: Context, onChecked: () -> Unit, onUnhide: () -> Unit) {
            val checkBoxLayout = LayoutInflater.from(context).inflate(R.layout.check_box_dlg, null)
            // The !! throws if the inflated layout has no CheckBox with this id, so the layout and
            // the id must stay in step.
            val box = checkBoxLayout.findViewById<CheckBox>(com.airbnb.paris.R.id.checkbox)!!
            MaterialAlertDialogBuilder(context)
                .setTitle(context.getString(R.string.dialog_unhide_title))
                .setMessage(R.string.dialog_unhide_description)
                .setView(checkBoxLayout)
                .setPositiveButton(R.string.confirm) { dialog, which ->
                    unhidePhotoClick(box, onChecked, onUnhide, dialog, which)
                }
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show()
        }

        /**
         * Works the same way as the photo helper: onChecked runs only for a ticked box, and
         * onUnHide runs every time.
         */
        private fun unhideFolderClick(box: CheckBox, onChecked: () -> Unit, onUnHide: () -> Unit, dialog: DialogInterface, which: Int) {
            if (box.isChecked) {
                onChecked()
            }
            onUnHide()
        }

        /**
         * Follows the same flow as the photo unhide dialog and differs only in its message text.
         */
        fun showUnhideFolderAlertDialog(context: Context, onChecked: () -> Unit, onUnHide: () -> Unit) {
            val checkBoxLayout = LayoutInflater.from(context).inflate(R.layout.check_box_dlg, null)
            val box = checkBoxLayout.findViewById<CheckBox>(com.airbnb.paris.R.id.checkbox)!!
            MaterialAlertDialogBuilder(context)
                .setTitle(context.getString(R.string.dialog_unhide_title))
                .setMessage(R.string.dialog_unhide_folder_desc)
                .setView(checkBoxLayout)
                .setPositiveButton(R.string.confirm) { dialog, which ->
                    unhideFolderClick(box, onChecked, onUnHide, dialog, which)
                }
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show()
        }

        private fun hidePhotoClick(onHide: () -> Unit, dialog: DialogInterface, which: Int) {
            onHide()
        }

        /**
         * count is put into the title format string as given, so the caller passes text that is
         * already formatted, such as "3".
         */
        fun showHidePhotoAlertDialog(context: Context, count: String, onHide: () -> Unit) {
            MaterialAlertDialogBuilder(context)
                .setTitle(context.getString(R.string.dialog_hide_title, count))
                .setMessage(R.string.dialog_hide_description)
                .setPositiveButton(R.string.dialog_hide_hidebtn) { dialog, which ->
                    hidePhotoClick(onHide, dialog, which)
                }
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false)
                .create()
                .show()
        }

        private fun hideFolderClick(onHide: () -> Unit, dialog: DialogInterface, which: Int) {
            onHide()
        }

        /**
         * Uses the same title format string as the photo hide dialog, with the count fixed at "1".
         */
        fun showHideFolderAlertDialog(context: Context, onHide: () -> Unit) {
            MaterialAlertDialogBuilder(context)
                .setTitle(context.getString(R.string.dialog_hide_title, "1"))
                .setMessage(R.string.dialog_hide_folder_desc)
                .setPositiveButton(R.string.dialog_hide_hidebtn) { dialog, which ->
                    hideFolderClick(onHide, dialog, which)
                }
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false)
                .create()
                .show()
        }

        private fun notSupportedClick(onConfirm: () -> Unit, dialog: DialogInterface, which: Int) {
            onConfirm()
        }

        /**
         * Has one button only: the confirm label sits on the negative button, and pressing it runs
         * onConfirm. Because the dialog can't be cancelled, that button is the only way to close
         * it.
         */
        fun showNotSupportHiddenType(context: Context, onConfirm: () -> Unit) {
            MaterialAlertDialogBuilder(context)
                .setMessage(R.string.error_dialog_cannotgetinfo)
                .setNegativeButton(R.string.confirm) { dialog, which ->
                    notSupportedClick(onConfirm, dialog, which)
                }
                .setCancelable(false)
                .create()
                .show()
        }

    }
}
