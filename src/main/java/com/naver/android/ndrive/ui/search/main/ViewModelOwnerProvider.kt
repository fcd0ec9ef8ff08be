/*
 * Returns the wrapped provider's result cast to ViewModelStoreOwner; null or any other type makes
 * the cast throw.
 */
package com.naver.android.ndrive.ui.search.main

import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelOwnerProvider(private val provider: () -> Any?) :
    () -> ViewModelStoreOwner {
    override fun invoke() = provider() as ViewModelStoreOwner
}
