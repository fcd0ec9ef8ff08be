/*
 * Supplies the CreationExtras for building a view model, taking the first source available: the
 * given provider, then the owner's default extras, then empty extras.
 */
package com.naver.android.ndrive.ui.photo.album.auto.search

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class CreationExtrasFunction(private val provider: (() -> CreationExtras)?, private val lazy: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // When a provider is given, the lazy owner is never resolved here.
        return provider?.invoke() ?: (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
