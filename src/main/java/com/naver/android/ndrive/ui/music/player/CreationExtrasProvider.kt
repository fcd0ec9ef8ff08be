/*
 * Supplies view-model creation extras, preferring the given provider's result and otherwise
 * falling back to the owner's defaults or an empty set.
 */
package com.naver.android.ndrive.ui.music.player

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val provider: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A null provider or a null result falls through to the owner.
        provider?.invoke()?.let { return it }
        val owner = this.owner.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
