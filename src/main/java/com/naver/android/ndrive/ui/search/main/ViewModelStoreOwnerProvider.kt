/*
 * A function object that calls its producer again on every invocation and returns that owner.
 */
package com.naver.android.ndrive.ui.search.main

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerProvider(private val producer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer()
}
