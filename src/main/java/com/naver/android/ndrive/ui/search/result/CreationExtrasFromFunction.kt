package com.naver.android.ndrive.ui.search.result

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * [producer]에서 제공받은 [CreationExtras]를 반환하는 내부 클래스입니다.
 * [producer]가 `null`이거나 `null`을 반환할 경우, [ownerLazy]에서 획득한
 * [HasDefaultViewModelProviderFactory]의 [HasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras]를 반환하며,
 * 그마저도 실패할 경우(i.e. Owner가 [HasDefaultViewModelProviderFactory]를 구현하지 않은 경우) `CreationExtras.Empty`를 반환합니다.
 */
class CreationExtrasFromFunction(
    private val producer: (() -> CreationExtras?)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Copying the nullable property into a local lets the compiler smart-cast it for the call
        // below.
        val creationExtrasProducer = producer
        if (creationExtrasProducer != null) {
            val extras = creationExtrasProducer()
            // A producer that returns null falls through to the owner's defaults rather than
            // ending the lookup.
            if (extras != null) {
                return extras
            }
        }
        // The owner is resolved only when the producer is absent or returns null.
        val owner = ownerLazy.value
        return when (owner) {
            is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
            else -> CreationExtras.Empty
        }
    }
}
