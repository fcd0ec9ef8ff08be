/*
 * Hands back the activity's ViewModelStore whenever invoked, keeping view models in that
 * activity's store.
 */
package com.naver.android.ndrive.ui.photo.album.auto

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider5(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
