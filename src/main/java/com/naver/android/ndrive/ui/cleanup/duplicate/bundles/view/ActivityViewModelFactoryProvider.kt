/*
 * Returns the activity's default view-model factory on every call, with no caching and no
 * override.
 */
package com.naver.android.ndrive.ui.cleanup.duplicate.bundles.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
