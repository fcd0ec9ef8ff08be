/*
 * Shows a privacy policy screen and wires one action: the exit button finishes the activity.
 * onCreate inflates the view binding, hooks up the exit button, then sets content descriptions and
 * a wrap-around focus order over the logo, title, three descriptions and exit button. Each resume
 * sends the logo a focus accessibility event after a short delay. Callers build the launch intent
 * through the companion's getIntent.
 */
package com.navercorp.nid.login.ure.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import com.navercorp.nid.activity.NidActivityBase
import com.navercorp.nid.core.ext.expandClickableArea
import com.navercorp.nid.login.R
import com.navercorp.nid.login.databinding.NidUrePrivacyPolicyActivityBinding
import com.navercorp.nid.utils.setAccessibilityInfo

class NidUrePrivacyPolicyActivity : NidActivityBase() {

    /**
     * Set in onCreate and cleared in onDestroy; every use goes through ?. so a callback that runs
     * after destroy does nothing.
     */
    private var binding: NidUrePrivacyPolicyActivityBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NidUrePrivacyPolicyActivityBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        initView()
        binding?.apply {
            logo.setAccessibilityInfo("")
            logo.contentDescription =
                getString(R.string.nid_ure_privacy_policy_activity_logo_description)
            exit.setAccessibilityInfo(Button::class.java.name)
            exit.contentDescription =
                getString(R.string.nid_ure_privacy_policy_activity_exit_description)
            setNextFocusIds()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    private fun initView() {
        binding?.exit?.apply {
            expandClickableArea(12, 12, 12, 12)
            setOnClickListener {
                closeOnExit()
            }
        }
    }

    /**
     * Moving right goes logo, exit, title, description1, description2, description3, then back to
     * logo; moving left walks the same ring in reverse.
     */
    private fun NidUrePrivacyPolicyActivityBinding.setNextFocusIds() {
        logo.nextFocusRightId = exit.id
        description3.nextFocusRightId = logo.id
        exit.nextFocusRightId = title.id
        title.nextFocusRightId = description1.id
        description1.nextFocusRightId = description2.id
        description2.nextFocusRightId = description3.id

        description3.nextFocusLeftId = description2.id
        description2.nextFocusLeftId = description1.id
        description1.nextFocusLeftId = title.id
        title.nextFocusLeftId = exit.id
        exit.nextFocusLeftId = logo.id
        logo.nextFocusLeftId = description3.id
    }

    override fun onResume() {
        super.onResume()
        // Waits 100 ms after resume before focusing; if the binding is cleared in the meantime,
        // focusLogo finds a null logo and does nothing.
        binding?.root?.postDelayed({
            focusLogo()
        }, 100)
    }

    private fun focusLogo() {
        binding?.logo?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    private fun closeOnExit() {
        finish()
    }

    companion object {
        const val TAG = "NidUrePrivacyPolicyActivity"
        /**
         * With SINGLE_TOP, an instance already at the top of the task is reused instead of
         * stacking a second copy.
         */
        fun getIntent(context: Context): Intent = Intent(context, NidUrePrivacyPolicyActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
    }
}
