/*
 * Returns a lambda that yields the activity's view model store when invoked.
 */
package com.naver.android.ndrive.ui.folder.frags.share

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

fun ComponentActivity.provideViewModelStore1(): () -> ViewModelStore = {
    viewModelStore
}
