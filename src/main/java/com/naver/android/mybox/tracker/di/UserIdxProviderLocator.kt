/*
 * Global holder for the user idx provider that Tracker reads on every event.
 */
package com.naver.android.mybox.tracker.di

object UserIdxProviderLocator {
    lateinit var provider: UserIdxProvider
        @JvmStatic set
}
