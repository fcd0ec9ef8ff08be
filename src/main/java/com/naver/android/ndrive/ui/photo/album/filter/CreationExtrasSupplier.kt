package com.naver.android.ndrive.ui.photo.album.filter

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

// Lambda objects used by the fragment's viewModels delegate
class CreationExtrasSupplier(private val extrasProvider: (() -> CreationExtras?)?, private val lazy: Lazy<ViewModelStoreOwner>) :
    () -> CreationExtras {
    /**
     * Returns the extras from [extrasProvider] if it gives any; otherwise the owner's default
     * creation extras, or [CreationExtras.Empty] when the owner has no default factory.
     */
    override fun invoke(): CreationExtras {
        // Extras from the provider win; the owner's defaults are used only when the provider is
        // absent or returns null.
        return extrasProvider?.invoke() ?: (
            when (val owner = lazy.value) {
                is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
                else -> CreationExtras.Empty
            }
            )
    }
}
