/*
 * Hands the application context to LogsOnScreenService when androidx.startup runs this
 * initializer, which has no dependencies.
 */
package com.naver.android.base.log

import android.content.Context
import androidx.startup.Initializer

class LogInitializer : Initializer<Unit> {
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context) {
        LogsOnScreenService.applicationContext = context.applicationContext
    }
}
