/*
 * Supplies ViewModel creation extras as a no-argument function, preferring the given producer,
 * then the owner's default extras, then CreationExtras.Empty.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class FaceAlbumListFragmentCreationExtras(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras>{

    override fun invoke(): CreationExtras {
        // ownerLazy.value is read only when the producer is missing or returns null, since the
        // elvis operator skips its right side otherwise.
        return extrasProducer?.invoke()
            ?: (ownerLazy.value as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
