/*
 * Supplies the activity's defaultViewModelProviderFactory, read from the activity on every
 * invocation of the lookup.
 */
package com.naver.android.ndrive.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MainTabFactoryLookupFallback(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
