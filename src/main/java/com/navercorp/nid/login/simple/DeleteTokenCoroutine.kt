/*
 * Shows a deleting-token progress message, then removes the account named by userId on the IO
 * dispatcher and hands the outcome to one of two AccountManager callbacks: one receives a Boolean
 * result, the other a Bundle. Each callback reads the result into a BooleanRef that stays false on
 * any failure. It then launches the matching logout finisher on the main dispatcher, which
 * refreshes the view, hides the progress and optionally requests a server logout.
 */
package com.navercorp.nid.login.simple

import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.os.Bundle

import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.R

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Deletes an access token
 */
class DeleteTokenCoroutine(
    private val activity: NidSimpleLoginActivity,
    private val shouldRequestLogout: Boolean,
    private val userId: String
) {

    suspend fun run(coroutineScope: CoroutineScope) {
        // The progress is hidden only by LogoutCompleteCoroutine or LogoutFallbackCoroutine, which
        // each callback launches even when reading the result throws.
        activity.showProgress(R.string.nloginglobal_deleting_token)
        
        val callback = AccountManagerCallback<Boolean> { future ->
            onRemoveAccountResult(coroutineScope, activity, shouldRequestLogout, userId, future)
        }

        val fallbackCallback = AccountManagerCallback<Bundle> { future ->
            onDeleteTokenBundleResult(coroutineScope, activity, shouldRequestLogout, userId, future)
        }

        // run suspends until the removal call returns on IO; the callbacks switch to
        // Dispatchers.Main themselves for UI work.
        withContext(Dispatchers.IO) {
            RemoveAccountCoroutine(activity, userId, callback, fallbackCallback).run()
        }
    }

    private fun onRemoveAccountResult(
        coroutineScope: CoroutineScope,
        activity: NidSimpleLoginActivity,
        shouldRequestLogout: Boolean,
        userId: String,
        future: AccountManagerFuture<*>
    ) {
        // BooleanRef starts false, so a thrown exception or a failed cast leaves the delete
        // counted as failed.
        val deleteResult = Ref.BooleanRef()
        
        try {
            deleteResult.element = future.result as Boolean
        } catch (e: Throwable) {
            // Any Throwable is caught so the finisher still runs, but only Exceptions are logged.
            if (e is Exception) {
                NidLog.w("NidSimpleLoginActivity", e)
            }
        }
        
        // A fresh Main scope is created here, so the finisher runs on the main thread regardless
        // of the caller's scope.
        CoroutineScope(Dispatchers.Main).launch {
            LogoutCompleteCoroutine(activity, deleteResult, shouldRequestLogout, userId).run()
        }
    }

    private fun onDeleteTokenBundleResult(
        coroutineScope: CoroutineScope,
        activity: NidSimpleLoginActivity,
        shouldRequestLogout: Boolean,
        userId: String,
        future: AccountManagerFuture<*>
    ) {
        val deleteResult = Ref.BooleanRef()
        
        try {
            val bundle = future.result as Bundle
            // A bundle without this key leaves deleteResult false, the same as a failed delete.
            if (bundle.containsKey("booleanResult")) {
                deleteResult.element = bundle.getBoolean("booleanResult")
            }
        } catch (e: Throwable) {
            if (e is Exception) {
                NidLog.w("NidSimpleLoginActivity", e)
            }
        }
        
        CoroutineScope(Dispatchers.Main).launch {
            LogoutFallbackCoroutine(activity, deleteResult, shouldRequestLogout, userId).run()
        }
    }
}
