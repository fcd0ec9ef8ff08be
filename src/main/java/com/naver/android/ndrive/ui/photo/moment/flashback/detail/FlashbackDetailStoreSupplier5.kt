package com.naver.android.ndrive.ui.photo.moment.flashback.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/** Supplies the activity's ViewModelStore to a viewModels delegate. */
class FlashbackDetailStoreSupplier(private val activity: ComponentActivity) : () -> ViewModelStore {
    /**
     * Read on each call, so the delegate gets the store only when the view model is first
     * requested.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
