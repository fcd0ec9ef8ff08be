/*
 * Keeps a replaceable factory for save progress dialogs. Unless init installs a different factory,
 * it produces the default dialog.
 */
package com.navercorp.android.smarteditorextends.imageeditor.configs

import com.navercorp.android.smarteditorextends.imageeditor.view.dialog.DefaultSaveProgressDialog
import com.navercorp.android.smarteditorextends.imageeditor.view.dialog.SaveProgressDialog

object ImageEditorSaveProgressDialogProvider {
    @JvmStatic
    var dialogFactory: DialogFactory = object : DialogFactory {
        // Each call builds a new DefaultSaveProgressDialog, so every use gets its own instance.
        override fun newInstance(): SaveProgressDialog {
            return DefaultSaveProgressDialog()
        }
    }
        private set

    @JvmStatic
    fun init(dialogFactory: DialogFactory) {
        ImageEditorSaveProgressDialogProvider.dialogFactory = dialogFactory
    }

    interface DialogFactory {
        fun newInstance(): SaveProgressDialog
    }
}
