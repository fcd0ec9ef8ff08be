/*
 * Produces CreationExtras on each call, taking the supplied producer's result first and otherwise
 * the lazily held owner's defaults.
 */
package com.naver.android.ndrive.ui.folder.frags

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

internal class FolderFragmentViewModelsExtras34(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : (() -> CreationExtras) {
    override fun invoke(): CreationExtras {
        extrasProducer?.invoke()?.let { return it }
        // Touching the lazy value resolves the owner; owners without default extras yield
        // CreationExtras.Empty.
        return ownerLazy.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
        }
    }
}
