/*
 * Shows a confirm dialog and reports the user's choice to a listener held in a plain field. The
 * companion show method checks the activity, attaches the listener, makes the dialog
 * non-cancelable and adds it through the activity's fragment manager. onCreateDialog inflates the
 * binding into a Material alert dialog and wires the confirm button. Because the listener is not
 * saved in arguments, a fragment recreated by the system has no listener, and neither callback
 * fires.
 */
package com.naver.android.ndrive.ui.permission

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
import com.naver.android.ndrive.core.databinding.FragmentPermissionDialogBinding
import com.naver.android.ndrive.ui.core.BaseActivity

class PermissionDialogFragment : AppCompatDialogFragment() {

    interface PermissionDialogListener {
        fun onClickManualConfirmButtonListener()
        fun onCancelFinish()
    }

    companion object {
        /**
         * Shows a non-cancelable permission dialog when the activity is in a valid state.
         */
        fun show(
            baseActivity: BaseActivity?,
            permissionDialogListener: PermissionDialogListener
        ) {
            // When the activity is null or not in a valid state, nothing is shown and the listener
            // is never called.
            if (baseActivity == null || !baseActivity.isValidActivityInitState()) {
                return
            }
            PermissionDialogFragment().apply {
                setListener(permissionDialogListener)
                // Back presses and outside taps do not cancel the dialog, so onCancelFinish runs
                // only if the dialog is cancelled in code.
                isCancelable = false
            }.show(baseActivity.supportFragmentManager, PermissionDialogFragment::class.java.name)
        }
    }

    private var listener: PermissionDialogListener? = null

    private var _binding: FragmentPermissionDialogBinding? = null
    private var permissionDialogFragment: DialogFragment? = null

    /**
     * Throws if used before inflation or after onDestroy clears _binding.
     */
    private val binding get() = requireNotNull(_binding)

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        super.onCreateDialog(savedInstanceState)
        permissionDialogFragment = PermissionDialogFragment()

        _binding = FragmentPermissionDialogBinding.inflate(layoutInflater)

        val builder = MaterialAlertDialogBuilder(requireContext()).apply {
            setView(binding.root)
        }

        val dialog = builder.create()
        // Must run before the dialog is shown; it removes the title area above the custom view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Called after inflation, because the binding getter would throw otherwise.
        bindConfirmButton()

        return dialog
    }

    private fun bindConfirmButton() {
        val confirmButton = binding.confirmButton
        confirmButton.setOnClickListener {
            // The listener runs before dismiss. Dismissing does not go through onCancel, so the
            // confirm path never calls onCancelFinish.
            listener?.onClickManualConfirmButtonListener()
            dismiss()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancelFinish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPermissionDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        // Finishes the hosting activity only when a dialog with a window still exists at destroy
        // time.
        if (dialog?.window != null) {
            activity?.finish()
        }
    }

    /**
     * Must be called before the fragment is shown for the callbacks to reach the caller.
     */
    fun setListener(permissionDialogListener: PermissionDialogListener) {
        this.listener = permissionDialogListener
    }
}
