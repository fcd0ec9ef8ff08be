/*
 * Adapts an optional extras producer and a lazily resolved owner into a single () ->
 * CreationExtras used when a ViewModel is created.
 */
package com.naver.android.ndrive.ui.photo.album.place

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProviderCopy(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    // Producer's extras first, then the owner's defaults, else empty extras
    override fun invoke(): CreationExtras {
        // The owner is resolved only when extrasProducer is null; an owner that lacks a default
        // factory interface leads to CreationExtras.Empty.
        return extrasProducer?.invoke()
            ?: (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
