/*
 * Returns the activity's default ViewModelProvider.Factory, reading it from the activity each time
 * it is invoked.
 */
package com.naver.android.ndrive.ui.photo.album.tour

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class DefaultFactoryProvider10(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
