/*
 * Reads the store from the owner on each call; the owner itself comes from its Lazy, resolved on
 * first access.
 */
package com.naver.android.ndrive.ui.moment.gif.list

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider2(private val owner: Lazy<ViewModelStoreOwner>): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }

}
