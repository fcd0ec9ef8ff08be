/*
 * Returns the activity's view model store each time the function is invoked.
 */
package com.naver.android.ndrive.ui.trash

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetter(private val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke() = activity.viewModelStore
}
