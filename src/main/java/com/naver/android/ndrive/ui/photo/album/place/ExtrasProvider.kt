/*
 * Chooses CreationExtras in a fixed order: the caller's function first, then the default extras of
 * the lazily resolved owner if it offers defaults, and finally the empty extras.
 */
package com.naver.android.ndrive.ui.photo.album.place

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProvider(private val function: (() -> CreationExtras)?, private val lazy: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Reading lazy.value here creates the owner on the first call if it does not exist yet.
        return function?.invoke()
                ?: (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
    }
}
