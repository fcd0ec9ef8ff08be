package com.naver.android.ndrive.ui.photo.viewer.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * [androidx.fragment.app.viewModels]
 * @param fragment 이 확장 함수를 호출한 fragment
 * @param fragmentViewModelOwnerProducer defaultViewModelProviderFactory가 있으면 이를 우선 사용하고, 없으면 fragment의 것을 사용
 */
@Suppress("FunctionName")
internal inline fun ViewModelFactoryProvider(
    fragment: Fragment,
    fragmentViewModelOwnerProducer: Lazy<ViewModelStoreOwner>,
): () -> ViewModelProvider.Factory {
    // Resolution happens per call: a producer owner without a default factory falls back to this
    // fragment's factory rather than failing.
    return {
        (fragmentViewModelOwnerProducer.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
