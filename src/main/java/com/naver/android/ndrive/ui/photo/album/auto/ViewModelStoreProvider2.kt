/*
 * Returns the activity's ViewModelStore on each call, so view models are kept in that activity's
 * store.
 */
package com.naver.android.ndrive.ui.photo.album.auto

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider2(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
