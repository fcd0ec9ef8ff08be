/*
 * Forwards every invocation to the producer, so each call looks the owner up again.
 */
package com.naver.android.ndrive.ui.folder.frags.photofolder

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(private val producer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return producer()
    }
}
