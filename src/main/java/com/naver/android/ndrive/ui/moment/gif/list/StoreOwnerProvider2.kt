/*
 * Forwards to the given producer each time, so no owner is kept here between calls.
 */
package com.naver.android.ndrive.ui.moment.gif.list

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider2(private val producer: () -> ViewModelStoreOwner): () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return producer()
    }
}
