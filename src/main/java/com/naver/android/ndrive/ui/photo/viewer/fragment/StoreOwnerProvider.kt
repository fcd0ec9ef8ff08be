/*
 * Returns a new lambda that calls the producer again on every invocation, so the owner is resolved
 * only when asked for.
 */
package com.naver.android.ndrive.ui.photo.viewer.fragment

import androidx.lifecycle.ViewModelStoreOwner

/**
 * producer가 반환하는 ViewModelStoreOwner를 그대로 전달
 */
@Suppress("FunctionName")
inline fun StoreOwnerProvider(crossinline producer: () -> ViewModelStoreOwner): () -> ViewModelStoreOwner {
    return {
        producer()
    }
}
