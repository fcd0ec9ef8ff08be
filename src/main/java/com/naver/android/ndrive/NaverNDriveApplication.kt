/*
 * Sets up the app process. onCreate stores this instance in a static field, then builds an
 * NDriveAppInitialize and runs its initialize step. onTerminate hands teardown to that same
 * object. The companion exposes the stored instance as a process-wide Application.
 */
package com.naver.android.ndrive

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
open class NaverNDriveApplication : Hilt_NaverNDriveApplication() {
    private lateinit var appInitialize: AppInitialize

    override fun onCreate() {
        // Runs before the app's own setup, so Hilt's injection into the application happens before
        // anything below uses it.
        super.onCreate()
        application = this
        appInitialize = NDriveAppInitialize(this)
        appInitialize.initialize()

        initializeDeferred()
    }

    private fun initializeDeferred() {
    }

    // 20 is ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
    private fun isUiHidden(level: Int): Boolean = level == 20

    override fun onTerminate() {
        super.onTerminate()
        appInitialize.terminate()
    }

    companion object {
        @JvmStatic val context: Application
            get() = application

        // Kotlin callers written against the Java accessor reach the same context through this.
        @JvmName("contextOf") fun getContext(): Application = application

        /**
         * Reading context before onCreate assigns this throws
         * UninitializedPropertyAccessException, since a lateinit property has no default.
         */
        private lateinit var application: Application
    }
}
