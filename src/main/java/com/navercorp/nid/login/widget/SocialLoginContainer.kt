/*
 * Builds a row of third-party login buttons for the LINE, Facebook and Google providers held by
 * NidIDPInjector. Each button is added only when its provider info exists and its initialized flag
 * is true. On each tap, NidAccountManager is first asked whether another simple-login account may
 * be added. If so, the tap goes to the provider's own click listener; otherwise an alert popup is
 * shown.
 */
package com.navercorp.nid.login.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.idp.IDPInfo
import com.navercorp.nid.idp.IDPLoginLayout
import com.navercorp.nid.idp.NidIDPInjector
import com.navercorp.nid.login.databinding.SocialLoginContainerBinding
import com.navercorp.nid.login.popup.NidSimpleAlertPopup

class SocialLoginContainer : LinearLayout {
    private val binding: SocialLoginContainerBinding

    constructor(context: Context) : super(context) {
        // The binding must be assigned before setupIdpButtons runs, because that method adds the
        // buttons into binding.firstContainer.
        binding = SocialLoginContainerBinding.inflate(LayoutInflater.from(context), this, true)
        setupIdpButtons(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = SocialLoginContainerBinding.inflate(LayoutInflater.from(context), this, true)
        setupIdpButtons(context)
    }

    // Adds a login button for each identity provider that is configured and initialized
    private fun setupIdpButtons(context: Context) {
        // Buttons are appended in the order LINE, Facebook, Google, all into the same container;
        // with none configured the container stays empty.
        NidIDPInjector.lineIdpInfo?.takeIf { NidIDPInjector.lineInitialized }?.let { idpInfo ->
            binding.firstContainer.addView(IDPLoginLayout(context, idpInfo).apply {
                // it is the clicked icon view, passed on unchanged to the provider listener.
                setIconOnClickListener { onLineIconClick(context, idpInfo, it) }
            })
        }

        NidIDPInjector.facebookIdpInfo?.takeIf { NidIDPInjector.facebookInitialized }?.let { idpInfo ->
            binding.firstContainer.addView(IDPLoginLayout(context, idpInfo).apply {
                setIconOnClickListener { onFacebookIconClick(context, idpInfo, it) }
            })
        }

        NidIDPInjector.googleIdpInfo?.takeIf { NidIDPInjector.googleInitialized }?.let { idpInfo ->
            binding.firstContainer.addView(IDPLoginLayout(context, idpInfo).apply {
                setIconOnClickListener { onGoogleIconClick(context, idpInfo, it) }
            })
        }
    }

    private fun onLineIconClick(context: Context, idpInfo: IDPInfo, view: View) {
        // The same check and fallback appear in the Facebook and Google handlers; only a permitted
        // tap reaches the provider listener.
        if (NidAccountManager.isAbleAddingSimpleLoginAccount(context)) {
            idpInfo.clickListener.onClick(view)
        } else {
            NidSimpleAlertPopup(context).show()
        }
    }

    private fun onFacebookIconClick(context: Context, idpInfo: IDPInfo, view: View) {
        if (NidAccountManager.isAbleAddingSimpleLoginAccount(context)) {
            idpInfo.clickListener.onClick(view)
        } else {
            NidSimpleAlertPopup(context).show()
        }
    }

    private fun onGoogleIconClick(context: Context, idpInfo: IDPInfo, view: View) {
        if (NidAccountManager.isAbleAddingSimpleLoginAccount(context)) {
            idpInfo.clickListener.onClick(view)
        } else {
            NidSimpleAlertPopup(context).show()
        }
    }
}
