/*
 * Calls the given producer on every invocation, so the owner is resolved only when it is asked
 * for.
 */
package com.naver.android.ndrive.ui.photo.album.place

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider(private val producer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer.invoke()
}
