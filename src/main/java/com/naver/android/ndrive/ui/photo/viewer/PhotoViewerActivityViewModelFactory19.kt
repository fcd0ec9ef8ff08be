/*
 * A function object that returns the activity's default ViewModel factory, read on each call
 * rather than captured at construction.
 */
package com.naver.android.ndrive.ui.photo.viewer

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class PhotoViewerActivityViewModelFactory19(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
