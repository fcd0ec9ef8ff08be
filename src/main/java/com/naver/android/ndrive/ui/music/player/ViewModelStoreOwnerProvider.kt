/*
 * Delegates to the given function on every call, so it never caches the owner it returns.
 */
package com.naver.android.ndrive.ui.music.player

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    private val provider: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return provider.invoke()
    }
}
