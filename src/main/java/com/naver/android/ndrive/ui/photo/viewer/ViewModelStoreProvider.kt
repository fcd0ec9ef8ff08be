/*
 * Supplies the activity's ViewModelStore on each call, so ViewModels are scoped to that activity.
 */
package com.naver.android.ndrive.ui.photo.viewer

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
