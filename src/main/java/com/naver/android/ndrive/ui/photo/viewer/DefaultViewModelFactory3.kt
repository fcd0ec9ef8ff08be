/*
 * Returns the activity's default ViewModel provider factory on each invocation, not captured at
 * construction.
 */
package com.naver.android.ndrive.ui.photo.viewer

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactory3(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
