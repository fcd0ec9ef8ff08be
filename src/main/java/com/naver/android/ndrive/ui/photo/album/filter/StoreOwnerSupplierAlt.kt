/*
 * Calls the wrapped supplier on every invoke, so the owner is looked up lazily each time.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerSupplierAlt(private val supplier: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return supplier.invoke()
    }
}
