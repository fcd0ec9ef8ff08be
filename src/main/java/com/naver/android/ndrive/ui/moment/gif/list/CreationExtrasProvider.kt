/*
 * Supplies view model creation extras, preferring the producer's result, then the owner's default
 * extras, then an empty set.
 */
package com.naver.android.ndrive.ui.moment.gif.list

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val producer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
): () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The lazy owner is read only when the producer is null, so a producer's extras are never
        // replaced.
        return producer?.invoke()
            ?: if (owner.value is HasDefaultViewModelProviderFactory) {
                (owner.value as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
    }

}
