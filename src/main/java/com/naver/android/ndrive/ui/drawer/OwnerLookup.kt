/*
 * Wraps a producer of ViewModelStoreOwner; each call runs the producer again, with no caching.
 */
package com.naver.android.ndrive.ui.drawer

import androidx.lifecycle.ViewModelStoreOwner

class OwnerLookup(private val producer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer()
}
