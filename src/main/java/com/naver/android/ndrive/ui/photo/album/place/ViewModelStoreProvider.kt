/*
 * Returns the ViewModelStore of a lazily resolved owner. The first invoke forces ownerLazy, and
 * every call reads the owner's store.
 */
package com.naver.android.ndrive.ui.photo.album.place

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerLazy: Lazy<ViewModelStoreOwner>
): Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerLazy.value.viewModelStore
    }
}
