/*
 * Shows a progress dialog with a custom layout and background and one text message. Call
 * setMessage before the dialog is created, because onCreateDialog reads the message once when it
 * fills the message view.
 */
package com.naver.android.ndrive.ui.photo.album.auto.hidden

import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.naver.android.ndrive.R

class HiddenProgressDialogFragment : DialogFragment() {
    companion object {
        const val TAG = "HiddenProgressDialogFragment"
    }

    /**
     * Null until setMessage runs; a null message is shown as empty text.
     */
    private var message: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
            Dialog(requireContext()).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(R.layout.album_hidden_loading_dialog_fragment)
                setCancelable(false)

                // Set the loading message
                this.findViewById<TextView>(R.id.message)?.text = message ?: ""
            }

        // Set dialog window properties
        dialog.window?.apply {
            setBackgroundDrawableResource(R.drawable.album_hidden_loading_background)
            // WRAP_CONTENT in both directions sizes the window to its layout.
            setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }

        return dialog
    }

    fun setMessage(msg: String) {
        message = msg
    }
}
