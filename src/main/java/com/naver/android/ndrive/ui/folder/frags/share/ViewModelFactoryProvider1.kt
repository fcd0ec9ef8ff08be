/*
 * Returns a lambda that reads the activity's default view model factory each time it is invoked.
 */
package com.naver.android.ndrive.ui.folder.frags.share

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

fun ComponentActivity.provideViewModelFactory1(): () -> ViewModelProvider.Factory = {
    defaultViewModelProviderFactory
}
