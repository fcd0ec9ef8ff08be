package com.naver.android.ndrive.ui.search.result

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * [ownerLazy] 에서 획득한 [ViewModelStoreOwner] 를 바탕으로 [ViewModelStore] 인스턴스를 반환하는 내부 클래스입니다.
 */
class StoreFromLazy2(
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    /**
     * Reading the lazy value here first resolves the owner, so the owner is not looked up until a
     * store is actually requested.
     */
    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}
