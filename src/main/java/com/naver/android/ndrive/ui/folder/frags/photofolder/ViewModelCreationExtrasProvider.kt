/*
 * Builds CreationExtras lazily, preferring the producer, then the owner's default extras, then
 * Empty.
 */
package com.naver.android.ndrive.ui.folder.frags.photofolder

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasProvider(
    private val producer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    /**
     * Reading ownerLazy.value here resolves the owner only when the producer is null.
     */
    override fun invoke(): CreationExtras {
        return producer?.invoke()
            ?: (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
