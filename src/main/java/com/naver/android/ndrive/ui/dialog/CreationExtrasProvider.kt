/*
 * Resolves CreationExtras for a ViewModel lookup: extras from the supplied producer win, then the
 * lazily resolved owner's default extras if it offers them, else CreationExtras.Empty.
 */
package com.naver.android.ndrive.ui.dialog

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val lazyOwner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override operator fun invoke(): CreationExtras {
        // Copying the property into a local lets the null check smart-cast it before it is called.
        val extrasProducer = extrasProducer
        if (extrasProducer != null) {
            val extras = extrasProducer()
            if (extras != null) return extras
        }
        (lazyOwner.value as? HasDefaultViewModelProviderFactory)?.let { owner ->
            return owner.defaultViewModelCreationExtras
        }
        return CreationExtras.Empty
    }
}
