/*
 * Adapts a producer lambda into a function object that calls it anew on every invocation, caching
 * nothing.
 */
package com.naver.android.ndrive.ui.dialog

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override operator fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
