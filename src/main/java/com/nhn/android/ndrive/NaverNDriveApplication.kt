/*
 * Application entry point that stores itself for static access through getContext, then builds and
 * runs a DefaultAppInitializer and calls its terminate from onTerminate. When memory trimming
 * reports that the UI is hidden, it saves the last NDS event time and may show a battery-setting
 * notification.
 */
package com.nhn.android.ndrive

import android.app.Application

import com.naver.android.ndrive.AppInitializer
import com.naver.android.ndrive.nds.NdsLogger
import com.naver.android.ndrive.transfer.notification.AppBatteryNotifier

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
open class NaverNDriveApplication : BaseApplication() {
    private lateinit var appInitialize: AppInitializer

    override fun onCreate() {
        super.onCreate()
        // Assigned before initialize() so that getContext already works during initialization;
        // calling getContext before onCreate throws, because the lateinit is still unset.
        application = this
        appInitialize = DefaultAppInitializer(this).apply {
            initialize()
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        appInitialize.terminate()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)

        when {
            level.isUiHiddenLevel() -> {
                NdsLogger.saveLastEventTime()
                AppBatteryNotifier.showAppBatterySettingNotificationIfNeeded(this)
            }
        }
    }

    // 비어 있는 hook 메소드입니다.
    private fun onTrimMemoryHook() {

    }

    private fun Int.isUiHiddenLevel(): Boolean {
        // TRIM_MEMORY_UI_HIDDEN(원문: The process had been showing a user interface,
        //        ^ and is no longer doing so.)
        return this == TRIM_MEMORY_UI_HIDDEN
    }

    companion object {
        private lateinit var application: Application

        @JvmStatic
        fun getContext(): Application {
            return application
        }
    }
}
