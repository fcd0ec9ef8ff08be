/*
 * Returns the activity's ViewModelStore on each call, scoping ViewModels to that activity.
 */
package com.naver.android.ndrive.ui.photo.moment.flashback.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke() = activity.viewModelStore
}
