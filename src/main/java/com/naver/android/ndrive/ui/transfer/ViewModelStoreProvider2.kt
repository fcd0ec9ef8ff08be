/*
 * Wraps the activity so every invoke hands back its ViewModelStore via a function type.
 */
package com.naver.android.ndrive.ui.transfer

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider2(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
