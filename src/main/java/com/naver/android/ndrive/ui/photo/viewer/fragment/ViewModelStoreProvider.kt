/*
 * Builds a lambda that reads the owner's viewModelStore on every call.
 */
package com.naver.android.ndrive.ui.photo.viewer.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * owner의 viewModelStore를 전달
 */
@Suppress("FunctionName")
fun ViewModelStoreProvider(owner: Lazy<ViewModelStoreOwner>): () -> ViewModelStore {
    return {
        // The Lazy owner is first initialized here.
        owner.value.viewModelStore
    }
}
