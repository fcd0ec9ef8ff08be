/*
 * Supplies CreationExtras for ViewModel creation as a plain function value.
 */
package com.naver.android.ndrive.ui.drawer

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSupplier(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerProducer: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * A non-null producer is used first; otherwise the Lazy owner is read and its default extras
     * are taken, and if the owner lacks them, Empty is returned.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: (({ ownerProducer.value }()) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}
