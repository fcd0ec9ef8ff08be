package com.naver.android.ndrive.model.billing

/**
 * Receipt carries purchase fields minus autoRenewing and packageName; orderId stays nullable, so a
 * receipt can exist without one.
 */
data class IabReceipt(

        // string, 상품아이디
        val productId: String,

        // integer, 상품에 대한 구매 상태를 나타냅니다.
        // 0(구매), 1(취소), 2(보류 중)
        val purchaseState: Int,

        // string, BC 구글 상품에 대한 토큰
        val purchaseToken: String,

        // string, 구글에서 재발행한 영수증 아이디
        val orderId: String?,

        // number, 상품에 대한 결제 시간 (밀리초)
        val purchaseTime: Long,

        // string
        val developerPayload: String
)
