/*
 * Casts the provider's result to a ViewModelStoreOwner, throwing ClassCastException when it is not
 * one.
 */
package com.naver.android.ndrive.ui.photo.my

import androidx.lifecycle.ViewModelStoreOwner

class OwnerLookup2(
    private val provider: () -> Any,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = run { provider() as ViewModelStoreOwner }
}
