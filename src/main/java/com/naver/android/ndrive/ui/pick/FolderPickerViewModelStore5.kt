/*
 * Returns the activity's ViewModelStore through a callable object.
 */
package com.naver.android.ndrive.ui.pick

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class FolderPickerViewModelStore5(private val activity: ComponentActivity) : () -> ViewModelStore {
    /**
     * Looked up anew on the activity every call.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
