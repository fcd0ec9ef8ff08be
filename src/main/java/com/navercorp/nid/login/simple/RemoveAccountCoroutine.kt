/*
 * Thin wrapper that passes the account name and both result callbacks to
 * NidAccountManager.removeAccount.
 */
package com.navercorp.nid.login.simple

import android.accounts.AccountManagerCallback
import android.os.Bundle

import com.navercorp.nid.account.NidAccountManager

/**
 * Removes an account
 */
class RemoveAccountCoroutine(
    private val activity: NidSimpleLoginActivity,
    private val accountName: String,
    private val callback: AccountManagerCallback<Boolean>,
    private val fallbackCallback: AccountManagerCallback<Bundle>
) {

    fun run() {
        // DeleteTokenCoroutine calls this on Dispatchers.IO; the callbacks, not a return value,
        // carry the outcome onward.
        NidAccountManager.removeAccount(
            activity,
            accountName,
            true,
            callback,
            fallbackCallback,
            null
        )
    }
}
