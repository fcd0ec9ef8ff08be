package com.naver.android.ndrive.ui.photo.moment.flashback.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/** Supplies the activity's default ViewModelProvider.Factory to a viewModels delegate. */
class FlashbackDetailFactorySupplier(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    /**
     * Read lazily, so the factory is asked for only when the view model is created, not at
     * construction.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
