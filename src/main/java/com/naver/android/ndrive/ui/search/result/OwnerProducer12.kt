/*
 * Forwards each call to the wrapped function and returns whatever view model store owner it
 * produces.
 */
package com.naver.android.ndrive.ui.search.result

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer12(private val function: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return function.invoke()
    }
}
