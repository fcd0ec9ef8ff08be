/*
 * Calls the wrapped provider on every call, with no caching.
 */
package com.naver.android.ndrive.ui.photo.album.auto.search

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerFunction(private val provider: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke() = provider()
}
