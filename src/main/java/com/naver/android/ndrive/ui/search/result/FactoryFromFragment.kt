package com.naver.android.ndrive.ui.search.result

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * [fragment] 또는 [ownerLazy] 에서 획득한 [HasDefaultViewModelProviderFactory] 인스턴스를 바탕으로 기본 [ViewModelProvider.Factory] 를 반환하는 내부 클래스입니다.
 */
class FactoryFromFragment(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    /**
     * The owner's factory takes precedence over the fragment's, so a different owner may create
     * view models with its own factory.
     */
    override fun invoke(): ViewModelProvider.Factory {
        // 1. Owner에서 Factory를 찾는다.
        val owner = ownerLazy.value
        // An owner without a default factory, or one returning null, falls back to the fragment's
        // factory.
        if (owner is HasDefaultViewModelProviderFactory) {
            val factory = owner.defaultViewModelProviderFactory
            if (factory != null) {
                return factory
            }
        }
        // 2. Factory를 찾을 수 없다면 Fragment의 기본 Factory를 사용한다.
        return fragment.defaultViewModelProviderFactory
    }
}
