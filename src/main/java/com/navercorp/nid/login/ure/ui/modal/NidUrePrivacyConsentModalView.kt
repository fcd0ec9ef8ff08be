/*
 * Shows a bottom sheet that asks for consent to privacy terms and reports the outcome through
 * Callback.onClosed. The sheet is expanded, cannot be dragged and is not cancelable, so it closes
 * only through four paths: the agree button reports true, and skip, the handle and the back key
 * report false. The highlighted part of the terms text opens NidUrePrivacyPolicyActivity through a
 * throttle. With accessibility on, a click on the whole text view also opens it. Left and right
 * focus cycle through five views, and skip gets focus shortly after each resume.
 */
package com.navercorp.nid.login.ure.ui.modal

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.navercorp.nid.login.R
import com.navercorp.nid.login.databinding.NidUrePrivacyConsentModalViewBinding
import com.navercorp.nid.login.ure.ui.activity.NidUrePrivacyPolicyActivity
import com.navercorp.nid.utils.EventListener
import com.navercorp.nid.utils.NidSystemInfo
import com.navercorp.nid.utils.ThrottleUtil

/**
 * 간략개인정보동의 화면
 **/
internal class NidUrePrivacyConsentModalView(val callback: Callback? = null) : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "NidUrePrivacyConsentModalView"
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so the `!!` uses are valid only while the
     * view exists.
     */
    private var binding: NidUrePrivacyConsentModalViewBinding? = null

    /**
     * 상세보기 스로틀
     */
    private val throttle = ThrottleUtil(
        interval = 1000,
        listener = object : EventListener {
            // Reads activityResultLauncher only when invoked, so the launcher being declared after
            // this property does not matter.
            override fun invoke() {
                activityResultLauncher.launch(NidUrePrivacyPolicyActivity.getIntent(requireContext()))
            }
        }
    )

    /**
     * 액티비티 실행 런처
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(result)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateDialog, which reads this style back through `theme`.
        setStyle(STYLE_NORMAL, R.style.Nid_Theme_BottomSheet_Dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.behavior.isDraggable = false
        // Starts fully expanded; with dragging off, the user cannot pull it down or dismiss it by
        // swiping.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.skipCollapsed = false
        // Turns off dismissal by outside touch and the default back handling, so onBackKey is the
        // only way back closes the sheet.
        isCancelable = false

        dialog.window?.setDimAmount(0.6f)
        dialog.setOnKeyListener { _, keyCode, event ->
            onBackKey(keyCode, event)
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = NidUrePrivacyConsentModalViewBinding.inflate(inflater, container, false)
        return this.binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onResume() {
        super.onResume()
        // Delayed by 100 so the skip request runs after the dialog has shown.
        binding!!.root.postDelayed({ requestSkipFocus() }, 100)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        setupFocusOrder()
    }

    private fun initView() {

        // 건너뛰기
        binding!!.skip.setOnClickListener { onSkipClick(it) }

        // 상세보기
        val highlight = requireContext().resources.getString(R.string.nid_ure_privacy_consent_modal_view_open_term_highlight)
        val suffix = requireContext().resources.getString(R.string.nid_ure_privacy_consent_modal_view_open_term_suffix)
        // Concatenated so the clickable range is exactly 0 to highlight.length. For example, a
        // 4-character highlight makes characters 0 to 3 active and leaves the suffix plain.
        val openTermText = highlight + suffix
        val spannableStr: SpannableString = SpannableString(openTermText)
        // Only the leading highlight part, from 0 to highlight.length, is clickable, underlined and
        // colored; the suffix stays plain text.
        spannableStr.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Goes through the throttle, so rapid taps on the highlight are gated before the
                // policy screen opens.
                throttle.invoke()
            }
        }, 0, highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStr.setSpan(UnderlineSpan(), 0, highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStr.setSpan(ForegroundColorSpan(Color.parseColor("#09AA5C")), 0, highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding!!.openTerm.text = spannableStr
        // Without LinkMovementMethod the TextView would not send touches to the ClickableSpan.
        binding!!.openTerm.movementMethod = LinkMovementMethod.getInstance()

        // 동의하기
        binding!!.button.isEnabled = true
        binding!!.button.setText(R.string.nid_ure_privacy_consent_modal_view_agree)
        binding!!.button.setOnClickListener { onAgreeClick(it) }
    }

    private fun setupFocusOrder() {

        // The order of this array sets the left and right focus order used by the loop below.
        val arr: Array<View> = arrayOf(
            binding!!.skip,
            binding!!.title,
            binding!!.openTerm,
            binding!!.button,
            binding!!.handle
        )

        // The handle gets its description and its click handler from setAccessibility. A click
        // here closes the sheet without agreement.
        binding!!.handle.setAccessibility(getString(R.string.nid_ure_privacy_consent_modal_view_handle_description)) { onHandleClick(it) }
        binding!!.skip.contentDescription = getString(R.string.nid_ure_privacy_consent_modal_view_skip_description)
        binding!!.openTerm.contentDescription = getString(R.string.nid_ure_privacy_consent_modal_view_open_term_description)
        binding!!.openTerm.setOnClickListener { onOpenTermClick(it) }
        binding!!.button.setAccessibility(getString(R.string.nid_ure_privacy_consent_modal_view_button_description))

        // 좌우 포커스 이동 순서를 순환하도록 연결
        for (i in arr.indices) {
            // Wraps at both ends. With 5 views, the handle (i = 4) moves right to (4 + 1) % 5 = 0,
            // skip. Skip (i = 0) moves left to (0 - 1 + 5) % 5 = 4, the handle.
            arr[i].nextFocusRightId = arr[(i + 1) % arr.size].id
            arr[i].nextFocusLeftId = arr[(i - 1 + arr.size) % arr.size].id
        }
    }

    private fun requestSkipFocus() {
        binding!!.skip.requestFocus()
    }

    private fun handleActivityResult(result: ActivityResult) {
        // nothing
    }

    private fun onAgreeClick(view: View) {
        // Dismissed with state loss allowed so a click after onSaveInstanceState does not throw;
        // the callback fires after dismissal in every close path. A sheet that the fragment
        // manager recreated has no callback, so closing it only dismisses it.
        dismissAllowingStateLoss()
        callback?.onClosed(agreed = true)
    }

    /**
     * Declines without agreement, the same outcome as the handle and back key.
     */
    private fun onSkipClick(view: View) {
        dismissAllowingStateLoss()
        callback?.onClosed(agreed = false)
    }

    private fun onHandleClick(view: View) {
        dismissAllowingStateLoss()
        callback?.onClosed(agreed = false)
    }

    private fun onOpenTermClick(view: View) {
        // Opens the policy screen from a click on the whole text view only when accessibility is
        // enabled. Otherwise only the highlighted span opens it.
        if (NidSystemInfo.isAccessibilityEnabled()) {
            activityResultLauncher.launch(NidUrePrivacyPolicyActivity.getIntent(requireContext()))
        }
    }

    private fun onBackKey(keyCode: Int, event: KeyEvent?): Boolean {
        // Keys other than back return false, so the dialog's default handling still sees them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissAllowingStateLoss()
            callback?.onClosed(agreed = false)
            return true
        }
        return false
    }

    /**
     * Receives the single outcome of the sheet. agreed is true only from the agree button.
     */
    interface Callback {
        fun onClosed(agreed: Boolean)
    }
}
