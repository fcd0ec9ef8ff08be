/*
 * Shows a frameless full-screen over-capacity notice with close, upgrade and cleanup actions, each
 * of which dismisses it. The screen name travels in the fragment arguments from newInstance, so it
 * survives recreation. It tags every Nds event the fragment logs.
 */
package com.naver.android.ndrive.ui.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.core.databinding.FragmentDialogTaskBlockedBinding
import com.naver.android.ndrive.ui.cleanup.CleanupMainActivity
import com.naver.android.ndrive.utils.SpaceUtils
import com.nhn.android.ndrive.R

class TaskBlockedFragment : DialogFragment(R.layout.fragment_dialog_task_blocked) {
    companion object {
        private const val ARG_SCREEN = "screen"

        val TAG: String = TaskBlockedFragment::class.java.name

        /**
         * @param screen 스크린 이름
         */
        fun newInstance(screen: String) = TaskBlockedFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_SCREEN, screen)
            }
        }
    }

    private lateinit var binding: FragmentDialogTaskBlockedBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every creation, including recreation after a configuration change, so the
        // modal event can be logged more than once for one notice.
        Nds.event(screen, "modal", "overcapacity")
        setStyle(STYLE_NO_FRAME, R.style.AppTheme_NoActionBar_Fullscreen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The constructor's layout id already inflates the view, so here the binding only attaches
        // to it and cannot be used before this point.
        binding = FragmentDialogTaskBlockedBinding.bind(view)
        binding.run {
            close.setOnClickListener(::onCloseClick)
            upgradeBtn.setOnClickListener(::onUpgradeButtonClick)
            cleanup.setOnClickListener(::onCleanupClick)
        }
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun onUpgradeButtonClick(v: View) {
        Nds.event(screen, "modal", "overcapacity_upgrade")
        context?.let {
            SpaceUtils.showPurchaseOrAgreement(it, "pay.overcapacity")
        }
        dismiss()
    }

    private fun onCleanupClick(v: View) {
        Nds.event(screen, "modal", "overcapacity_cleanup")
        context?.let {
            CleanupMainActivity.startActivity(it, true)
        }
        dismiss()
    }

    /**
     * Throws if the fragment was not built through newInstance, because missing arguments yield
     * null and the cast to String fails.
     */
    private val screen: String
        get() = arguments?.getSerializable(ARG_SCREEN) as String
}
