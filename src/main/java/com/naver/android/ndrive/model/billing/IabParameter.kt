package com.naver.android.ndrive.model.billing

/**
 * Purchase fields named as in the store purchase data; only orderId may be null, every other field
 * is required.
 */
data class IabParameter(

    // boolean, 자동 갱신 여부
    val autoRenewing: Boolean,

    // string
    val orderId: String?,

    // string, 패키지 이름
    val packageName: String,

    // string, 상품아이디
    val productId: String,

    // number, 상품에 대한 결제 시간 (밀리초)
    val purchaseTime: Long,

    // integer, 상품에 대한 구매 상태를 나타냅니다.
    // 0(구매), 1(취소), 2(보류 중)
    val purchaseState: Int,

    // string
    val developerPayload: String,

    // string, 상품의 토큰을 식별합니다.
    val purchaseToken: String
)
