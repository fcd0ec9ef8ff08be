/*
 * Adapts a producer lambda into a Function0 that calls it on every invoke, with no caching of the
 * returned owner.
 */
package com.naver.android.ndrive.ui.photo.album.place

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProviderCopy(private val producer: () -> ViewModelStoreOwner): Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return producer()
    }
}
