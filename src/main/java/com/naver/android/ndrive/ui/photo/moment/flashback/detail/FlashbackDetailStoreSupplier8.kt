/*
 * Hands the activity's ViewModelStore to any caller that invokes it as a function.
 */
package com.naver.android.ndrive.ui.photo.moment.flashback.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class FlashbackDetailSecondStoreSupplier(private val activity: ComponentActivity) : () -> ViewModelStore {
    /**
     * The store is read from the activity on each call instead of being held.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
