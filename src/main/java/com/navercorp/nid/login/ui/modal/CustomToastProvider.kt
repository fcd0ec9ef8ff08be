/*
 * Inflates the binding's customToast entry on demand and casts the inflated view to
 * NidCustomToast.
 */
package com.navercorp.nid.login.ui.modal

import com.navercorp.nid.toast.NidCustomToast

/**
 * 커스텀 토스트 인스턴스를 지연 생성한다.
 */
internal class CustomToastProvider(
    private val view: NidSimpleLoginModalView,
) : () -> NidCustomToast {

    override fun invoke(): NidCustomToast =
        view.binding.customToast.inflate() as NidCustomToast
}
