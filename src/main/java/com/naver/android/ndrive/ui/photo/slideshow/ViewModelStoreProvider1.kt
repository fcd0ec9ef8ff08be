/*
 * Returns the activity's view model store, read from the activity on each call rather than stored.
 */
package com.naver.android.ndrive.ui.photo.slideshow

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider1(val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
