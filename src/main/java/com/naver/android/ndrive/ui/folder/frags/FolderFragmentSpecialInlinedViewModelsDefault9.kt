/*
 * Supplies the CreationExtras used to build a ViewModel: the extras from extrasProducer take
 * priority, then the owner's default extras, and otherwise CreationExtras.Empty.
 */
package com.naver.android.ndrive.ui.folder.frags

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

@Suppress("RedundantVisibilityModifier")
public class FolderFragmentSpecialInlinedViewModelsDefault9(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    public override fun invoke(): CreationExtras {
        val defaultCreationExtras = extrasProducer?.invoke()
        // If there is no producer, or it returns null, the owner decides the result instead.
        if (defaultCreationExtras != null) {
            return defaultCreationExtras
        }
        // The owner is read from ownerLazy only here, not at construction.
        val owner = ownerLazy.value
        // An owner without a default factory has no default extras, so the empty set is returned.
        return if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelCreationExtras
        else
            CreationExtras.Empty
    }
}
