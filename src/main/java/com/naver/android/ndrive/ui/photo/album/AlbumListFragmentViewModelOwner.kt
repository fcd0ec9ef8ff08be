package com.naver.android.ndrive.ui.photo.album

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the [ViewModelStoreOwner] produced by the given function.
 */
class AlbumListFragmentViewModelOwner(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    /**
     * The producer is called again on every invocation, so no owner is cached here; callers
     * wanting one resolution must memoize it themselves.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
