/*
 * Looks up the ViewModelStore from the owner held in lazyOwner, forcing that Lazy to resolve on
 * first use.
 */
package com.naver.android.ndrive.ui.dialog

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProviderSecond(
    private val lazyOwner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore {
        return lazyOwner.value.viewModelStore
    }
}
