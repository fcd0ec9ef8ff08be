/*
 * Shows a loading layout with an optional message, progress bar and, in full-screen mode, a cancel
 * button. newInstance stores every option in the arguments Bundle. onCreateDialog, and again
 * onStart, size the window from the FULLSCREEN flag; onCreateView inflates the layout chosen by
 * LAYOUT_ID; and onViewCreated binds the message, indeterminate state and cancelability. Tapping
 * cancel fires cancelSaveEdit on the activity-scoped PreviewViewModel, and setProgress updates the
 * bar while the view exists.
 */
package com.navercorp.android.videoeditor.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.preview.PreviewViewModel
import android.app.Dialog

class ProgressDialog : DialogFragment() {

    companion object {
        private const val LAYOUT_ID = "layoutId"
        private const val MESSAGE = "message"
        private const val INDETERMINATE = "indeterminate"
        private const val CANCELABLE = "cancelable"
        private const val FULLSCREEN = "fullscreen"

        fun newInstance(
            @StringRes message: Int = R.string.loading_dialog_message,
            @LayoutRes layoutId: Int = R.layout.layout_loading_dialog,
            indeterminate: Boolean = true,
            cancelable: Boolean = false,
            fullscreen: Boolean = false
        ): ProgressDialog {
            val arguments = Bundle().apply {
                putInt(MESSAGE, message)
                putInt(LAYOUT_ID, layoutId)
                putBoolean(INDETERMINATE, indeterminate)
                putBoolean(CANCELABLE, cancelable)
                putBoolean(FULLSCREEN, fullscreen)
            }

            return ProgressDialog().apply {
                this.arguments = arguments
            }
        }
    }

    private fun getCancelButton() = view?.findViewById<TextView>(R.id.cancelEncodingBtn)

    private fun getProgressBar() = view?.findViewById<ProgressBar>(R.id.progressBar)

    @SuppressLint("InflateParams")
    private fun inflateContentView(): View {
        // Inflates through the activity's inflater with no parent. A fragment without an activity
        // or without arguments throws here, and a missing LAYOUT_ID reads as 0.
        return activity!!.layoutInflater.inflate(arguments?.getInt(LAYOUT_ID)!!, null)
    }

    private fun bindArguments(view: View) {
        val arguments = arguments ?: return
        // The fragment view is already set when onViewCreated calls this, so getProgressBar finds
        // the bar if the layout has one.
        getProgressBar()?.isIndeterminate = arguments.getBoolean(INDETERMINATE)
        val message = context?.resources?.getText(arguments.getInt(MESSAGE))
        val messageView = view.findViewById<TextView>(R.id.messageText)!!
        // Blank or missing text hides the message view instead of showing an empty TextView; the
        // layout must contain messageText or the !! above throws.
        if (!message.isNullOrBlank()) {
            messageView.visibility = View.VISIBLE
            messageView.text = message
        } else {
            messageView.visibility = View.GONE
        }
        isCancelable = arguments.getBoolean(CANCELABLE)

        // The cancel button gets a click handler only in full-screen mode; otherwise it stays
        // inert.
        if (arguments.getBoolean(FULLSCREEN)) {
            setupCancelButton()
        }
    }

    private fun setupCancelButton() {
        getCancelButton()?.setOnClickListener { onCancelClick(it) }
    }

    private fun onCancelClick(view: View) {
        // The ViewModel is scoped to the activity, so it shares the PreviewViewModel instance with
        // other components using the same activity scope; requireActivity throws if the fragment
        // is detached.
        val viewModel = ViewModelProvider(requireActivity()).get(PreviewViewModel::class.java)
        viewModel.cancelSaveEdit.call()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // No arguments counts as full screen here, although newInstance defaults fullscreen to
        // false.
        val fullscreen = arguments?.getBoolean(FULLSCREEN) ?: true
        if (!fullscreen) {
            val width = dialog.context.resources
                .getDimensionPixelSize(R.dimen.loading_dialog_width)
            val height = dialog.context.resources
                .getDimensionPixelSize(R.dimen.loading_dialog_height)
            dialog.window?.setLayout(width, height)
        } else {
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflateContentView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window?.apply {
                setBackgroundDrawableResource(R.color.transparent)

                // Comparing with false keeps null arguments on the full-screen branch, matching
                // onCreateDialog; the size is set again here once the dialog is started.
                if (arguments?.getBoolean(FULLSCREEN) == false) {
                    setLayout(
                        context.resources.getDimensionPixelSize(R.dimen.loading_dialog_width),
                        context.resources.getDimensionPixelSize(R.dimen.loading_dialog_height)
                    )
                } else {
                    setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindArguments(view)
    }

    fun setProgress(progress: Int) {
        // Does nothing before the view exists or after it is destroyed.
        getProgressBar()?.run { this.progress = progress }
    }
}
