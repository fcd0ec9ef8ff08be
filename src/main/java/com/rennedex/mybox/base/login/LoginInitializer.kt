/*
 * Initializes login at app startup via AndroidX App Startup, passing the context to
 * NaverLogin.initializer.
 */
package com.rennedex.mybox.base.login

import android.content.Context
import android.util.Log
import androidx.startup.Initializer

class LoginInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        Log.v("create", "``LoginInitializer")
        NaverLogin.initializer(context)
    }

    /**
     * With no dependencies, App Startup runs no other initializer before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList() // 의존성이 없을 때는 빈 목록 반환
    }
}
