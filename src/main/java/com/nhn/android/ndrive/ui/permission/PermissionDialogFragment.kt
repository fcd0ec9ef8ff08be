/*
 * Shows a non-cancelable permission dialog whose confirm button notifies the listener and then
 * dismisses it. show acts only when the ProgressCancelListener is non-null and reports a valid
 * activity state, and it attaches the fragment under its class name. The view binding is inflated
 * in onCreateDialog and cleared in onDestroy. onDestroy also finishes the host activity when the
 * dialog has a window.
 */
package com.nhn.android.ndrive.ui.permission

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.base.ProgressCancelListener

import V.PermissionDialogBinding

class PermissionDialogFragment : AppCompatDialogFragment() {
    private var _binding: V.PermissionDialogBinding? = null
    private var listener: PermissionDialogListener? = null
    private var permissionDialogFragment: DialogFragment? = null

    interface PermissionDialogListener {
        fun onClickManualConfirmButtonListener()
        fun onCancelFinish()
    }

    fun setListener(listener: PermissionDialogListener) {
        this.listener = listener
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        listener?.onCancelFinish()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): androidx.appcompat.app.AlertDialog {
        super.onCreateDialog(savedInstanceState)

        permissionDialogFragment = PermissionDialogFragment()
        _binding = V.PermissionDialogBinding.inflate(layoutInflater)
        val builder = MaterialAlertDialogBuilder(requireContext())
            .setView(binding.root)


        return builder.create().apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // The click listener is bound right after inflation in the same call, because the
            // binding getter throws on a null _binding and bindConfirmButton needs it to be set.
            bindConfirmButton()
        }
    }

    private fun bindConfirmButton() {
        binding.confirmButton.setOnClickListener {
            listener?.onClickManualConfirmButtonListener()
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = V.PermissionDialogBinding.inflate(inflater, container, false)
        bindConfirmButton()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null

        // The window check means the host activity is finished only when a dialog with a window
        // was created, so closing this dialog also closes its activity.
        if (dialog?.window != null) {
            activity?.finish()
        }
    }

    private val binding: V.PermissionDialogBinding
        get() = _binding!!

    companion object {
        fun show(
            cancelListener: ProgressCancelListener?,
            listener: PermissionDialogListener
        ) {
            if (cancelListener == null || !cancelListener.isValidActivityInitState) return

            val permissionDialog = PermissionDialogFragment()
            permissionDialog.setListener(listener)
            // With isCancelable false, back presses and outside taps do not cancel the dialog, so
            // onCancel and onCancelFinish are not reached that way.
            permissionDialog.isCancelable = false
            permissionDialog.show(
                cancelListener.supportFragmentManager,
                PermissionDialogFragment::class.java.name
            )
        }
    }
}
