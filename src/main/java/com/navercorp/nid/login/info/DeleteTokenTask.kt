/*
 * Removes a stored account and hands the result to a follow-up task on the main thread. run shows
 * a progress message, builds two AccountManager callbacks and calls RemoveAccountTask on the IO
 * dispatcher. The Boolean result goes to SimpleIdLogoutTask and the Bundle result goes to
 * SimpleIdDeleteTask. Both read the future into a success flag that defaults to false, so any
 * failure counts as a failed delete. The follow-up tasks hide the progress shown here, so run must
 * show it before the removal starts.
 */
package com.navercorp.nid.login.info

import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.os.Bundle
import com.navercorp.nid.log.NidLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.navercorp.nid.login.R

/**
 * Delete ID Token
 */

internal class DeleteTokenTask(
    private val activity: NidLoginInfoActivity,
    private val logoutRequested: Boolean,
     private val accountName: String,
) {
    suspend fun run(coroutineScope: CoroutineScope) {
        // This progress is hidden by hideProgress in SimpleIdLogoutTask or SimpleIdDeleteTask once
        // a removal result arrives.
        activity.showProgress(R.string.nloginglobal_deleting_token)

        val logoutCallback = DeleteLogoutCallback(activity)
        // Both callbacks share one DeleteLogoutCallback, so either result path reports logout the same
        // way.
        val callback = AccountManagerCallback<Boolean> {
            onBooleanResult(coroutineScope, activity, logoutRequested, accountName, logoutCallback, it)
        }
        val secondCallback = AccountManagerCallback<Bundle> {
            onBundleResult(coroutineScope, activity, logoutRequested, accountName, logoutCallback, it)
        }

        // withContext keeps the removeAccount call off the main thread. Results come back through
        // the two callbacks, not as a return value.
        withContext(Dispatchers.IO) {
            RemoveAccountTask(
                activity,
                accountName,
                callback,
                secondCallback
            ).run()
        }
    }

    companion object {
        /**
         * 토큰 삭제 결과, 결과 타입이 Boolean
         */
        @JvmStatic
        private fun onBooleanResult(
            coroutineScope: CoroutineScope,
            activity: NidLoginInfoActivity,
            logoutRequested: Boolean,
            accountName: String,
            logoutCallback: DeleteLogoutCallback,
            future: AccountManagerFuture<*>
        ) {
            var deleteSuccess = false
            try {
                // AccountManagerFuture.getResult blocks until the operation ends. It throws if the
                // operation was canceled or failed, and the cast throws if the result is not a
                // Boolean.
                deleteSuccess = future.result as Boolean
            } catch (t: Throwable) {
                // Any Throwable leaves deleteSuccess false, but only Exceptions are logged. For
                // example, an OperationCanceledException is logged and SimpleIdLogoutTask then
                // shows the delete-failed toast.
                if (t is Exception) NidLog.w(TAG, t)
            }

            // 호출 시점의 코루틴과 무관하게 메인 스레드에서 실행
            CoroutineScope(Dispatchers.Main).launch {
                SimpleIdLogoutTask(
                    activity,
                    deleteSuccess,
                    logoutRequested,
                    accountName,
                    logoutCallback
                ).run()
            }
        }

        /**
         * 토큰 삭제 결과, 결과 타입이 번들
         */
        @JvmStatic
        private fun onBundleResult(
            coroutineScope: CoroutineScope,
            activity: NidLoginInfoActivity,
            logoutRequested: Boolean,
            accountName: String,
            logoutCallback: DeleteLogoutCallback,
            future: AccountManagerFuture<*>
        ) {
            var deleteSuccess = false
            try {
                val bundle = future.result as Bundle
                // A bundle without KEY_BOOLEAN_RESULT counts as a failure. An empty bundle gives
                // deleteSuccess false.
                if (bundle.containsKey(AccountManager.KEY_BOOLEAN_RESULT)) {
                    deleteSuccess = bundle.getBoolean(AccountManager.KEY_BOOLEAN_RESULT)
                }
            } catch (t: Throwable) {
                if (t is Exception) NidLog.w(TAG, t)
            }

            // 호출 시점의 코루틴과 무관하게 메인 스레드에서 실행
            CoroutineScope(Dispatchers.Main).launch {
                SimpleIdDeleteTask(
                    activity,
                    deleteSuccess,
                    logoutRequested,
                    accountName,
                    logoutCallback
                ).run()
            }
        }

        /**
         * Warnings from both result paths are logged under the activity's name.
         */
        private const val TAG = "NidLoginInfoActivity"
    }
}
