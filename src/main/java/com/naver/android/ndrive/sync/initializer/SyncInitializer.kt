/*
 * Ties sync background work to login state during app startup through androidx.startup. create
 * pulls the sync work manager from the Hilt graph, then registers a login callback that enqueues
 * sync work after a successful or skipped login and cancels all sync work after a successful
 * logout or account change. dependencies makes WorkManager and login initialize first.
 */
package com.naver.android.ndrive.sync.initializer

import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import androidx.work.WorkManagerInitializer
import com.rennedex.mybox.base.login.LoginCallback
import com.rennedex.mybox.base.login.LoginInitializer
import com.rennedex.mybox.base.login.NaverLogin
import dagger.hilt.android.EntryPointAccessors
import timber.log.Timber

class SyncInitializer : Initializer<Unit> {
    /**
     * Assigned in create before the callback is registered, so events reaching the callback find
     * it set.
     */
    private lateinit var syncWorkManager: SyncWorkManager

    private val loginCallback = object : LoginCallback {
        override fun sendAgeInfo(age: Int) {}

        override fun onLoginEvent(result: NaverLogin.LoginResult) {
            Timber.d("Login event: $result, loginId: ${NaverLogin.getLoginId()}, isLoggedIn: ${NaverLogin.isLoggedIn}")
            when (result) {
                // Other login results leave queued sync work as it is.
                NaverLogin.LoginResult.SUCCESS, NaverLogin.LoginResult.SKIPPED -> syncWorkManager.enqueue()
                else -> {}
            }
        }

        override fun onLogoutEvent(result: NaverLogin.LoginResult) {
            Timber.d("Logout event: $result, loginId: ${NaverLogin.getLoginId()}, isLoggedIn: ${NaverLogin.isLoggedIn}")
            when (result) {
                NaverLogin.LoginResult.SUCCESS,
                NaverLogin.LoginResult.ACCOUNT_CHANGED,
                -> syncWorkManager.cancelAllSyncWork()
                else -> {}
            }
        }
    }

    override fun create(context: Context) {
        Log.v("create", "SyncInitializer")
        // androidx.startup builds this class itself, outside Hilt injection, so the dependency is
        // fetched through an entry point instead.
        syncWorkManager = EntryPointAccessors.fromApplication(
            context,
            SyncInitializerEntryPoint::class.java,
        ).getSyncWorkManager()

        NaverLogin.addCallback(loginCallback)

    }

    /**
     * androidx.startup runs these initializers before create, so WorkManager and the login module
     * are ready when create and the callback use them.
     */
    override fun dependencies(): List<Class<out Initializer<*>?>> {
        return listOf(
            WorkManagerInitializer::class.java,
            LoginInitializer::class.java
        )
    }

    private fun noOp() { /* NO OP */ }
}
