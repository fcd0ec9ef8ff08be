/*
 * Gives the activity's default ViewModelProvider.Factory as a no-argument function, re-reading it
 * on every call.
 */
package com.naver.android.ndrive.ui.transfer

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider3(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
