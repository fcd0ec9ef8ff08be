/*
 * Returns the activity's view-model store on every call, so view models obtained through it are
 * held by that activity.
 */
package com.naver.android.ndrive.ui.cleanup.duplicate.bundles.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
