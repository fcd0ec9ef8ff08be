/*
 * Supplies the activity's default ViewModelProvider.Factory, read from the activity each time the
 * lookup is invoked.
 */
package com.naver.android.ndrive.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MainTabFactoryLookup(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
