/*
 * Returns the activity's ViewModelStore, looked up afresh each time the lookup runs.
 */
package com.naver.android.ndrive.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MainTabStoreLookupFallback(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
