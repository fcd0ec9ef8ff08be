/*
 * Builds a plain, non-cancelable dialog that shows a progress layout with a message taken from a
 * string resource id in its arguments.
 */
package com.naver.android.ndrive.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.naver.android.ndrive.core.databinding.DialogLinearProgressBinding
import com.nhn.android.ndrive.R

class MessageProgressDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // Without arguments the id is -1, so the lookup throws and `runCatching` falls back to
        // empty text; the dialog still opens.
        val message: String = runCatching {
            context.getString(arguments?.getInt(EXTRA_MESSAGE) ?: -1)
        }.getOrDefault("")
        val binding = DialogLinearProgressBinding.inflate(layoutInflater)

        return Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)

            setCancelable(false)
            setContentView(binding.root)
            binding.description.text = message

            window?.apply {
                // The wrap-content layout sizes the window to the progress view rather than to the
                // default dialog width.
                setBackgroundDrawableResource(R.drawable.hidden_dlg)
                setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    companion object {
        const val TAG = "HiddenProgressDialogFragment"
        const val EXTRA_MESSAGE = "message"
    }
}
