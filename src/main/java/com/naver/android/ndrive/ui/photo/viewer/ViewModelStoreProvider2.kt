/*
 * Returns the activity's ViewModelStore when invoked, so ViewModels resolved through it live with
 * the activity.
 */
package com.naver.android.ndrive.ui.photo.viewer

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider2(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
