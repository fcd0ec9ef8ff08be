package com.naver.android.ndrive.ui.search.result

import androidx.lifecycle.ViewModelStoreOwner

/**
 * [producer]가 반환하는 [ViewModelStoreOwner]를 그대로 반환하는 내부 클래스입니다.
 */
class OwnerFromFunction2(private val producer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    /**
     * Calls the producer on every invocation without caching, so each call may yield a different
     * owner.
     */
    override fun invoke(): ViewModelStoreOwner {
        return producer()
    }
}
