/*
 * Wraps a ViewModelStoreOwner factory as a function object and calls it anew on each invoke.
 */
package com.naver.android.ndrive.ui.photo.my

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProvider(private val provider: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke() = provider()
}
