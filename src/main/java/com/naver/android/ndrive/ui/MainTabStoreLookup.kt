/*
 * Returns the activity's own ViewModelStore, read at invocation time rather than captured.
 */
package com.naver.android.ndrive.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MainTabStoreLookup(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
