/*
 * Resolves CreationExtras for a ViewModel through a chain of fallbacks.
 */
package com.naver.android.ndrive.ui.drawer

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasLookup(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerProducer: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * The owner is read from the Lazy only when no producer was given, so it is not forced
     * otherwise; an owner without a default factory yields Empty.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: (({ ownerProducer.value }()) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}
