package com.naver.android.ndrive.ui.photo.viewer.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * viewModels에 넘겨주는 creationExtras 생성 함수
 *
 * @param extraProducer null 이거나 null을 반환하면 owner의 defaultViewModelCreationExtras, 그것도 없으면 CreationExtras.Empty를 사용
 * @param owner viewModelStore를 갖는 주체
 */
@Suppress("FunctionName")
fun ViewModelExtrasProvider(extraProducer: (() -> CreationExtras)?, owner: Lazy<ViewModelStoreOwner>): () -> CreationExtras {
    // The lambda reads the owner only when invoked, so the Lazy owner is not resolved until the
    // ViewModel is actually created.
    return {
        extraProducer?.invoke()
            ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
