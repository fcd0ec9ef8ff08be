/*
 * Forwards a removal request for accountName to NidAccountManager with both result callbacks.
 * removeAccount decides which callback reports back.
 */
package com.navercorp.nid.login.info

import android.accounts.AccountManagerCallback
import android.os.Bundle
import com.navercorp.nid.account.NidAccountManager

/**
 * Remove Account, 인증 정보 삭제
 */

internal class RemoveAccountTask(
    private val activity: NidLoginInfoActivity,
    private val accountName: String,
    private val callback: AccountManagerCallback<Boolean>,
    private val secondCallback: AccountManagerCallback<Bundle>
) {
    /**
     * DeleteTokenTask calls this on Dispatchers.IO. It returns nothing, so the result reaches the
     * caller only through callback or secondCallback.
     */
    fun run() {
        NidAccountManager.removeAccount(
            activity,
            accountName,
            true,
            callback,
            secondCallback,
            null
        )
    }
}
