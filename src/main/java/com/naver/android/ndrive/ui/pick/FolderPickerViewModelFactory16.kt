/*
 * Returns the activity's default ViewModelProvider.Factory as a callable object.
 */
package com.naver.android.ndrive.ui.pick

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class FolderPickerViewModelFactory16(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    /**
     * Looked up on the activity each time, not cached.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
