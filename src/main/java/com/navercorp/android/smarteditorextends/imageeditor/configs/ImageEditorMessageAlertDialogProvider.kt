/*
 * Keeps a replaceable factory for message alert dialogs. Unless init installs a different factory,
 * it produces the default dialog.
 */
package com.navercorp.android.smarteditorextends.imageeditor.configs

import com.navercorp.android.smarteditorextends.imageeditor.view.dialog.DefaultMessageAlertDialog
import com.navercorp.android.smarteditorextends.imageeditor.view.dialog.MessageAlertDialog

object ImageEditorMessageAlertDialogProvider {
    @JvmStatic
    var dialogFactory: DialogFactory = object : DialogFactory {
        // Each call builds a new DefaultMessageAlertDialog, so every use gets its own instance.
        override fun newInstance(): MessageAlertDialog {
            return DefaultMessageAlertDialog()
        }
    }
        private set

    @JvmStatic
    fun init(dialogFactory: DialogFactory) {
        ImageEditorMessageAlertDialogProvider.dialogFactory = dialogFactory
    }

    interface DialogFactory {
        fun newInstance(): MessageAlertDialog
    }
}
