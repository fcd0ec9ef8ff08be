/*
 * Keeps the local side of the URE flow: it saves and reads a consent flag through
 * NidAccountManager, reports whether an account was restored via BST, and reads the device's phone
 * number. Consent entries are keyed by the account id plus a key built from idNo with a
 * "-consent_status" suffix, so setConsentStatus and getConsentStatus must get the same id and idNo
 * pair.
 */
package com.navercorp.nid.login.ure.data.local

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.login.ure.domain.datasource.local.NidUreLocalDataSource
import com.navercorp.nid.permission.NidPermissionManager
import com.navercorp.nid.utils.AppUtil

internal class NidUreLocalDataSourceImpl : NidUreLocalDataSource {
    override fun setConsentStatus(id: String, idNo: String, value: String) {
        NidAccountManager.setAgreedUreConsent(id, "$idNo-consent_status", value)
    }

    override fun getConsentStatus(id: String, idNo: String): Boolean =
        NidAccountManager.isAgreedUreConsent(id, "$idNo-consent_status")

    override fun isRestoreViaBST(id: String): Boolean {
        val isNaverApp = AppUtil.isNaverSearchApp()
        // Outside the Naver search app this returns false without asking NidAccountManager.
        if (!isNaverApp) {
            return false
        }
        return NidAccountManager.isRestoredBST(id)
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    override fun getPhoneNumber(): String {
        val context = NidAppContext.ctx

        // Both a denied phone-number permission and a null line1Number give an empty string, so
        // callers cannot tell the two apart.
        return if (NidPermissionManager.isGrantedPermission(
                context,
                NidPermissionManager.PERMISSION_PHONE_NUMBER,
            )
        ) {
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            telephonyManager.line1Number ?: ""
        } else {
            ""
        }
    }
}
