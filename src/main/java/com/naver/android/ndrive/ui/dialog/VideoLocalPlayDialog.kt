/*
 * Shows a confirm-only dialog fragment and runs a callback from the caller when the user confirms.
 * showDialog adds it under a fixed tag and skips it when a fragment with that tag is already
 * present. The confirm button stores the first-show flag as false, dismisses, and then runs the
 * callback.
 */
package com.naver.android.ndrive.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.base.widget.RetainableDialogFragment
import com.naver.android.ndrive.core.databinding.VideoLocalPlayDialogBinding
import com.naver.android.ndrive.prefs.UserPreferences
import com.nhn.android.ndrive.R

/**
 * Tells, the first time only, that a video already downloaded plays from the device; confirming
 * turns the notice off and starts the play.
 */
class VideoLocalPlayDialog : RetainableDialogFragment() {

    /**
     * Set by showDialog right after construction; the safe call in the click handler lets confirm
     * still save the flag and close when it is null.
     */
    private var onConfirm: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = VideoLocalPlayDialogBinding.inflate(layoutInflater)
        binding.titleTextView.setText(R.string.video_local_play_dialog_title)
        binding.descriptionTextView.setText(R.string.video_local_play_dialog_description)
        binding.confirmButton.setText(R.string.dialog_button_ok)
        binding.confirmButton.setOnClickListener {
            // The flag is saved before dismissing and before the callback, so it is stored even if
            // the callback leaves the screen.
            UserPreferences.getInstance(requireContext()).setVideoLocalPlayFirstShow(false)
            dismiss()
            onConfirm?.invoke()
        }
        return MaterialAlertDialogBuilder(requireContext())
            .setView(binding.root)
            .create()
    }

    companion object {
        private const val TAG = "VideoLocalPlayDialog"

        @JvmStatic
        fun showDialog(activity: FragmentActivity, onConfirm: () -> Unit) {
            val fragmentManager = activity.supportFragmentManager
            // A second call while a dialog with this tag is still in the fragment manager is
            // ignored, so repeated taps do not stack dialogs.
            if (fragmentManager.findFragmentByTag(TAG) != null) return
            VideoLocalPlayDialog().apply { this.onConfirm = onConfirm }
                .show(fragmentManager, TAG)
        }
    }
}
